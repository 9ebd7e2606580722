/*
 * Handles ad events for the InterstitialAd stored as a TaggedWrapper's target: a() reports a click
 * to AdSlotManager, b() and d() clear its ad, and c() does nothing.
 */
package app.ads;

import app.browser.tasks.TaggedWrapper;

public final class OwnerAdEventListener implements y6.b_2 {
    public final TaggedWrapper owner;

    public OwnerAdEventListener(TaggedWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void a() {
        TaggedWrapper taggedWrapper = owner;
        AdSlotManager.onAdClicked(((InterstitialAd) taggedWrapper.target));
    }

    @Override
    public final void b() {
        ((InterstitialAd) owner.target).ad = null;
    }

    @Override
    public final void d() {
        ((InterstitialAd) owner.target).ad = null;
    }
}
