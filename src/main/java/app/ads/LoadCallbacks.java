/*
 * Forwards the four y6.b_2 callbacks to the InterstitialAd stored in holder.target. a passes it to
 * AdSlotManager.onAdClicked, b and d clear its ad field, and c only reads its key.
 */
package app.ads;

import app.browser.tasks.TaggedWrapper;

public final class LoadCallbacks implements y6.b_2 {
    public final TaggedWrapper holder;

    public LoadCallbacks(TaggedWrapper holder) {
        // holder.target must be an InterstitialAd, because every callback casts it.
        this.holder = holder;
    }

    /**
     * Reports an interstitial event for the slot held in holder.target to the slot manager.
     */
    @Override
    public final void a() {
        TaggedWrapper holder = this.holder;
        ((InterstitialAd) holder.target).getAdKey();
        AdSlotManager.onAdClicked((InterstitialAd) holder.target);
    }

    @Override
    public final void b() {
        ((InterstitialAd) holder.target).ad = null;
    }

    @Override
    public final void c() {
        ((InterstitialAd) holder.target).getAdKey();
    }

    @Override
    public final void d() {
        ((InterstitialAd) holder.target).ad = null;
    }
}
