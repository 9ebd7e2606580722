/*
 * Finished native ad request: the first nine constructor arguments go unchanged to AdRequest, and
 * the other thirteen are kept in final fields returned by plain getters for AdConfig and
 * NativeAdConfig. Nothing is copied or checked for null, so lists and content objects stay shared
 * with whoever passed them in.
 */
package nativeads;

import adconfig.AdConfig;
import adconfig.MediaAspectRatio;

import adrequest.AdChoicesPosition;
import adrequest.AdRequest;

import android.os.Bundle;

import content.MediaContent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class NativeAdImpl extends AdRequest implements AdConfig, NativeAdConfig {
    public final boolean customClickEnabled;
    public final List dataList;
    public final boolean enabled;
    public final List images;
    public final boolean startMuted;
    public final boolean videoEnabled;
    public final List assets;
    public final AdChoicesPosition adChoicesPosition;
    public final MediaContent mediaContent;
    public final SwipeDirection swipeDirection;
    public final boolean showAdChoices;
    public final MediaAspectRatio mediaAspectRatio;
    public final Orientation orientation;

    /**
     * The order is easy to get wrong: customClickEnabled and startMuted are adjacent booleans, as
     * are videoEnabled and showAdChoices, and secondSet and thirdSet are both HashSets, so a swap
     * still compiles.
     */
    public NativeAdImpl(String firstText, LinkedHashSet firstSet, String secondText, LinkedHashMap firstMap, Bundle bundle, HashSet secondSet, HashSet thirdSet, LinkedHashMap secondMap, String thirdText, List assets, List images, boolean enabled, Orientation orientation, AdChoicesPosition adChoicesPosition, MediaContent mediaContent, SwipeDirection swipeDirection, boolean customClickEnabled, boolean startMuted, MediaAspectRatio mediaAspectRatio, List dataList, boolean videoEnabled, boolean showAdChoices) {
        // AdRequest receives the nine request-level values in the same order they are declared
        // here.
        super(firstText, firstSet, secondText, firstMap, bundle, secondSet, thirdSet, secondMap, thirdText);
        this.assets = assets;
        this.images = images;
        this.enabled = enabled;
        this.orientation = orientation;
        this.adChoicesPosition = adChoicesPosition;
        this.mediaContent = mediaContent;
        this.swipeDirection = swipeDirection;
        this.customClickEnabled = customClickEnabled;
        this.startMuted = startMuted;
        this.mediaAspectRatio = mediaAspectRatio;
        this.dataList = dataList;
        this.videoEnabled = videoEnabled;
        this.showAdChoices = showAdChoices;
    }

    /**
     * getDataList, getMediaContent, getMediaAspectRatio and isVideoEnabled are not declared in
     * NativeAdConfig, so they implement methods of another supertype.
     */
    @Override
    public final List getDataList() {
        return this.dataList;
    }

    @Override
    public final Orientation getOrientation() {
        return this.orientation;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of that
     * list.
     */
    @Override
    public final List getImages() {
        return this.images;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isStartMuted() {
        return this.startMuted;
    }

    @Override
    public final SwipeDirection getSwipeDirection() {
        return this.swipeDirection;
    }

    @Override
    public final boolean isCustomClickEnabled() {
        return this.customClickEnabled;
    }

    @Override
    public final MediaContent getMediaContent() {
        return this.mediaContent;
    }

    @Override
    public final MediaAspectRatio getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    @Override
    public final List getAssets() {
        return this.assets;
    }

    @Override
    public final boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    @Override
    public final AdChoicesPosition getAdChoicesPosition() {
        return this.adChoicesPosition;
    }
}
