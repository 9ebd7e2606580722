/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: the request options shared by the native and banner requests.
 */
package adconfig;

import content.MediaContent;

import java.util.List;

public interface AdConfig {
    List getDataList();

    MediaContent getMediaContent();

    MediaAspectRatio getMediaAspectRatio();

    boolean isVideoEnabled();
}
