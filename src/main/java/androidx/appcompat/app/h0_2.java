/*
 * Snapshot of an AppCompatDelegateImpl. The constructor reads its mPanels field through
 * LibraryAccess and copies three plain fields, while s and u call into the live delegate. Values
 * are copied once, so seeing later changes needs a new h0_2.
 */
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

import app.misc.LibraryAccess;

/**
 * An AppCompatDelegateImpl as its own panel menu callbacks read it (DelegatingHandler's
 * MenuPresenter.Callback), taken at the moment of the call: L its panels, F whether it has an
 * action bar, Q whether it is destroyed, l its window; s and u are its callOnPanelClosed and
 * closePanel.
 */
public final class h0_2 {
    final AppCompatDelegateImpl delegate;
    public final g0_2[] L;
    public final boolean F;
    public final boolean Q;
    public final Window l;

    public h0_2(Object delegate) {
        this.delegate = (AppCompatDelegateImpl) delegate;
        AppCompatDelegateImpl.PanelFeatureState[] panels =
                (AppCompatDelegateImpl.PanelFeatureState[]) LibraryAccess.get(delegate, AppCompatDelegateImpl.class, "mPanels");
        if (panels == null) {
            L = null;
        } else {
            L = new g0_2[panels.length];
            for (int index = 0; index < panels.length; index++)
                L[index] = panels[index] == null ? null : new g0_2(panels[index]);
        }
        F = this.delegate.mHasActionBar;
        Q = this.delegate.mDestroyed;
        l = this.delegate.mWindow;
    }

    public void s(int featureId, g0_2 panel, Menu menu) {
        // A null panel passes a null state on to callOnPanelClosed.
        delegate.callOnPanelClosed(featureId, panel == null ? null : panel.state, menu);
    }

    public void u(g0_2 panel, boolean doCallback) {
        // panel must not be null here, since its state is read directly.
        delegate.closePanel(panel.state, doCallback);
    }
}
