package app.res2;

import ads.AdHelper;

import app.ads.AdSlotManager;

import polaris.downloader.BrowserApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import polaris.downloader.MainActivity;

/**
 * kind 0 preloads ads for a live activity; any other kind sends the task to the background.
 */
public final class StartupTask implements Function0<Object> {
	public final int kind;
	public final MainActivity activity;

	public StartupTask(MainActivity activity, int k) {
		this.kind = k;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		Unit result = Unit.INSTANCE;
		MainActivity activity = this.activity;
		switch(kind){
			case 0: {
                int state = MainActivity.initialState;
				// Skips loading once the activity is finishing or destroyed, since the loads use
				// it as their context.
				if (!activity.isFinishing() && !activity.isDestroyed()) {
					BrowserApp browserApp = BrowserApp.instance;
					// Ad-free users and a null app instance skip all ad preloading.
					if (browserApp != null && !browserApp.isAdFree()) {
                        AdSlotManager slotManager = AdSlotManager.getInstance(activity, "slot_download_page_ad");
                        slotManager.loadAll(activity);
                        slotManager = AdSlotManager.getInstance(activity, "slot_files_ad");
                        slotManager.loadAll(activity);
                        slotManager = AdSlotManager.getInstance(activity, "slot_home_native");
                        slotManager.loadAll(activity);
                        AdHelper.showPreloadAd(activity);
                    }
                }
			}
			break;
			default: {
                int state = MainActivity.initialState;
				// Prepares the activity before moving the task to the background rather than
				// finishing it.
				activity.prepareForBackground();
				activity.moveTaskToBack(true);
				break;
			}
		}
		return result;
	}
}
