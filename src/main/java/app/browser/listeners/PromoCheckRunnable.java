/*
 * Runs one piece of browser-activity work chosen by the action code: unlocking the tab drawer,
 * refreshing the UI, a launch-time check, or a remote-config update prompt. The launch-time check
 * asks billing about purchases for non-premium users. It then reads persisted preference flags,
 * launch counts and install time to pick rating, auto and sale popups, and finally sets a
 * red-point badge. Every popup needs more than 24 hours since one shared last-popup timestamp, and
 * the run reads its clock once, so a popup shown early blocks the later popups of that same run.
 * The update prompt compares a remote version code with the installed one and, inside a configured
 * range, stores an interval and starts an update-check task.
 */
package app.browser.listeners;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.rating.RateUsDialog;
import update.CheckUpdateTask;
import update.UpdateInfo;
import app.util2.HexCodec;
import app.util2.RemoteConfig;
import app.util2.NetworkUtils;
import dialogs.ConfirmDialogs;
import preferences.Preferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;
import billing.BillingManager;
import billing.BillingTask;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.browser.activity.ThemableBrowserActivity;

public final class PromoCheckRunnable implements Runnable {
    public final int action;
    public final BrowserActivity activity;


    public PromoCheckRunnable(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Integer launchCount = null;
        BrowserActivity browserActivity = this.activity;
        switch (this.action) {
            case 0: {
                ViewGroup.LayoutParams layoutParams2 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                ((DrawerLayout) browserActivity.findViewById(IdResources.drawer_layout)).setDrawerLockMode(0, browserActivity.getTabDrawer());
                return;
            }
            case 1: {
                ViewGroup.LayoutParams layoutParams3 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                browserActivity.refreshUi(null);
                return;
            }
            case 2: {
                ViewGroup.LayoutParams layoutParams4 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                Preferences preferences = browserActivity.preferences;
                // The whole launch check depends on preferences; when they are null, this case
                // does nothing.
                if (preferences != null) {
                    if (!preferences.isPremium()) {
                        BillingManager billingManager = browserActivity.billingManager;
                        // Billing work starts only when a manager exists, is not already
                        // connecting, has a client and sees a network; otherwise the purchase
                        // query is skipped for this run.
                        if (billingManager != null && !billingManager.connectPending && billingManager.billingClient != null && NetworkUtils.isNetworkConnected(billingManager.activity)) {
                            billingManager.runWhenConnected(false, new BillingTask(billingManager, 3));
                            // The owned purchases are asked for too (one bought on another install), with
                            // the query's retries.
                            billingManager.queryRequested = true;
                            billingManager.queryPurchases();
                        }
                    }
                    // The clock is read once, but setLastPopTime stores a fresh clock, so after
                    // any popup the gap test fails for the rest of the run: with now=T and the
                    // stored time T+5, T-(T+5) = -5, which is not above 86400000.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Delegated properties are read through this shared metadata array, so each
                    // index must match its property, for example 55 for successDownloadShown and
                    // 54 for autoPopShown.
                    KProperty[] properties = Preferences.delegatedProperties;
                    Preferences prefs = browserActivity.preferences;
                    // rating popups: after a successful download, otherwise after enough launches
                    begCheck:
                    {
                        // The success popup is tried only while it has never been shown and a
                        // download has succeeded; otherwise control falls through to the
                        // launch-count rating check.
                        if (!(Boolean) prefs.successDownloadShown.getValue(prefs, properties[55])) {
                            prefs = browserActivity.preferences;
                            if ((Boolean) prefs.downloadSucceeded.getValue(prefs, properties[74])) {
                                prefs = browserActivity.preferences;
                                if (currentTimeMillis - prefs.getLastPopTime() > 86400000L) {
                                    new RateUsDialog(browserActivity, true, browserActivity.preferences).show(StringResources2.success_download);
                                    prefs = browserActivity.preferences;
                                    prefs.setLastPopTime(System.currentTimeMillis());
                                    prefs = browserActivity.preferences;
                                    prefs.successDownloadShown.setValue(prefs, properties[55], Boolean.TRUE);
                                }
                                // Once a pending success popup qualifies, the launch-count rating
                                // check is skipped even when the 24-hour gap held the popup back.
                                break begCheck;
                            }
                        }
                        prefs = browserActivity.preferences;
                        // The launch-count rating popup needs at least 9 launches, 3 days
                        // (259200000 ms) since install, no skip flag, the auto popup already
                        // shown, this popup not yet shown, and more than 24 hours since the last
                        // popup; for example, 9 launches two days after install is too early.
                        if (prefs.getLaunchCount() >= 9) {
                            prefs = browserActivity.preferences;
                            if (currentTimeMillis - prefs.getInstallTime() >= 259200000L) {
                                prefs = browserActivity.preferences;
                                if (!(Boolean) prefs.begSkipped.getValue(prefs, properties[84])) {
                                    prefs = browserActivity.preferences;
                                    if ((Boolean) prefs.autoPopShown.getValue(prefs, properties[54])) {
                                        prefs = browserActivity.preferences;
                                        if (!(Boolean) prefs.begPopShown.getValue(prefs, properties[79])) {
                                            prefs = browserActivity.preferences;
                                            if (currentTimeMillis - prefs.getLastPopTime() > 86400000L) {
                                                new RateUsDialog(browserActivity, true, browserActivity.preferences).show(StringResources2.beg_slogon);
                                                prefs = browserActivity.preferences;
                                                prefs.begPopShown.setValue(prefs, properties[79], Boolean.TRUE);
                                                prefs = browserActivity.preferences;
                                                prefs.setLastPopTime(System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    prefs = browserActivity.preferences;
                    // The auto popup needs at least 6 launches, more than one day since install
                    // and since the last popup, and it runs once because autoPopShown is then set;
                    // it shares only the timestamp with the rating block.
                    if (prefs.getLaunchCount() >= 6) {
                        prefs = browserActivity.preferences;
                        if (!(Boolean) prefs.autoPopShown.getValue(prefs, properties[54])) {
                            prefs = browserActivity.preferences;
                            if (currentTimeMillis - prefs.getInstallTime() > 86400000L) {
                                prefs = browserActivity.preferences;
                                if (currentTimeMillis - prefs.getLastPopTime() > 86400000L) {
                                    ConfirmDialogs.show(browserActivity, "auto_pop");
                                    prefs = browserActivity.preferences;
                                    prefs.autoPopShown.setValue(prefs, properties[54], Boolean.TRUE);
                                    prefs = browserActivity.preferences;
                                    prefs.setLastPopTime(System.currentTimeMillis());
                                }
                            }
                        }
                    }
                    prefs = browserActivity.preferences;
                    // sale offers for non-premium users, otherwise hide the sale entry
                    saleCheck:
                    {
                        if (!prefs.isPremium()) {
                            prefs = browserActivity.preferences;
                            firstSaleCheck:
                            {
                                // The first sale is passed over only when firstSaleChecked and
                                // firstSaleShown are both true; in every other combination it goes
                                // on to the launch and age test.
                                if ((Boolean) prefs.firstSaleChecked.getValue(prefs, properties[75])) {
                                    prefs = browserActivity.preferences;
                                    if ((Boolean) prefs.firstSaleShown.getValue(prefs, properties[82])) {
                                        break firstSaleCheck;
                                    }
                                }
                                prefs = browserActivity.preferences;
                                // 12 launches and 4 days (345600000 ms) since install qualify the
                                // first sale, and once they do, the second sale is not considered
                                // this run even if the 24-hour gap blocks the first.
                                if (prefs.getLaunchCount() >= 12) {
                                    prefs = browserActivity.preferences;
                                    if (currentTimeMillis - prefs.getInstallTime() >= 345600000L) {
                                        prefs = browserActivity.preferences;
                                        if (currentTimeMillis - prefs.getLastPopTime() > 86400000L) {
                                            prefs = browserActivity.preferences;
                                            prefs.showFirstSale.setValue(prefs, properties[80], Boolean.TRUE);
                                            prefs = browserActivity.preferences;
                                            prefs.firstSaleShown.setValue(prefs, properties[82], Boolean.TRUE);
                                            // The flags are set before the dialog, so an exception
                                            // from showSaleDialog still leaves the sale marked
                                            // shown, and the timestamp still moves.
                                            try {
                                                browserActivity.showSaleDialog();
                                            } catch (Exception e) {
                                            }
                                            prefs = browserActivity.preferences;
                                            prefs.setLastPopTime(System.currentTimeMillis());
                                        }
                                        break saleCheck;
                                    }
                                }
                            }
                            prefs = browserActivity.preferences;
                            // The second sale is skipped only when secondSaleChecked is false and
                            // secondSaleShown is true.
                            if (!(Boolean) prefs.secondSaleChecked.getValue(prefs, properties[76])) {
                                prefs = browserActivity.preferences;
                                if ((Boolean) prefs.secondSaleShown.getValue(prefs, properties[83])) {
                                    break saleCheck;
                                }
                            }
                            prefs = browserActivity.preferences;
                            // The second sale needs 28 launches, 9 days (777600000 ms) since
                            // install, and the 24-hour gap; for example, 30 launches on day 8 is
                            // still too early.
                            if (prefs.getLaunchCount() >= 28) {
                                prefs = browserActivity.preferences;
                                if (currentTimeMillis - prefs.getInstallTime() >= 777600000L) {
                                    prefs = browserActivity.preferences;
                                    if (currentTimeMillis - prefs.getLastPopTime() > 86400000L) {
                                        prefs = browserActivity.preferences;
                                        prefs.secondSaleShown.setValue(prefs, properties[83], Boolean.TRUE);
                                        prefs = browserActivity.preferences;
                                        prefs.showSecondSale.setValue(prefs, properties[81], Boolean.TRUE);
                                        try {
                                            browserActivity.showSaleDialog();
                                        } catch (Exception e) {
                                        }
                                        prefs = browserActivity.preferences;
                                        prefs.setLastPopTime(System.currentTimeMillis());
                                    }
                                }
                            }
                        } else {
                            // Premium users get the sale entry hidden, where 8 is View.GONE; a
                            // missing sale view is ignored.
                            View findViewById = browserActivity.findViewById(IdResources.sale);
                            if (findViewById != null) {
                                findViewById.setVisibility(8);
                            }
                        }
                    }
                    // red point on the overflow and settings icons
                    prefs = browserActivity.preferences;
                    if (prefs != null) {
                        launchCount = prefs.getLaunchCount();
                    }
                    // From the third launch, unless redPointCleared is set, the overflow and
                    // settings icons get red-point drawables and redPointShown records that the
                    // badge was applied.
                    if (launchCount.intValue() >= 3) {
                        prefs = browserActivity.preferences;
                        if (prefs != null) {
                            if ((Boolean) prefs.redPointCleared.getValue(prefs, Preferences.delegatedProperties[77])) {
                                return;
                            }
                        }
                        Toolbar x = (Toolbar) browserActivity.findViewById(IdResources.toolbar);
                        if (x != null) {
                            x.setOverflowIcon(browserActivity.getResources().getDrawable(DrawableIds.ic_more_redpoint_24dp));
                        }
                        MenuItem menuItem2 = browserActivity.settingsMenuItem;
                        if (menuItem2 != null) {
                            menuItem2.setIcon(DrawableIds.ic_setting_family_red);
                        }
                        prefs = browserActivity.preferences;
                        if (prefs != null) {
                            prefs.redPointShown.setValue(prefs, Preferences.delegatedProperties[78], Boolean.TRUE);
                        }
                    }
                }
                return;
            }
            default: {
                ViewGroup.LayoutParams layoutParams10 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                ThemableBrowserActivity themableBrowserActivity = this.activity;
                // The remote version code must parse as an integer; a null or malformed value
                // throws NumberFormatException, which the catch below turns into a skipped prompt.
                String versionStr = RemoteConfig.getString("versioncode");
                try {
                    int currentVersion = HexCodec.getVersionCode(themableBrowserActivity);
                    if (Integer.valueOf(versionStr).intValue() > currentVersion) {
                        String configJson = RemoteConfig.getString("update_home_show");
                        UpdateInfo promoInfo = (UpdateInfo) new Gson().fromJson(configJson, TypeToken.get(UpdateInfo.class));
                        // A null result from Gson throws here, and the broad catch turns that into
                        // a silent skip.
                        promoInfo.getClass();
                        String minVersion = promoInfo.getMinVersion();
                        String maxVersion = promoInfo.getMaxVersion();
                        // The prompt applies only when the remote version is newer and the
                        // installed version lies in the inclusive min-to-max range; for example,
                        // installed 40, remote 42 and range 30 to 45 qualify.
                        if (currentVersion >= Integer.parseInt(minVersion) && currentVersion <= Integer.parseInt(maxVersion)) {
                            int type = promoInfo.getType();
                            String title = promoInfo.getTitleText();
                            String content = promoInfo.getInfo();
                            int interval = promoInfo.getInterval();
                            Preferences preferences2 = themableBrowserActivity.preferences;
                            if (preferences2 != null) {
                                // The interval is stored before the task starts, so it persists
                                // even if the task fails.
                                preferences2.updateInterval.setValue(preferences2, Preferences.delegatedProperties[58], interval);
                            }
                            // A null title or content throws here and is caught below, so the
                            // update task is not started.
                            Intrinsics.checkNotNull(title);
                            Intrinsics.checkNotNull(content);
                            new CheckUpdateTask(themableBrowserActivity, 0, type, title, content).execute(new String[0]);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}
