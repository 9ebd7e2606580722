/*
 * Wraps one PanelFeatureState. The constructor copies its feature id and menu once and keeps the
 * state to hand back to the delegate, so later changes to the panel's menu are not seen through h.
 */
package androidx.appcompat.app;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One panel of an AppCompatDelegateImpl (its PanelFeatureState) as the hub reads it: a is the
 * panel's feature id, h its menu, both taken when the delegate's panels are read (h0_2.L).
 */
public final class g0_2 {
    final AppCompatDelegateImpl.PanelFeatureState state;
    public final int a;
    public final MenuBuilder h;

    g0_2(AppCompatDelegateImpl.PanelFeatureState state) {
        this.state = state;
        a = state.featureId;
        h = state.menu;
    }
}
