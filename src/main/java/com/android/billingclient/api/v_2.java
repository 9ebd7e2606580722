package com.android.billingclient.api;

import android.content.Context;

import app.ads.AdSlot;
import app.ads.AdSlotManager;

/**
 * The app's own merged code: the result callback of one slot load that AdSlotManager.loadSlot
 * starts. a is the slot index, b_4 the context, c the manager and d the ad unit id. Either way
 * the chain moves on through skipIndex; a loaded slot is cached under its unit id first.
 */
public final class v_2 {
    public int a;
    public Context b_4;
    public AdSlotManager c;
    public String d;

    /** The slot loaded; it is cached for pollAd. */
    public final void e(AdSlot slot) {
        c.loaded.put(d, slot);
        c.skipIndex(b_4, a);
    }

    /** The load failed or timed out. */
    public final void f() {
        c.skipIndex(b_4, a);
    }
}
