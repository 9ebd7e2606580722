/*
 * Follows one open-and-close cycle of the browser's DrawerLayout. Opening logs a tab-show event,
 * and closing runs the optional onClosed callback and then removes this listener from the layout.
 * After that first close it gets no more drawer events unless it is added again.
 */
package app.browser.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.functions.Function0;

import analytics.Analytics;
import app.res2.IdResources;
import polaris.downloader.browser.activity.BrowserActivity;

public final class OneShotDrawerListener implements DrawerLayout.DrawerListener {
    public final BrowserActivity activity;
    public final Function0 onClosed;

    public OneShotDrawerListener(Function0 function0, BrowserActivity browserActivity) {
        this.onClosed = function0;
        this.activity = browserActivity;
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public final void onDrawerStateChanged(int i) {
    }

    @Override
    public final void onDrawerOpened(View view) {
        Analytics.getInstance().getClass();
        Analytics.logEvent(null, "home_tab_show");
    }

    @Override
    public final void onDrawerClosed(View view) {
        // The callback runs before the listener is removed, and a null callback is skipped.
        Function0 function0 = this.onClosed;
        if (function0 != null) {
            function0.invoke();
        }
        // Unregister itself once the drawer has closed
        View findViewById = this.activity.findViewById(IdResources.drawer_layout);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById;
        drawerLayout.removeDrawerListener(this);
    }
}
