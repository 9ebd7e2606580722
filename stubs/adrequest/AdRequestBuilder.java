/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: the base of the ad request builders (the ad unit id).
 */
package adrequest;

public abstract class AdRequestBuilder {
    public final String adUnitId;

    public AdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract AdRequestBuilder self();
}
