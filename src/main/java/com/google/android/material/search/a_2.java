/*
 * Destroys the ad slot when its view is detached from the window; attaching needs no action. Both
 * kinds take the same path, so target only has to be an AdSlot. A view attached again later finds
 * its slot already destroyed.
 */
package com.google.android.material.search;

import android.view.View;

import app.ads.AdSlot;

/**
 * The app's own merged code: an attach-state listener on a shown native ad view, by kind (2: a
 * SlotAd's view, 3: a NativeAdLoader's view). Once the view leaves the window the ad is shown and
 * done with, so the slot is destroyed.
 */
public final class a_2 implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ((AdSlot) target).destroy();
    }
}
