/*
 * Shows a splash screen and hands off to the next step. A MAIN/LAUNCHER start into a task that
 * already runs is closed at once. When NetworkUtils.isSetupDone reports false, MainActivity is
 * opened instead. Otherwise the logo fades in, the interstitial timer is reset, and a TaskRunnable
 * is posted to run 1200 ms later on the main-thread handler. onDestroy clears that handler, so the
 * delayed task cannot run after the activity is gone.
 */
package polaris.downloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.res2.AnimResources;
import app.res2.IdResources;
import app.res2.LayoutResources;

import app.web.TaskRunnable;

import app.util2.NetworkUtils;

public final class SplashActivity extends Activity {

    /**
     * Bound to the main looper, so the delayed task runs on the UI thread; onDestroy removes every
     * message it still holds.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImageView logo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher while the task already runs: just close.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();

            if (intent != null) {
                final String action = intent.getAction();

                // Only a MAIN/LAUNCHER start is dropped; any other intent reaching a non-root
                // instance goes on to the normal splash flow.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(LayoutResources.activity_splashactivity);

        // This path returns before the logo and timer are set up, so nothing is posted to the
        // handler and onDestroy has nothing to clear.
        if (!NetworkUtils.isSetupDone(BrowserApp.appContext)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        logo = findViewById(IdResources.logo);
        Animation logoAlpha = AnimationUtils.loadAnimation(this, AnimResources.logo_alpha);
        if (logo != null) {
            logo.startAnimation(logoAlpha);
        }

        if (BrowserApp.mInstance != null && BrowserApp.mInstance.preferences != null) {
            // The interstitial timer starts from zero, so an ad may show at once after the start.
            BrowserApp.mInstance.preferences.setLastAdTime(0L);
        }

        // Posted once; if the activity is destroyed within the 1200 ms, onDestroy removes it
        // before it runs.
        handler.postDelayed(new TaskRunnable(7, this), 1200);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
