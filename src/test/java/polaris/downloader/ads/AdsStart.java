/*
 * newProcess must run before each start. It clears AdSlotManager's statics under its class lock,
 * empties a Preferences left from an earlier application, drops recorded purchases, and rebuilds
 * the remote config with the given slot entries. startMain then plays the launch as a device
 * would, while await and settle give background work and main-looper messages time to run. setting
 * writes into the Preferences the app reads, so it belongs between newProcess and start.
 */
package polaris.downloader.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.c_2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdSlotManager;
import app.util2.RemoteConfig;
import appcontext.AppContextHolder;
import polaris.downloader.MainActivity;
import polaris.downloader.SplashActivity;
import preferences.Preferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start for the ad and billing tests: the remote config's slot entries (what the
 * config server would send), then SplashActivity by the launcher intent and MainActivity by the
 * intent SplashActivity starts. The ad and billing state that lives in statics starts as in a new
 * process, since the test sandbox keeps statics between tests.
 */
public final class AdsStart {
    private AdsStart() {
    }

    public static void newProcess(String... slotEntries) {
        synchronized (AdSlotManager.class) {
            AdSlotManager.ready = false;
            AdSlotManager.flushPending = false;
            AdSlotManager.autoFlush = false;
            AdSlotManager.primaryState = 1;
            AdSlotManager.secondaryState = 1;
            AdSlotManager.pendingCount = 0;
            AdSlotManager.exceeded = false;
            AdSlotManager.activityAttached = false;
            AdSlotManager.slotHolder = null;
            AdSlotManager.adConfig = null;
            AdSlotManager.instanceMap.clear();
            AdSlotManager.pendingTasks.clear();
            AdSlotManager.cacheMap.clear();
        }
        // Cleared so the next start initializes the application context holder again.
        AppContextHolder.initialized = false;
        // The app took the Preferences left by the previous test's app: its settings start empty,
        // as a new install's would.
        Preferences stale = Preferences.getInstance();
        // The singleton is cleared only when its SharedPreferences isn't this app's settings file,
        // that is, when it belongs to an earlier test's app.
        if (stale != null && stale.preferences != RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)) {
            stale.preferences.edit().clear().commit();
        }
        c_2.clearPurchases();
        // A copy of the current values is taken, so the map in use is replaced rather than changed
        // in place.
        Map<String, String> conf = new HashMap<>(RemoteConfig.values);
        // Entries are read in pairs, and an odd trailing key is ignored; for example ("a", "b",
        // "c") adds only a=b.
        for (int i = 0; i + 1 < slotEntries.length; i += 2) {
            conf.put(slotEntries[i], slotEntries[i + 1]);
        }
        RemoteConfig.values = conf;
        RemoteConfig.cache = null;
    }

    /** The app's own settings, as a device keeps them between runs. */
    public static void setting(String key, boolean value) {
        // commit() writes synchronously, so the value is stored before the app starts.
        Preferences.getInstance().preferences.edit().putBoolean(key, value).commit();
    }

    public static MainActivity start() {
        return startMain().get();
    }

    public static ActivityController<MainActivity> startMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the clock by 1.5 s lets the splash's delayed hand-over run; if the splash
        // started nothing, next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return main;
    }

    /** Runs the main looper and waits for background work until the condition holds (at most 10 s). */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        // Each pass idles the main looper, checks the condition, then sleeps 50 ms so background
        // threads can progress. After 10 s the condition gets one last check, and that result is
        // returned.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper and the background start-up work run. */
    public static void settle() {
        // Five rounds of idling plus a 100 ms sleep take about half a second. The final idle runs
        // whatever background work posted during the last sleep.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
