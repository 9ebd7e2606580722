package app.browser.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import analytics.Analytics;
import app.res2.IdResources;
import polaris.downloader.browser.activity.BrowserActivity;

public final class OneShotDrawerListener implements i1.b_2 {
    public final BrowserActivity activity;
    public final hd.a_2 onClosed;

    public OneShotDrawerListener(hd.a_2 function0, BrowserActivity browserActivity) {
        this.onClosed = function0;
        this.activity = browserActivity;
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void c(View view) {
        Analytics.getInstance().getClass();
        Analytics.logEvent(null, "home_tab_show");
    }

    @Override
    public final void d(View view) {
        hd.a_2 function0 = this.onClosed;
        // The callback runs before the listener unregisters and is optional; null just skips it.
        if (function0 != null) {
            function0.invoke();
        }
        // Unregister itself once the drawer has closed
        View findViewById = this.activity.findViewById(IdResources.drawer_layout);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById;
        // A null listener list means nothing is registered, so there is nothing to remove.
        ArrayList arrayList = drawerLayout.t;
        if (arrayList == null) {
            return;
        }
        arrayList.remove(this);
    }
}
