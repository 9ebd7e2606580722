/*
 * Reads eight private fields of a BottomAppBar by name at construction and calls two of its
 * private no-argument methods. The flags and animators are final snapshots. The three insets are
 * plain copies that the caller may change, and the bar sees them only after store().
 */
package app.misc;

import android.animation.Animator;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A material BottomAppBar as its window insets listener (DelegatingHandler) reads and sets it,
 * taken at the moment of the call: m, n, o say whether the bar pads for the bottom, left and
 * right system window insets; s, u, t are its bottom, left and right insets; d and c its mode and
 * menu animators. store() gives s, u, t back to the bar; l() places the cradle and the fab again
 * (setCutoutStateAndTranslateFab), k() the action menu (setActionMenuViewPosition).
 */
final class BottomAppBarAccess {
    final BottomAppBar bar;
    final boolean m;
    final boolean n;
    final boolean o;
    int s;
    int u;
    int t;
    /**
     * d and c are the animator references at construction time, so an animation started later is
     * not seen through them.
     */
    final Animator d;
    final Animator c;

    BottomAppBarAccess(BottomAppBar bar) {
        this.bar = bar;
        // Field.get boxes each boolean and int field, and the casts unbox them.
        m = (Boolean) LibraryAccess.get(bar, BottomAppBar.class, "paddingBottomSystemWindowInsets");
        n = (Boolean) LibraryAccess.get(bar, BottomAppBar.class, "paddingLeftSystemWindowInsets");
        o = (Boolean) LibraryAccess.get(bar, BottomAppBar.class, "paddingRightSystemWindowInsets");
        s = (Integer) LibraryAccess.get(bar, BottomAppBar.class, "bottomInset");
        u = (Integer) LibraryAccess.get(bar, BottomAppBar.class, "leftInset");
        t = (Integer) LibraryAccess.get(bar, BottomAppBar.class, "rightInset");
        d = (Animator) LibraryAccess.get(bar, BottomAppBar.class, "modeAnimator");
        c = (Animator) LibraryAccess.get(bar, BottomAppBar.class, "menuAnimator");
    }

    void store() {
        // All three insets are written back, changed or not.
        LibraryAccess.set(bar, BottomAppBar.class, "bottomInset", s);
        LibraryAccess.set(bar, BottomAppBar.class, "leftInset", u);
        LibraryAccess.set(bar, BottomAppBar.class, "rightInset", t);
    }

    void l() {
        LibraryAccess.call(bar, BottomAppBar.class, "setCutoutStateAndTranslateFab");
    }

    void k() {
        LibraryAccess.call(bar, BottomAppBar.class, "setActionMenuViewPosition");
    }
}
