/*
 * Mutable builder state for a native ad request; self() returns this, so chained calls inherited
 * from AdRequestBuilder keep this type.
 */
package nativeads;

import adrequest.AdChoicesPosition;
import adrequest.AdRequestBuilder;

import kotlin.collections.EmptyList;

import content.MediaContent;

import java.util.List;

public final class NativeAdBase extends AdRequestBuilder {
    public boolean enabled;
    public MediaContent mediaContent;
    public boolean showAdChoices;
    public final List assets;
    public List images;
    public Orientation orientation;
    public AdChoicesPosition adChoicesPosition;
    public final EmptyList emptyValue;

    public NativeAdBase(String text, List assets) {
        super(text);
        this.assets = assets;
        // One shared empty list seeds both images and emptyValue; the booleans start false and
        // mediaContent null until assigned.
        EmptyList emptyList = EmptyList.INSTANCE;
        this.images = emptyList;
        this.orientation = Orientation.UNKNOWN;
        this.adChoicesPosition = AdChoicesPosition.TOP_RIGHT;
        this.emptyValue = emptyList;
    }

    @Override
    public final AdRequestBuilder self() {
        return this;
    }
}
