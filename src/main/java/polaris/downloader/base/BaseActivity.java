/*
 * Base activity for the app's screens. It wraps each new base context in the locale chosen in
 * settings before any resources load. It flags a resume that comes within 500 ms of the last
 * counted one. It forwards state saving after non-null checks and adds nothing to assist data.
 * configureSystemBars is offered to subclasses: it turns on edge-to-edge drawing with transparent
 * bars and dark bar icons, and routes insets to the content root.
 */
package polaris.downloader.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.res2.IdResources;

import callbacks.InsetsCallbacks;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.util2.HexCodec;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import polaris.downloader.download.DownloadDefaults;

public class BaseActivity extends AppCompatActivity {

    /**
     * Epoch milliseconds of the last resume that was not rapid; starting at 0 means the first
     * resume is never rapid.
     */
    public long lastResumeTime = 0;

    /**
     * Valid only after super.onResume() has run; subclasses read it there to skip work on a quick
     * repeat resume.
     */
    public boolean isRapidResume = false;

    @Override
    public void attachBaseContext(Context base) {

        Intrinsics.checkNotNullParameter(base, "newBase");

        // Language index 0 follows the system locale.
        super.attachBaseContext(HexCodec.wrapContextWithLocale(base,
                HexCodec.getInstance(base).getLanguageSelect() == 0
                        ? LocaleList.getDefault().get(0)
                        : (Locale) DownloadDefaults.locales.get(HexCodec.getInstance(base).getLanguageSelect())));

    }

    @Override
    public void onResume() {
        super.onResume();
        long timeNow = System.currentTimeMillis();
        // A resume within 500 ms of the previous one is flagged as rapid.
        if ((timeNow - lastResumeTime) < 500) {
            isRapidResume = true;
        } else {
            lastResumeTime = timeNow;
            isRapidResume = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty, so nothing is added to the assist bundle.
     */
    @Override
    public final void onProvideAssistData(Bundle data) {
    }

    public final void configureSystemBars() {
        Window window = this.getWindow();
        View decor = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decor, "getDecorView(...)");
        // With the decor not fitting system windows, content draws under the bars; the insets
        // listener below must supply the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // The compat controller picks the implementation for the running SDK.
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decor);
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        View rootView = this.findViewById(IdResources.content);
        // If there is no content root, no insets listener is set and content can stay under the
        // bars.
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsCallbacks(2, this));
        }
    }
}
