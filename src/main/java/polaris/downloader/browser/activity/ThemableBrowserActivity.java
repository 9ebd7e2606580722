/*
 * Base for activities that follow the user's theme settings. onCreate reads the theme mode and
 * night mode from Preferences, applies the dark theme for mode 1 or the black theme for mode 2,
 * and colours the status bar. onResume colours the bar again. It restarts the activity when either
 * setting differs from the value captured at creation. It also arms a flag, so onWindowFocusGained
 * runs once on the next gain of window focus.
 */
package polaris.downloader.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.res2.StyleResources;

import utils.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;

import polaris.downloader.base.BaseActivity;

import preferences.Preferences;

public abstract class ThemableBrowserActivity extends BaseActivity {
    /**
     * Night-mode value captured in onCreate; each resume compares it with the current preference.
     */
    public boolean initialSetting;
    /**
     * Set on each resume and cleared on the first focus gain, so onWindowFocusGained runs at most
     * once per resume.
     */
    public boolean needsFocusRefresh;
    public Preferences preferences;
    /**
     * Theme mode captured in onCreate; any value other than 1 or 2 keeps the theme from the
     * manifest.
     */
    public int themeMode;

    /**
     * Hook for subclasses, empty here; it is called from onWindowFocusChanged after a resume.
     */
    public void onWindowFocusGained() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        if (applicationContext == null) {
            applicationContext = this;
        }
        this.preferences = Preferences.getInstance(applicationContext);
        this.themeMode = this.preferences.getThemeMode();
        Preferences preferences = this.preferences;
        Intrinsics.checkNotNull(preferences);
        this.initialSetting = preferences.isNightMode();
        if (this.themeMode == 1) {
            setTheme(StyleResources.Theme_DarkTheme);
        } else if (this.themeMode == 2) {
            setTheme(StyleResources.Theme_BlackTheme);
        }
        applyStatusBarColor();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarColor();
        this.needsFocusRefresh = true;
        Preferences preferences = this.preferences;
        // A null preferences object gives a null mode, which takes the restart branch.
        Integer valueOf = preferences != null ? Integer.valueOf(preferences.getThemeMode()) : null;
        Preferences preferences2 = this.preferences;
        Boolean valueOf2 = preferences2 != null ? Boolean.valueOf(preferences2.isNightMode()) : null;
        // Theme settings changed since creation: restart to apply them.
        if (valueOf == null || this.themeMode != valueOf.intValue() || !Boolean.valueOf(this.initialSetting).equals(valueOf2)) {
            finish();
            // Built from the runtime class, so each subclass restarts itself; extras from the
            // original intent are not copied.
            Intent intent = new Intent(this, getClass());
            startActivity(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.needsFocusRefresh) {
            this.needsFocusRefresh = false;
            onWindowFocusGained();
        }
    }

    public final void applyStatusBarColor() {
        if (this.preferences != null) {
            Preferences preferences = this.preferences;
            Intrinsics.checkNotNull(preferences);
            if (preferences.isBlackMode()) {
                // Opaque black.
                getWindow().setStatusBarColor(-16777216);
                return;
            }
        }
        // Without black mode, or before preferences are loaded, the colour comes from the theme's
        // statusBarColor attribute.
        getWindow().setStatusBarColor(ThemeUtils.getThemeColor(this, android.R.attr.statusBarColor));
    }
}
