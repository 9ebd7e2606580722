/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the result of showing a banner ad.
 */
package banner;

public final class BannerAdResult {
    public final Object response;

    public BannerAdResult(Object response) {
        this.response = response;
    }
}
