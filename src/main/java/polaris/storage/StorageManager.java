/*
 * Lists of ProphetAdItem are serialised with Gson under the key placement + "_ads" in the private
 * "ad_storage" preferences file. Every save and load calls init first, so callers need not call it
 * themselves. init needs BrowserApp.instance to be set.
 */
package polaris.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.ProphetAdItem;
import polaris.ad.prophet.ProphetManager;
import polaris.downloader.BrowserApp;

/**
 * The ad storage: per placement, the house ads still to show, kept as JSON in its own shared
 * preferences file. init opens it once for the process.
 */
public final class StorageManager {
    private static StorageManager instance;
    private SharedPreferences prefs;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public static synchronized void init() {
        StorageManager manager = getInstance();
        // The file is opened only once; later init calls just return.
        if (manager.prefs == null) {
            manager.prefs = BrowserApp.instance.getSharedPreferences("ad_storage", Context.MODE_PRIVATE);
        }
    }

    public final void saveAds(String placement, List<ProphetAdItem> ads) {
        init();
        // apply stores the value in memory at once, so a loadAds right after sees it even before
        // the disk write ends.
        prefs.edit().putString(placement + "_ads", new Gson().toJson(ads, ProphetManager.LIST_TYPE)).apply();
    }

    public final List<ProphetAdItem> loadAds(String placement) {
        init();
        String json = prefs.getString(placement + "_ads", null);
        // A missing key, or JSON that parses to null, gives an empty list, so callers never get
        // null.
        List<ProphetAdItem> ads = json == null ? null : new Gson().fromJson(json, ProphetManager.LIST_TYPE);
        return ads == null ? new ArrayList<ProphetAdItem>() : ads;
    }
}
