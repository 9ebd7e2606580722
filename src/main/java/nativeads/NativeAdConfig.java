/*
 * Read-only native ad settings on top of AdConfig: orientation, images, assets, swipe direction,
 * AdChoices position, and the enabled, start-muted and custom-click flags.
 */
package nativeads;

import adconfig.AdConfig;

import adrequest.AdChoicesPosition;

import java.util.List;

public interface NativeAdConfig extends AdConfig {
    public Orientation getOrientation();

    public List getImages();

    public boolean isEnabled();

    public boolean isStartMuted();

    public SwipeDirection getSwipeDirection();

    public boolean isCustomClickEnabled();

    public List getAssets();

    public AdChoicesPosition getAdChoicesPosition();
}
