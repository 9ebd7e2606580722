/*
 * Always builds variant 0 of InterstitialAd, so loading, showing and the 20-second timeout follow
 * that path; its own variant only picks one of two ad keys.
 */
package app.ads;

public final class VariantInterstitialAd extends InterstitialAd {

    public final int variant2;

    public VariantInterstitialAd(int variant, String adUnitId, String placement) {
        super(0, adUnitId, placement);
        this.variant2 = variant;
    }

    @Override
    public final String getAdKey() {
        switch (this.variant2) {
            case 0:
                return "ab_interstitial_h";
            default:
                return "ab_interstitial_m";
        }
    }
}
