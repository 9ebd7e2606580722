/*
 * Reacts to DrawerLayout events for a target that modes 0 and 1 cast to BrowserActivity. Mode 0
 * keeps only one browser drawer usable at a time. It also hides the download button and tip while
 * a drawer is open and brings them back on close. Mode 1 puts both drawers on hardware layers
 * while one is dragged and drops the layers when idle. Slides, and every other pairing of mode and
 * event, do nothing.
 */
package app.browser.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import analytics.Analytics;
import app.res2.IdResources;
import polaris.downloader.browser.activity.BrowserActivity;
import preferences.Preferences;

/**
 * Drawer callbacks shared by several owners; {@code mode} selects the behaviour
 * (0 and 1: browser drawers, anything else: the navigation view).
 */
public final class MultiDrawerListener implements DrawerLayout.DrawerListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public MultiDrawerListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    private final void selectTab(int i) {
    }

    private final void selectPage(int i) {
    }

    private final void clickView(View view) {
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                // State 1 (dragging) gives both drawers LAYER_TYPE_HARDWARE (2), and state 0
                // (idle) returns them to LAYER_TYPE_NONE (0). State 2 (settling) leaves the layers
                // as they are.
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    browserActivity.findViewById(IdResources.left_drawer).setLayerType(2, null);
                    browserActivity.findViewById(IdResources.right_drawer).setLayerType(2, null);
                    return;
                }
                View findViewById = browserActivity.findViewById(IdResources.left_drawer);
                findViewById.setLayerType(0, null);
                View findViewById2 = browserActivity.findViewById(IdResources.right_drawer);
                findViewById2.setLayerType(0, null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View view) {
        ViewGroup.LayoutParams layoutParams;
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                BrowserActivity browserActivity = (BrowserActivity) callback;
                View leftDrawer = browserActivity.getLeftDrawer();
                View rightDrawer = browserActivity.getRightDrawer();
                // Lock the drawer on the other side while this one is open
                if (view == leftDrawer) {
                    // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED and holds the opposite drawer shut.
                    // Any opened view that is not the left drawer is treated as the right one.
                    View findViewById = browserActivity.findViewById(IdResources.drawer_layout);
                    ((DrawerLayout) findViewById).setDrawerLockMode(1, rightDrawer);
                } else {
                    View findViewById2 = browserActivity.findViewById(IdResources.drawer_layout);
                    ((DrawerLayout) findViewById2).setDrawerLockMode(1, leftDrawer);
                }
                // Visibility 4 is INVISIBLE, so the empty-downloads button and the download tip
                // keep their space but are hidden while a drawer is open.
                browserActivity.findViewById(IdResources.fab_no_download).setVisibility(4);
                browserActivity.findViewById(IdResources.download_tip).setVisibility(4);
                return;
            case 1:
                return;
            default:
                // The navigation view's back-gesture hook: material 1.9.0's NavigationView has no
                // back orchestrator to start, so an open navigation view needs nothing here.
                return;
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        ViewGroup.LayoutParams layoutParams;
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                BrowserActivity browserActivity = (BrowserActivity) callback;
                View leftDrawer = browserActivity.getLeftDrawer();
                View rightDrawer = browserActivity.getRightDrawer();
                // Closing the left drawer always unlocks the right one (LOCK_MODE_UNLOCKED, 0).
                // Closing the right drawer unlocks the left one only when drawerEnabled is set, so
                // a disabled left drawer stays locked.
                if (view == leftDrawer) {
                    View findViewById = browserActivity.findViewById(IdResources.drawer_layout);
                    ((DrawerLayout) findViewById).setDrawerLockMode(0, rightDrawer);
                } else if (browserActivity.drawerEnabled) {
                    View findViewById2 = browserActivity.findViewById(IdResources.drawer_layout);
                    ((DrawerLayout) findViewById2).setDrawerLockMode(0, leftDrawer);
                }
                View view2 = browserActivity.emptyFabView;
                // fab_no_download is made VISIBLE (0) only when emptyFabView exists and is not
                // already VISIBLE. If emptyFabView is null, the button stays hidden.
                if (view2 != null && view2.getVisibility() != 0) {
                    browserActivity.findViewById(IdResources.fab_no_download).setVisibility(0);
                }
                Preferences preferences = browserActivity.preferences;
                // The tip is shown again, and its show event logged, unless preferences exist and
                // record the tip as dismissed. Null preferences count as not dismissed.
                if (preferences == null || !preferences.isDownloadTipDismissed()) {
                    browserActivity.findViewById(IdResources.download_tip).setVisibility(0);
                    Analytics.getInstance().getClass();
                    Analytics.logEvent(null, "home_download_instruction_show");
                    return;
                }
                return;
            case 1:
                return;
            default:
                // Material 1.9.0's NavigationView keeps no back orchestrator or drawer corner
                // animation to undo when it closes.
                return;
        }
    }
}
