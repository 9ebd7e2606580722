/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a mediation adapter's native ad
 * (its assets and how it handles clicks and impressions).
 */
package app.crypto;

import android.os.Bundle;

import java.util.ArrayList;

import content.MediaContent;

public class NativeAdMapper {
    public ArrayList images;
    public NativeImage icon;
    public String headline, body, advertiser, callToAction, store, price;
    public MediaContent mediaContent;
    public boolean hasVideoContent, overrideClickHandling, overrideImpressionRecording;
    public Bundle extras = new Bundle();

    public ArrayList getImages() { return images; }
    public NativeImage getIcon() { return icon; }
    public String getHeadline() { return headline; }
    public String getBody() { return body; }
    public String getAdvertiser() { return advertiser; }
    public String getCallToAction() { return callToAction; }
    public String getStore() { return store; }
    public String getPrice() { return price; }
    public MediaContent getMediaContent() { return mediaContent; }
    public boolean getHasVideoContent() { return hasVideoContent; }
    public Bundle getExtras() { return extras; }
    public boolean getOverrideClickHandling() { return overrideClickHandling; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
}
