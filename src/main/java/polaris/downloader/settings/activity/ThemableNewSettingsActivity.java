/*
 * Gives a BaseActivity settings screen its theme. Before super.onCreate, it reads the theme mode
 * from Preferences and sets the matching style and window background. After super.onCreate and
 * again on every resume, it colours the status bar. The mode captured at creation is compared on
 * resume, and the activity recreates itself when the mode differs or can't be read.
 */
package polaris.downloader.settings.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.android.billingclient.api.e0_2;

import utils.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;

import di.AppComponent;

import polaris.downloader.BrowserApp;
import polaris.downloader.base.BaseActivity;

import preferences.Preferences;

import app.res2.ColorIds;
import app.res2.StyleResources;

public abstract class ThemableNewSettingsActivity extends BaseActivity {
    /**
     * Theme mode read in onCreate. onResume compares against it to detect a change.
     */
    public int theme;

    public final void updateStatusBarColor() {
        AppComponent appComponent = BrowserApp.scheduler;
        BrowserApp app = BrowserApp.instance;
        if (app != null) {
            Preferences settings = app.settings;
            if (settings != null && settings.isNightMode()) {
                // In night mode the status bar is opaque black (0xFF000000), whatever the theme's
                // own status bar colour is.
                getWindow().setStatusBarColor(-16777216);
                return;
            }
        }
        getWindow().setStatusBarColor(ThemeUtils.getThemeColor(this, android.R.attr.statusBarColor));
    }

    @Override
    public void onCreate(Bundle bundle) {
        e0_2.o(this);
        AppComponent appComponent = BrowserApp.scheduler;
        BrowserApp app = BrowserApp.instance;
        Preferences settings;
        // A null app or a null settings object gives null, and checkNotNull then throws.
        // Preferences must therefore be loaded before this screen is created.
        Integer valueOf = (app == null || (settings = app.settings) == null) ? null : Integer.valueOf(settings.getThemeMode());
        Intrinsics.checkNotNull(valueOf);
        int intValue = valueOf.intValue();
        this.theme = intValue;
        // Modes 0, 1 and 2 pick a style and background colour. Any other value sets neither and
        // keeps the manifest theme.
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue == 2) {
                    setTheme(StyleResources.Theme_SettingsTheme_Black);
                    getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeColor(this, android.R.attr.colorPrimaryDark)));
                }
            } else {
                setTheme(StyleResources.Theme_SettingsTheme_Dark);
                getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeColor(this, android.R.attr.colorPrimaryDark)));
            }
        } else {
            setTheme(StyleResources.Theme_SettingsTheme);
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeColor(this, android.R.attr.colorPrimary)));
        }
        // This runs after the theme branch, so the window background ends up as the accent colour
        // resource in every case.
        getWindow().setBackgroundDrawableResource(ColorIds.accent_color);
        // setTheme must run before super.onCreate so that the views created there use the chosen
        // style.
        super.onCreate(bundle);
        updateStatusBarColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBarColor();
        AppComponent appComponent = BrowserApp.scheduler;
        BrowserApp app = BrowserApp.instance;
        if (app != null) {
            Preferences settings = app.settings;
            // For example, a screen created in mode 0 and resumed after the user picked mode 2
            // fails this check and is recreated.
            if (settings != null && settings.getThemeMode() == this.theme) {
                return;
            }
        }
        // Theme changed elsewhere, rebuild with the new one
        recreate();
    }
}
