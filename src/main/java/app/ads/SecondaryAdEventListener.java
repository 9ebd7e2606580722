/*
 * Forwards only a() events to AdSlotManager.onAdClicked for the SlotAd held in a
 * DelegatingHandler; b(), c() and d() do nothing, so no ad is cleared here.
 */
package app.ads;

import app.misc.DelegatingHandler;

public final class SecondaryAdEventListener implements y6.b_2 {
    public final DelegatingHandler owner;

    public SecondaryAdEventListener(DelegatingHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void a() {
        // The cast fails if owner.object is not a SlotAd.
        SlotAd slotAd = (SlotAd) owner.object;
        AdSlotManager.onAdClicked(slotAd);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d() {
    }
}
