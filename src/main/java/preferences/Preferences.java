/*
 * Each stored setting is a PreferenceDelegate built with a key and a default, and the typed
 * getters read it by passing the matching KProperty from delegatedProperties. A few settings skip
 * delegates and use the SharedPreferences directly under their own keys. getInstance(Context)
 * builds and caches one instance per application context. getInstance() only returns that cache.
 * Writes go through apply, so they return before reaching disk.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import delegates.PreferenceDelegate;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * The app's settings, kept in the "settings" shared preferences. One instance per process. Each
 * stored setting is a delegate field; delegatedProperties holds the property of each slot that
 * callers pass with it.
 */
public final class Preferences {
    /**
     * The array has 85 slots but only the listed ones are filled, and the rest stay null. The
     * index passed to get must be the slot given to that delegate here, e.g. adBlockEnabled with 1
     * and downloadCount with 53.
     */
    public static final KProperty[] delegatedProperties = new KProperty[85];

    static {
        delegatedProperties[1] = property("adBlockEnabled", "Z");
        delegatedProperties[4] = property("acceptCookies", "Z");
        delegatedProperties[5] = property("downloadPathDelegate", "Ljava/lang/String;");
        delegatedProperties[14] = property("restoreLostTabs", "Z");
        delegatedProperties[15] = property("savePasswords", "Z");
        delegatedProperties[16] = property("searchChoiceDelegate", "I");
        delegatedProperties[17] = property("searchUrlDelegate", "Ljava/lang/String;");
        delegatedProperties[45] = property("navigationVersion", "I");
        delegatedProperties[46] = property("videoDownloadCount", "I");
        delegatedProperties[47] = property("downloadWifiOnly", "Z");
        delegatedProperties[50] = property("turboDownloadMode", "Z");
        delegatedProperties[51] = property("downloadTaskCountDelegate", "I");
        delegatedProperties[52] = property("mainAdSwitchOpened", "Z");
        delegatedProperties[53] = property("downloadCount", "I");
        delegatedProperties[54] = property("autoPopShown", "Z");
        delegatedProperties[55] = property("successDownloadShown", "Z");
        delegatedProperties[56] = property("serviceActiveTime", "J");
        delegatedProperties[57] = property("lastUpdatePromptTime", "J");
        delegatedProperties[58] = property("updateInterval", "I");
        delegatedProperties[59] = property("videoBadge", "I");
        delegatedProperties[60] = property("imageBadge", "I");
        delegatedProperties[61] = property("otherBadge", "I");
        delegatedProperties[62] = property("downloadBadgePref", "Z");
        delegatedProperties[63] = property("tipClicked", "Z");
        delegatedProperties[64] = property("hasStartedDownload", "Z");
        delegatedProperties[65] = property("showWizardPref", "Z");
        delegatedProperties[66] = property("wizardShownTime", "J");
        delegatedProperties[67] = property("wizardCountPref", "I");
        delegatedProperties[68] = property("adFreePurchase", "Z");
        delegatedProperties[69] = property("offerTokenPref", "Ljava/lang/String;");
        delegatedProperties[70] = property("originalPricePref", "Ljava/lang/String;");
        delegatedProperties[74] = property("downloadSucceeded", "Z");
        delegatedProperties[75] = property("firstSaleChecked", "Z");
        delegatedProperties[76] = property("secondSaleChecked", "Z");
        delegatedProperties[77] = property("redPointCleared", "Z");
        delegatedProperties[78] = property("redPointShown", "Z");
        delegatedProperties[79] = property("begPopShown", "Z");
        delegatedProperties[80] = property("showFirstSale", "Z");
        delegatedProperties[81] = property("showSecondSale", "Z");
        delegatedProperties[82] = property("firstSaleShown", "Z");
        delegatedProperties[83] = property("secondSaleShown", "Z");
        delegatedProperties[84] = property("begSkipped", "Z");
    }

    /**
     * The field is volatile so a thread passing the unlocked check in getInstance sees a fully
     * built instance.
     */
    private static volatile Preferences instance;

    public final SharedPreferences preferences;

    public final PreferenceDelegate adBlockEnabled;
    public final PreferenceDelegate acceptCookies;
    public final PreferenceDelegate downloadPathDelegate;
    public final PreferenceDelegate restoreLostTabs;
    public final PreferenceDelegate savePasswords;
    public final PreferenceDelegate searchChoiceDelegate;
    public final PreferenceDelegate searchUrlDelegate;
    public final PreferenceDelegate navigationVersion;
    public final PreferenceDelegate videoDownloadCount;
    public final PreferenceDelegate downloadWifiOnly;
    public final PreferenceDelegate turboDownloadMode;
    public final PreferenceDelegate downloadTaskCountDelegate;
    public final PreferenceDelegate mainAdSwitchOpened;
    public final PreferenceDelegate downloadCount;
    public final PreferenceDelegate autoPopShown;
    public final PreferenceDelegate successDownloadShown;
    public final PreferenceDelegate serviceActiveTime;
    public final PreferenceDelegate lastUpdatePromptTime;
    public final PreferenceDelegate updateInterval;
    public final PreferenceDelegate videoBadge;
    public final PreferenceDelegate imageBadge;
    public final PreferenceDelegate otherBadge;
    public final PreferenceDelegate downloadBadgePref;
    public final PreferenceDelegate tipClicked;
    public final PreferenceDelegate hasStartedDownload;
    public final PreferenceDelegate showWizardPref;
    public final PreferenceDelegate wizardShownTime;
    public final PreferenceDelegate wizardCountPref;
    public final PreferenceDelegate adFreePurchase;
    public final PreferenceDelegate offerTokenPref;
    public final PreferenceDelegate originalPricePref;
    public final PreferenceDelegate downloadSucceeded;
    public final PreferenceDelegate firstSaleChecked;
    public final PreferenceDelegate secondSaleChecked;
    public final PreferenceDelegate redPointCleared;
    public final PreferenceDelegate redPointShown;
    public final PreferenceDelegate begPopShown;
    public final PreferenceDelegate showFirstSale;
    public final PreferenceDelegate showSecondSale;
    public final PreferenceDelegate firstSaleShown;
    public final PreferenceDelegate secondSaleShown;
    public final PreferenceDelegate begSkipped;

    /**
     * loaded is always true once the constructor finishes, so isLoaded only reports that
     * construction is done.
     */
    private final boolean loaded;
    /** The application this instance belongs to (getInstance). */
    private Context application;

    private Preferences(Context context) {
        this(context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE));
    }

    /** Over the given store (the app's is "settings"; DelegatingHandler's provider hands one in). */
    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
        // contains() waits until the file has been read, so after it the values are loaded.
        if (!preferences.contains("install_time")) {
            // install_time is written only when absent, so it keeps the first run's time. apply
            // makes it visible in memory at once, so getInstallTime reads it straight away.
            preferences.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
        loaded = true;
        // Each delegate gets the store, a key and a default. Keys often differ from field names,
        // e.g. turboDownloadMode uses "turbo_mode" and offerTokenPref uses "offer_price", so
        // search by key when tracing the file.
        adBlockEnabled = new PreferenceDelegate(preferences, "ad_block", false);
        acceptCookies = new PreferenceDelegate(preferences, "accept_cookies", true);
        // The default download path is computed once, here, from the public Downloads directory.
        downloadPathDelegate = new PreferenceDelegate(preferences, "download_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        restoreLostTabs = new PreferenceDelegate(preferences, "restore_lost_tabs", true);
        savePasswords = new PreferenceDelegate(preferences, "save_passwords", true);
        searchChoiceDelegate = new PreferenceDelegate(preferences, "search", 1);
        searchUrlDelegate = new PreferenceDelegate(preferences, "search_url", "https://www.google.com/search?q=");
        navigationVersion = new PreferenceDelegate(preferences, "navigation_version", 0);
        videoDownloadCount = new PreferenceDelegate(preferences, "video_download_count", 0);
        downloadWifiOnly = new PreferenceDelegate(preferences, "download_wifi_only", false);
        turboDownloadMode = new PreferenceDelegate(preferences, "turbo_mode", false);
        // The default 3 is what getDownloadTaskCount and getNumOfThreads return until the key is
        // written.
        downloadTaskCountDelegate = new PreferenceDelegate(preferences, "download_task_count", 3);
        mainAdSwitchOpened = new PreferenceDelegate(preferences, "main_ad_switch_opened", false);
        downloadCount = new PreferenceDelegate(preferences, "download_count", 0);
        autoPopShown = new PreferenceDelegate(preferences, "auto_pop_shown", false);
        successDownloadShown = new PreferenceDelegate(preferences, "success_download_shown", false);
        serviceActiveTime = new PreferenceDelegate(preferences, "service_active_time", 0L);
        lastUpdatePromptTime = new PreferenceDelegate(preferences, "last_update_prompt_time", 0L);
        updateInterval = new PreferenceDelegate(preferences, "update_interval", 1);
        videoBadge = new PreferenceDelegate(preferences, "video_badge", 0);
        imageBadge = new PreferenceDelegate(preferences, "image_badge", 0);
        otherBadge = new PreferenceDelegate(preferences, "other_badge", 0);
        downloadBadgePref = new PreferenceDelegate(preferences, "download_badge", false);
        tipClicked = new PreferenceDelegate(preferences, "tip_clicked", false);
        hasStartedDownload = new PreferenceDelegate(preferences, "has_started_download", false);
        showWizardPref = new PreferenceDelegate(preferences, "show_wizard", true);
        wizardShownTime = new PreferenceDelegate(preferences, "wizard_shown_time", 0L);
        wizardCountPref = new PreferenceDelegate(preferences, "wizard_count", 0);
        adFreePurchase = new PreferenceDelegate(preferences, "ad_free_purchase", false);
        offerTokenPref = new PreferenceDelegate(preferences, "offer_price", "");
        originalPricePref = new PreferenceDelegate(preferences, "original_price", "");
        downloadSucceeded = new PreferenceDelegate(preferences, "download_succeeded", false);
        firstSaleChecked = new PreferenceDelegate(preferences, "first_sale_checked", false);
        secondSaleChecked = new PreferenceDelegate(preferences, "second_sale_checked", false);
        redPointCleared = new PreferenceDelegate(preferences, "red_point_cleared", false);
        redPointShown = new PreferenceDelegate(preferences, "red_point_shown", false);
        begPopShown = new PreferenceDelegate(preferences, "beg_pop_shown", false);
        showFirstSale = new PreferenceDelegate(preferences, "show_first_sale", false);
        showSecondSale = new PreferenceDelegate(preferences, "show_second_sale", false);
        firstSaleShown = new PreferenceDelegate(preferences, "first_sale_shown", false);
        secondSaleShown = new PreferenceDelegate(preferences, "second_sale_shown", false);
        begSkipped = new PreferenceDelegate(preferences, "beg_skipped", false);
    }

    private static KProperty property(String name, String type) {
        // The JVM getter signature is built from the name and type. For example,
        // ("adBlockEnabled", "Z") gives isAdBlockEnabled()Z, and ("downloadCount", "I") gives
        // getDownloadCount()I.
        String getter = (type.equals("Z") ? "is" : "get") + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(Preferences.class, name, getter + "()" + type, 0));
    }

    public static Preferences getInstance(Context context) {
        // One per application: a process has one, and a new application (a new test's) gets its own.
        Context application = context.getApplicationContext();
        // The unlocked check skips locking when the cached instance already belongs to this
        // application. The second check under the lock stops two threads from both building one. A
        // different application context replaces the cached instance.
        if (instance == null || instance.application != application) {
            synchronized (Preferences.class) {
                if (instance == null || instance.application != application) {
                    instance = new Preferences(context);
                    instance.application = application;
                }
            }
        }
        return instance;
    }

    /** The instance the app created at start. */
    public static Preferences getInstance() {
        // This returns null until getInstance(Context) has run at least once.
        return instance;
    }

    /**
     * The arguments run value first, then key, the reverse of Editor.putLong.
     */
    public void putLong(long value, String key) {
        preferences.edit().putLong(key, value).apply();
    }

    private Object get(PreferenceDelegate delegate, int slot) {
        // The result is an Object that callers cast. Passing a slot other than the delegate's own
        // hands it the property of another setting.
        return delegate.getValue(this, delegatedProperties[slot]);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean getWhetherToApplyOfferEntity() {
        // The default is true, so the flag is on until it is set to false.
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
        // The default is true. needUpdateRemoteConfig returns the same value.
        return preferences.getBoolean("do_update_remote_config", true);
    }

    public void setDoUpdateRemoteConfig(boolean value) {
        preferences.edit().putBoolean("do_update_remote_config", value).apply();
    }

    public boolean needUpdateRemoteConfig() {
        return getDoUpdateRemoteConfig();
    }

    public long getLatestUpdateRemoteConfigTime() {
        // This class only reads the key, and it is 0 until something else writes it.
        return preferences.getLong("latest_update_remote_config_time", 0L);
    }

    public long getInstallTime() {
        return preferences.getLong("install_time", 0L);
    }

    public boolean getAdBlock() {
        // Slot 1 matches adBlockEnabled in the static block; each getter below pairs its delegate
        // with that delegate's slot in the same way.
        return (Boolean) get(adBlockEnabled, 1);
    }

    public String getDownloadPath() {
        return (String) get(downloadPathDelegate, 5);
    }

    /** The remote search suggestions' address; empty (the default) leaves them off. */
    public String getSuggestionsUrl() {
        return preferences.getString("suggestions_url", "");
    }

    /** The download folder, under the names the download screens use. */
    public String getDirectoryPath() {
        // getDirectoryPath and getDownloadDirectory both return getDownloadPath, so all three
        // always agree.
        return getDownloadPath();
    }

    public String getDownloadDirectory() {
        return getDownloadPath();
    }

    public boolean getPassword() {
        return (Boolean) get(savePasswords, 15);
    }

    public boolean getDownloadOnlyWifi() {
        return (Boolean) get(downloadWifiOnly, 47);
    }

    public boolean getTurboMode() {
        return (Boolean) get(turboDownloadMode, 50);
    }

    /** Downloads run at once: the download queue's limit, the max-downloads setting. */
    public int getNumOfThreads() {
        return getDownloadTaskCount();
    }

    public int getDownloadTaskCount() {
        return (Integer) get(downloadTaskCountDelegate, 51);
    }

    public boolean isMainAdSwitchOpened() {
        return (Boolean) get(mainAdSwitchOpened, 52);
    }

    public int getDownloadCount() {
        return (Integer) get(downloadCount, 53);
    }

    public int getVideoBadgeCount() {
        return (Integer) get(videoBadge, 59);
    }

    public int getImageBadgeCount() {
        return (Integer) get(imageBadge, 60);
    }

    public int getOtherBadgeCount() {
        return (Integer) get(otherBadge, 61);
    }

    public boolean isDownloadTipDismissed() {
        return (Boolean) get(tipClicked, 63);
    }

    public void setWizardShownTime(long time) {
        // The write goes through the delegate with slot 66, the same slot wizardShownTime has in
        // the static block.
        wizardShownTime.setValue(this, delegatedProperties[66], time);
    }

    /** True once the ad-free product is bought. */
    public boolean isPremium() {
        return (Boolean) get(adFreePurchase, 68);
    }

    /** 0 light, 1 dark, 2 black. */
    public int getThemeMode() {
        return preferences.getInt("theme_mode", 0);
    }

    public boolean isNightMode() {
        // Mode 0, or any value other than 1 and 2, makes both isNightMode and isBlackMode false.
        return getThemeMode() == 1;
    }

    public boolean isBlackMode() {
        return getThemeMode() == 2;
    }

    public int getLaunchCount() {
        return preferences.getInt("launch_count", 0);
    }

    /** One more start of the app (BrowserApp.onCreate); PromoCheckRunnable's prompts wait for some. */
    public void countLaunch() {
        // The count is read and the new one written separately. apply updates the in-memory value
        // at once, so a getLaunchCount right after returns the new count.
        preferences.edit().putInt("launch_count", getLaunchCount() + 1).apply();
    }

    public long getLastAdTime() {
        return preferences.getLong("last_ad_time", 0L);
    }

    public void setLastAdTime(long time) {
        preferences.edit().putLong("last_ad_time", time).apply();
    }

    public long getLastPopTime() {
        return preferences.getLong("last_pop_time", 0L);
    }

    public void setLastPopTime(long time) {
        preferences.edit().putLong("last_pop_time", time).apply();
    }

    public void setLastGestureTime(long time) {
        preferences.edit().putLong("last_gesture_time", time).apply();
    }

    /** Videos counted for the private-mode prompt since it was last reset. */
    public int getPrivateModeVideoCount() {
        return preferences.getInt("private_mode_video_count", 0);
    }

    public long getPrivateModeVideoLastTime() {
        return preferences.getLong("private_mode_video_last_time", 0L);
    }

    /** true counts one more video now; false resets the count. */
    public void setPrivateModeVideoCount(boolean count) {
        // Both keys go in one edit and are applied together. For example, with count 2, true
        // stores 3 and the current time, while false stores 0 and keeps the previous time.
        preferences.edit()
                .putInt("private_mode_video_count", count ? getPrivateModeVideoCount() + 1 : 0)
                .putLong("private_mode_video_last_time", count ? System.currentTimeMillis() : getPrivateModeVideoLastTime())
                .apply();
    }

    /** Whether the browser's web popup was shown once. */
    public boolean getWebPopupShown() {
        // The default is false until setWebPopupShown writes the key.
        return preferences.getBoolean("web_popup_shown", false);
    }

    public void setWebPopupShown(boolean shown) {
        preferences.edit().putBoolean("web_popup_shown", shown).apply();
    }

    public String getSaleTitle() {
        // This class reads the sale and guide texts but never writes them, so each is "" until
        // something else stores it.
        return preferences.getString("sale_title", "");
    }

    public String getSaleLink() {
        return preferences.getString("sale_link", "");
    }

    public String getGuideTitle() {
        return preferences.getString("guide_title", "");
    }

    public String getGuideMessage() {
        return preferences.getString("guide_message", "");
    }
}
