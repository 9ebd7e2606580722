/*
 * Carries three extra margins for a snackbar and writes them into the bar's private fields by
 * reflection through LibraryAccess. It then calls the bar's updateMargins so the new values take
 * effect.
 */
package i8;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.misc.LibraryAccess;

/**
 * A material BaseTransientBottomBar (snackbar) as its window insets listener (DelegatingHandler)
 * sets it: m, n and o are the extra bottom, left and right margins for the system window insets;
 * e() gives them to the bar and lays out its margins again (the bar's updateMargins).
 */
public final class g_2 {
    public final BaseTransientBottomBar bar;
    public int m;
    public int n;
    public int o;

    public g_2(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    public void e() {
        // m, n and o must be set before e() runs; e() writes all three each time, and any never
        // assigned is 0.
        LibraryAccess.set(bar, BaseTransientBottomBar.class, "extraBottomMarginWindowInset", m);
        LibraryAccess.set(bar, BaseTransientBottomBar.class, "extraLeftMarginWindowInset", n);
        LibraryAccess.set(bar, BaseTransientBottomBar.class, "extraRightMarginWindowInset", o);
        LibraryAccess.call(bar, BaseTransientBottomBar.class, "updateMargins");
    }
}
