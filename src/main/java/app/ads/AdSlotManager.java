/*
 * Keeps one list of ad slots per placement, loads ads for those slots into a per-instance cache
 * and hands them out to callers. getInstance creates one manager per placement, and its
 * constructor keeps only the parsed slot configs whose type adConfig allows. loadAll starts up to
 * six slot loads on the main thread, and skipIndex chains further loads through nextIndex; pollAd
 * and findAvailableAd take fresh ads out of the loaded map. Shared static state gates the whole
 * flow: ready and slotHolder must be set before anything loads or is returned, updateState moves
 * the two SDK states that isSlotEnabled checks, and markReady releases the queued pendingTasks.
 * onAdClicked counts AdMob clicks and sets exceeded, which then blocks AdMob ads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.android.billingclient.api.v_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import app.web.TaskRunnable;

import callbacks.InitCallback;
import model.SlotConfig;
import app.shared.AdConfig;
import model.EventInfo;
import analytics.Analytics;
import app.res2.ContentInfoWrapper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import preferences.Preferences;
import polaris.storage.StorageManager;

import tasks.DispatchTask;

public final class AdSlotManager {
    /**
     * Must be true before pollAd returns an ad or loadAll starts a load; markReady sets it, and
     * volatile makes the write visible to other threads.
     */
    public static volatile boolean ready = false;
    /**
     * Slot configs for this placement in parsed order, rebuilt by refreshSlots. loadSlot,
     * skipIndex and skipped all use indices into this list.
     */
    public final ArrayList<SlotConfig> slots = new ArrayList<>();
    /**
     * Cached ads keyed by ad unit id. pollAd removes an entry when it hands the ad out, and pollAd
     * and isCachedValid destroy stale entries when they find them.
     */
    public final HashMap<String, AdSlot> loaded = new HashMap<>();
    public static final HashMap<String, kf.AdLayoutConfig> cacheMap = new HashMap<>();
    /**
     * Base click-event name for each ad key; a click on a key with no entry logs no per-network
     * event.
     */
    public static final HashMap<String, EventInfo> eventNames = new HashMap<>();
    public static final HashSet<String> knownTypes = new HashSet<>();
    public static final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ContentInfoWrapper slotHolder;
    public static AdConfig adConfig;
    public static Context appContext;
    /**
     * One manager per placement, filled on demand by getInstance under the class lock.
     */
    public static final HashMap<String, AdSlotManager> instanceMap = new HashMap<>();
    public final String placement;
    public final Context context;
    /**
     * Index of the next slot that skipIndex loads; loadAll sets it to 6 after starting its first
     * batch.
     */
    public int nextIndex = 0;
    /**
     * Indices that loadSlot has taken on. Another loadSlot call for an index in the set returns
     * false without loading until skipIndex removes it.
     */
    public final HashSet<Integer> skipped = new HashSet<>();
    public static boolean activityAttached;
    public static boolean flushPending = false;
    /**
     * Changed only through updateState. isSlotEnabled accepts AdMob-family types only while
     * primaryState is 3, and the two lovin_media types only while secondaryState is 3.
     */
    public static volatile int primaryState = 1;
    public static volatile int secondaryState = 1;
    public static boolean autoFlush = false;
    /**
     * Number of states that still have to leave state 2 before updateState calls markReady; it
     * counts down only while flushPending is set.
     */
    public static int pendingCount = 0;
    public static final InitCallback flushTask = new InitCallback(1);
    /**
     * Once onAdClicked sets this, pollAd drops cached AdMob-family ads and loadSlot refuses to
     * load them.
     */
    public static boolean exceeded;

    static {
        knownTypes.add("adm");
        knownTypes.add("adm_m");
        knownTypes.add("adm_h");
        knownTypes.add("ab_interstitial");
        knownTypes.add("ab_interstitial_h");
        knownTypes.add("ab_interstitial_m");
        knownTypes.add("ab_banner");
        knownTypes.add("adm_reward");
        knownTypes.add("pp");
        knownTypes.add("lovin_media");
        knownTypes.add("lovin_media_interstitial");
        knownTypes.add("drainage");
    }

    /**
     * The constructor uses the context exactly as given; getInstance passes the application
     * context. The slot list is built here, so a manager created before slotHolder and adConfig
     * are set has no slots until refreshSlots runs again.
     */
    public AdSlotManager(String placement, Context context) {
        this.context = context;
        this.placement = placement;
        this.refreshSlots();
    }

    /**
     * Case-insensitive substring match, so "Facebook_Native" gives 3 and "adm" gives 6. A null
     * type throws inside the try, and the default 6 is returned.
     */
    public static int resolvePriority(String adType) {
        try {
            String lower = adType.toLowerCase(Locale.ROOT);
            if (lower.contains("meta") || lower.contains("facebook") || lower.contains("fb")) {
                return 3;
            }
        } catch (Exception ignored) {
        }
        return 6;
    }

    /**
     * Copies and clears the queue before posting, so runnables added while the batch is handled go
     * into a later batch. Does nothing when the queue is empty.
     */
    public static void dispatchPending() {
        if (pendingTasks.isEmpty()) {
            return;
        }

        ArrayList<Runnable> copy = new ArrayList<>(pendingTasks);
        pendingTasks.clear();

        mainHandler.post(new TaskRunnable(3, copy));
    }

    /**
     * Acts only while flushPending is set, so repeated calls after the first do nothing. It
     * cancels any posted flushTask, clears the countdown, sets ready and then posts the queued
     * tasks.
     */
    public static synchronized void markReady() {
        if (!flushPending) {
            return;
        }

        mainHandler.removeCallbacks(flushTask);
        pendingCount = 0;
        ready = true;
        flushPending = false;
        dispatchPending();
    }

    /**
     * Managers are keyed by placement only, so a second call with another context returns the
     * first manager. activityAttached becomes true on the first call made with an Activity and
     * stays true.
     */
    public static synchronized AdSlotManager getInstance(Context context, String placement) {
        AdSlotManager manager = instanceMap.get(placement);
        if (manager == null) {
            manager = new AdSlotManager(placement, context.getApplicationContext());
            instanceMap.put(placement, manager);
        }
        if (context instanceof Activity && !activityAttached) {
            activityAttached = true;
        }
        return manager;
    }

    /**
     * Tries each type in adTypes, in list order, across all slot names before moving to the next
     * type, so an earlier type wins over an earlier placement. For example, types [a, b] and slots
     * [x, y] poll x:a, y:a, x:b, y:b. When flag is set, a last pass polls each slot with an empty
     * type, which pollAd treats as any type. Returns null when nothing fits.
     */
    public static AdSlot findAvailableAd(Activity activity, ArrayList<String> adTypes, boolean flag, boolean allowPaid, String... slotNames) {
        int priority1 = 0;

        while (priority1 < adTypes.size()) {
            String type = (String) adTypes.get(priority1);
            int count = slotNames.length;

            for (int j = 0; j < count; ++j) {
                String slotName = slotNames[j];
                AdSlotManager manager = getInstance(activity, slotName);
                AdSlot ad = manager.pollAd(type, allowPaid);
                if (ad != null) {
                    return ad;
                }
            }

            ++priority1;
        }

        if (flag) {
            for (int j = 0; j < slotNames.length; ++j) {
                String slotName = slotNames[j];
                AdSlotManager manager = getInstance(activity, slotName);
                AdSlot ad = manager.pollAd("", allowPaid);
                if (ad != null) {
                    return ad;
                }
            }
        }

        return null;
    }

    /**
     * Reads the AppLovin SDK key from the manifest meta-data and starts the SDK with MAX
     * mediation. callback runs once initialization finishes. A missing package, missing meta-data
     * or empty key throws IllegalStateException instead of starting the SDK.
     */
    public static void initAppLovin(MainActivity activity, final InitCallback callback) {
        String sdkKey;
        PackageManager pm = activity.getPackageManager();
        String pkgName = activity.getPackageName();
        try {
            // The flags argument asks PackageManager to fill ai.metaData, which is read on the
            // next lines.
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 128);
            Bundle meta = ai.metaData;
            sdkKey = meta == null ? null : meta.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("AppLovin application metadata unavailable", e);
        }
        if (TextUtils.isEmpty(sdkKey)) {
            throw new IllegalStateException("AppLovin SDK key missing from application metadata");
        } else {
            AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration.builder(sdkKey)
                    .setMediationProvider("max")
                    .build();

            AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
            sdk.initialize(config, new SdkInitListener(callback));
        }
    }

    /**
     * Exact, case-sensitive match against the eight AdMob-family keys; null gives false, and "pp"
     * is not part of the family.
     */
    public static boolean isAdmobType(String type) {
        if (type == null) return false;
        return type.equals("adm") ||
                type.equals("ab_interstitial") ||
                type.equals("ab_interstitial_m") ||
                type.equals("ab_banner") ||
                type.equals("adm_reward") ||
                type.equals("adm_h") ||
                type.equals("adm_m") ||
                type.equals("ab_interstitial_h");
    }

    /**
     * Types outside both families, null included, are always enabled.
     */
    public static boolean isSlotEnabled(String type) {
        boolean isAdmob = isAdmobType(type);
        if (isAdmob) {
            return primaryState == 3;
        }
        boolean isLovin = "lovin_media".equals(type) || "lovin_media_interstitial".equals(type);
        if (isLovin) {
            return secondaryState == 3;
        }
        return true;
    }

    /**
     * Updates are ignored while a state is 1 or 3, and failures are ignored while it is 4. So a
     * state at 2 moves to 3 or 4, and a state at 4 moves to 3 only on success. Only a move out of
     * 2 counts down pendingCount. For example, primaryState 2, success, flushPending set,
     * pendingCount 1 and autoFlush set gives state 3, pendingCount 0 and a markReady call.
     */
    public static synchronized void updateState(int key, boolean success) {
        int current;

        if (key == 1) {
            current = primaryState;
        } else {
            current = secondaryState;
        }

        if (current == 3 || current == 1 || (current == 4 && !success)) {
            return;
        }

        int newState = success ? 3 : 4;
        if (key == 1) {
            primaryState = newState;
        } else {
            secondaryState = newState;
        }

        if (current == 2 && flushPending && pendingCount > 0) {
            pendingCount--;
            if (pendingCount == 0 && autoFlush) {
                markReady();
            }
        }
    }

    /**
     * Counts AdMob-family clicks in preferences. From the fifth such click on, it logs an
     * admob_exceed_ event and sets exceeded. Separately, any key listed in eventNames logs its
     * base event name with a network suffix.
     */
    public static void onAdClicked(AdSlot adSlot) {
        StorageManager.getInstance();

        String countKey;
        if (isAdmobType(adSlot.getAdKey())) {
            countKey = "admob_click_num";
        } else {
            countKey = "";
        }

        // Non-AdMob keys get an empty countKey, so no stored value is read and current starts from
        // 0.
        long current = 0L;
        if (!TextUtils.isEmpty(countKey)) {
            current = Preferences.getInstance().preferences.getLong(countKey, 0L);
        }

        current++;
        Preferences.getInstance().putLong(current, countKey);

        // On the fifth and later AdMob click the exceeded event is sent. The exceeded flag then
        // stays set, so pollAd and loadSlot see it as true after this method returns.
        if (isAdmobType(adSlot.getAdKey()) && current >= 5L) {
            Analytics.getInstance();

            StringBuilder sb = new StringBuilder();
            boolean approved = adSlot.getAdKey().equals("adm") ||
                    adSlot.getAdKey().equals("ab_interstitial") ||
                    adSlot.getAdKey().equals("ab_banner") ||
                    adSlot.getAdKey().equals("adm_reward") ||
                    adSlot.getAdKey().equals("adm_h") ||
                    adSlot.getAdKey().equals("ab_interstitial_h") ||
                    adSlot.getAdKey().equals("adm_m") ||
                    adSlot.getAdKey().equals("ab_interstitial_m");

            if (approved) {
                sb.append("admob_exceed_");
            }

            String key = sb.toString();
            if (!TextUtils.isEmpty(key)) {
                String ip = null;

                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                    // Take the first non-loopback address of any interface
                    search:
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface ni = interfaces.nextElement();
                        Enumeration<InetAddress> addresses = ni.getInetAddresses();

                        while (addresses.hasMoreElements()) {
                            InetAddress addr = addresses.nextElement();
                            if (!addr.isLoopbackAddress()) {
                                ip = Formatter.formatIpAddress(addr.hashCode());
                                break search;
                            }
                        }
                    }
                } catch (SocketException ignored) {
                }

                sb.append(ip);
                Analytics.logEvent(appContext, sb.toString());
            }

            exceeded = true;
        }
        // Runs whatever the click count. Keys that match no family get the _other suffix; for
        // example, base ad_click with key adm_h logs ad_click_admob_h.
        EventInfo info = eventNames.get(adSlot.getAdKey());
        if (info != null) {
            Analytics analytics = Analytics.getInstance();
            String base = info.text;

            if (adSlot.getAdKey().equals("adm") ||
                    adSlot.getAdKey().equals("ab_interstitial") ||
                    adSlot.getAdKey().equals("ab_banner") ||
                    adSlot.getAdKey().equals("adm_reward")) {
                Analytics.logEvent(appContext, base.concat("_admob"));
            } else if (adSlot.getAdKey().equals("vg_interstitial") ||
                    adSlot.getAdKey().equals("vg") ||
                    adSlot.getAdKey().equals("vg_reward") ||
                    adSlot.getAdKey().equals("vg_banner")) {
                Analytics.logEvent(appContext, base.concat("_vungle"));
            } else if (adSlot.getAdKey().equals("adm_h") ||
                    adSlot.getAdKey().equals("ab_interstitial_h")) {
                Analytics.logEvent(appContext, base.concat("_admob_h"));
            } else if (adSlot.getAdKey().equals("adm_m") ||
                    adSlot.getAdKey().equals("ab_interstitial_m")) {
                Analytics.logEvent(appContext, base.concat("_admob_m"));
            } else {
                Analytics.logEvent(appContext, base.concat("_other"));
            }
        }
    }

    /**
     * Releases index from skipped. If no slot has a valid cached ad and index is not the last
     * slot, it loads the slot at nextIndex and advances nextIndex, which chains loads after the
     * first batch. hasValidCache also purges stale ads as it scans.
     */
    public final void skipIndex(Context context, int index) {
        skipped.remove(index);
        long now = System.currentTimeMillis();
        if (!hasValidCache()) {
            if (index != slots.size() - 1) {
                loadSlot(context, nextIndex++);
            } else {
                for (int i = index - 1; i >= 0 && !skipped.contains(i); i--) {
                }
            }
        } else {
            for (int i = index - 1; i >= 0 && !skipped.contains(i); i--) {
            }
        }
    }

    /**
     * Returns null unless ready is set and slotHolder exists and is not ad-free. Slots are
     * searched in list order. An empty type matches every slot, and "pp" slots are skipped unless
     * allowPaid is set.
     */
    public final AdSlot pollAd(String type, boolean allowPaid) {
        if (ready && slotHolder != null && !((BrowserApp) slotHolder.target).isAdFree()) {
            AdSlot cachedAd = null;
            if (slotHolder != null) {
                if (!((BrowserApp) slotHolder.target).isAdFree()) {
                    int i = 0;

                    while (i < slots.size()) {
                        SlotConfig slot = slots.get(i);
                        ++i;
                        if (!TextUtils.isEmpty(type) && !type.equals(slot.adType) ||
                                !allowPaid && slot.adType.equals("pp")) {
                            continue;
                        }

                        AdSlot candidate = loaded.get(slot.adUnitId);
                        if (candidate != null) {
                            // Stale, already shown or blocked ads are dropped and the search goes on
                            boolean expired = isAdmobType(candidate.getAdKey()) && exceeded
                                    || candidate.showCount > 0
                                    || (System.currentTimeMillis() - candidate.lastLoadTime) / 1000L > slot.loadTtl;

                            if (!expired) {
                                // Removing the entry hands the ad to the caller, so a later pollAd
                                // cannot return it from this entry.
                                loaded.remove(slot.adUnitId);
                                cachedAd = candidate;
                                break;
                            }

                            System.currentTimeMillis();
                            AdSlot removed = loaded.remove(slot.adUnitId);
                            if (removed != null) {
                                removed.destroy();
                            }
                        }
                    }
                }
            }

            if (cachedAd != null) {
                cachedAd.toString();
                return cachedAd;
            }
        }

        return null;
    }

    /**
     * Uses the same freshness test as pollAd but ignores exceeded; an age equal to loadTtl still
     * counts as valid. A stale ad is removed and destroyed as a side effect.
     */
    public final boolean isCachedValid(SlotConfig config) {
        AdSlot cachedAd = loaded.get(config.adUnitId);
        if (cachedAd != null) {
            boolean expired = true;
            if (cachedAd.showCount <= 0) {
                long now = System.currentTimeMillis();
                long ttl = config.loadTtl;
                if ((now - cachedAd.lastLoadTime) / 1000L <= ttl) {
                    expired = false;
                }
            }

            if (!expired) {
                return true;
            } else {
                cachedAd.getBodyText();
                AdSlot removed = loaded.remove(config.adUnitId);
                if (removed != null) {
                    removed.destroy();
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stops at the first slot with a valid cached ad. Slots checked before it have their stale ads
     * destroyed along the way; an empty slot list gives false.
     */
    public final boolean hasValidCache() {
        Iterator<SlotConfig> iterator = slots.iterator();

        SlotConfig slot;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            slot = iterator.next();
        } while (!this.isCachedValid(slot));

        return true;
    }

    /**
     * Posts a delayed DispatchTask three seconds later, only while slots past nextIndex remain and
     * no cached ad is valid.
     */
    public final void scheduleRetry(Context context) {
        if (nextIndex < slots.size() && !hasValidCache()) {
            mainHandler.postDelayed(new DispatchTask(22, this, context, false), 3000L);
        }
    }

    /**
     * Returns true only when the slot already holds a valid cached ad, and false when the index is
     * out of range, blocked, already taken, unbuildable or started loading.
     */
    public final boolean loadSlot(Context context, int index) {
        if (index >= 0 && index < slots.size()) {
            final SlotConfig config = slots.get(index);
            AdSlot adSlot = null;

            if (!TextUtils.isEmpty(null)) {
                String adType = config.adType;
                throw null;
            }

            // An AdMob-family slot after exceeded returns false without calling skipIndex, so no
            // further load is chained from this index.
            if (!exceeded || !isAdmobType(config.adType)) {
                if (!isSlotEnabled(config.adType)) {
                    skipIndex(context, index);
                    return false;
                }

                // The index is marked before any work, so re-entrant calls through skipIndex for
                // the same index return false.
                if (!skipped.contains(index)) {
                    skipped.add(index);
                    // A valid cached ad ends this slot's work; skipIndex moves the chain on, and
                    // true stops the first loop in loadAll.
                    if (isCachedValid(config)) {
                        skipIndex(context, index);
                        return true;
                    } else {
                        String type = config.adType;
                        if (type != null) {
                            // Builds an ad only for types adConfig allows, while the type's SDK
                            // state is enabled and the holder is not ad-free. Types with no case
                            // below, such as drainage, leave adSlot null.
                            if (((HashSet) adConfig.secondary).contains(type)) {
                                if (isSlotEnabled(type) && !((BrowserApp) slotHolder.target).isAdFree()) {
                                    try {
                                        switch (type) {
                                            case "ab_interstitial":
                                                adSlot = new InterstitialAd(0, config.adUnitId, placement);
                                                break;
                                            case "ab_interstitial_m":
                                                adSlot = new VariantInterstitialAd(1, config.adUnitId, placement);
                                                adSlot.timeoutMillis = 20000L;
                                                break;
                                            case "ab_interstitial_h":
                                                adSlot = new VariantInterstitialAd(0, config.adUnitId, placement);
                                                adSlot.timeoutMillis = 20000L;
                                                break;
                                            case "adm":
                                                adSlot = new SlotAd(0, config.adUnitId, placement);
                                                break;
                                            case "adm_reward":
                                                adSlot = new InterstitialAd(1, config.adUnitId, placement);
                                                adSlot.timeoutMillis = 20000L;
                                                break;
                                            case "pp":
                                                adSlot = new SlotAd(1, config.adUnitId, placement);
                                                break;
                                            case "adm_h":
                                                adSlot = new SecondarySlotAd(0, config.adUnitId, placement);
                                                break;
                                            case "adm_m":
                                                adSlot = new SecondarySlotAd(1, config.adUnitId, placement);
                                                break;
                                            case "lovin_media_interstitial": {
                                                InterstitialAdLoader loader = new InterstitialAdLoader(config.adUnitId, placement);
                                                loader.context = this.context.getApplicationContext();
                                                loader.timeoutMillis = 20000L;
                                                adSlot = loader;
                                                break;
                                            }
                                            case "lovin_media":
                                                adSlot = new NativeAdLoader(config.adUnitId, placement);
                                                break;
                                        }
                                    } catch (Throwable t) {
                                        config.toString();
                                    }
                                }
                            }
                        }

                        // With no ad to load, skipIndex releases the index and tries the next
                        // slot.
                        if (adSlot == null) {
                            skipIndex(context, index);
                            return false;
                        } else {
                            try {
                                // The request carries this manager, the index, the context and the
                                // ad unit id into load. If load throws, skipIndex releases the
                                // index and moves on.
                                v_2 request = new v_2();
                                request.c = this;
                                request.a = index;
                                request.b_4 = context;
                                request.d = config.adUnitId;

                                adSlot.load(context, request);
                            } catch (Exception e) {
                                skipIndex(context, index);
                            }

                            // False while a load is in flight, so the first loop in loadAll goes
                            // on to the next index.
                            return false;
                        }
                    }
                }

            }
        }

        return false;
    }

    /**
     * Does nothing unless ready is set, a network is connected, slotHolder exists and is not
     * ad-free, and the slot list is not empty.
     */
    public final void loadAll(Context context) {
        if (!ready) {
            return;
        }

        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    connected = true;
                }
            }
        }

        if (!connected) {
            return;
        }

        // This check comes only after the ready and connectivity checks, so an off-thread call
        // while offline or not ready returns quietly instead of throwing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not from main thread");
        }

        if (slotHolder == null || ((BrowserApp) slotHolder.target).isAdFree() || slots.size() == 0) {
            return;
        }

        // Start the first six slots, stopping early once one already has a valid cached ad
        for (int i = 0; i < 6 && !loadSlot(context, i); i++) {
        }
        // Set whatever the slot count; with six slots or fewer, scheduleRetry then posts nothing.
        nextIndex = 6;
        scheduleRetry(context);
    }

    /**
     * Synchronized on the instance. The list stays empty until both slotHolder and adConfig are
     * set. Slots with a null config, an empty type, an empty unit id or a type outside
     * adConfig.secondary are dropped.
     */
    public final synchronized void refreshSlots() {
        slots.clear();
        if (slotHolder != null && adConfig != null) {
            ArrayList<SlotConfig> all = ContentInfoWrapper.parseSlots(placement);
            Iterator<SlotConfig> iterator = all.iterator();

            while (iterator.hasNext()) {
                SlotConfig slot = iterator.next();
                if (slot != null && !TextUtils.isEmpty(slot.adType) &&
                        !TextUtils.isEmpty(slot.adUnitId) &&
                        ((HashSet) adConfig.secondary).contains(slot.adType)) {
                    slots.add(slot);
                    slot.toString();
                }
            }
        }
    }
}
