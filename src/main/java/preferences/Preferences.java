package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the "settings" shared preferences. One instance per process.
 */
public final class Preferences {
    private static volatile Preferences instance;

    public final SharedPreferences preferences;

    private final boolean loaded;

    private Preferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // contains() waits until the file has been read, so after it the values are loaded.
        preferences.contains("whether_apply_offer_entity");
        loaded = true;
    }

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences(context);
                }
            }
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean getWhetherToApplyOfferEntity() {
        return preferences.getBoolean("whether_apply_offer_entity", true);
    }

    public void setWhetherToApplyOfferEntity(boolean value) {
        preferences.edit().putBoolean("whether_apply_offer_entity", value).apply();
    }

    public long getPreVirtualOfferDownloadTime() {
        return preferences.getLong("pre_virtual_offer_download_time", 0L);
    }

    public void setPreVirtualOfferDownloadTime(long value) {
        preferences.edit().putLong("pre_virtual_offer_download_time", value).apply();
    }

    public boolean getDoUpdateRemoteConfig() {
        return preferences.getBoolean("do_update_remote_config", true);
    }

    public void setDoUpdateRemoteConfig(boolean value) {
        preferences.edit().putBoolean("do_update_remote_config", value).apply();
    }

    public boolean needUpdateRemoteConfig() {
        return getDoUpdateRemoteConfig();
    }

    public long getLatestUpdateRemoteConfigTime() {
        return preferences.getLong("latest_update_remote_config_time", 0L);
    }
}
