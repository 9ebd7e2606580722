/*
 * Each test builds SplashActivity or HelpTransActivity through Robolectric against a fresh
 * application. Behaviour is steered only through that app's fields or its stored preferences. The
 * checks then look at the next started intent, the finishing flag, or the locale the resources
 * resolved.
 */
package polaris.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

import app.util2.HexCodec;

/** The launcher screen's hand-over to the main screen, and the language rule of the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashHandsOverToMainAfterItsDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // Right after setup nothing has been started: the hand-over waits on a delayed main-thread
        // message.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Advancing the paused looper by 1200 ms is enough for that delay to elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashOpensMainAtOnceBeforeSetupIsDone() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // Clearing settings puts the app in its not-yet-set-up state, in which the splash starts
        // MainActivity during setup with no clock advance.
        app.settings = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void languageIndexPicksTheScreensLocale() {
        // Stored as the settings' language list stores it.
        SharedPreferences language = HexCodec.getInstance(RuntimeEnvironment.getApplication()).prefs;
        // commit() writes synchronously, so the value is in place before the activity reads it on
        // creation.
        language.edit().putInt("language_select", 6).commit();
        HelpTransActivity german = Robolectric.buildActivity(HelpTransActivity.class).setup().get();
        // Index 6 must resolve to German in the configuration the activity's resources use.
        assertEquals(Locale.GERMAN.getLanguage(), german.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Index 0 follows the system language.
        language.edit().putInt("language_select", 0).commit();
        HelpTransActivity system = Robolectric.buildActivity(HelpTransActivity.class).setup().get();
        assertEquals(Locale.getDefault().getLanguage(), system.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
