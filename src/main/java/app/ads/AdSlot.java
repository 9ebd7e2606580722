package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.tasks.IndexedRunnable;

import com.android.billingclient.api.v_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * Base for one ad placement. Subclasses supply the type, key and loading; the remaining hooks
 * default to doing nothing or returning null.
 */
public abstract class AdSlot {

    public final String adUnitId;
    public final String placement;
    /**
     * Stays -1 here; nothing in this class sets it.
     */
    public long lastLoadTime = -1;
    public int showCount = 0;
    public v_2 loadCallback;
    /**
     * Delay in milliseconds before timeoutTask runs. InterstitialAd raises it to 20 s for variant
     * 0.
     */
    public long timeoutMillis = 15000L;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread whatever thread schedules it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final IndexedRunnable timeoutTask = new IndexedRunnable(21, this);

    public AdSlot(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    /**
     * The bigger is the better.
     */
    public abstract int getPriority();

    public abstract String getAdKey();

    /**
     * Each call posts another run of the same task. removeCallbacks in cancelTimeout clears every
     * pending copy at once.
     */
    public final void scheduleTimeout() {
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public final void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public abstract void load(Context context, v_2 callback);

    public void show(Activity activity, String tag) {
    }

    /**
     * Runs when the load timeout fires before the load reported back: the load counts as failed,
     * so the slot chain moves on.
     */
    public void onTimeout() {
        if (loadCallback != null) {
            loadCallback.f();
        }
    }

    public View getAdView(BrowserActivity activity, kf.AdLayoutConfig config) {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getBodyText() {
        return null;
    }

    /**
     * A display failure is treated like a hide, so both paths share the same destroy cleanup.
     */
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        destroy();
    }

    public void onAdHidden(MaxAd ad) {
        destroy();
    }

    public void destroy() {
    }
}
