/*
 * Keeps the stored speed-dial bookmarks in step with a navigation list bundled in the app's
 * assets. loadNavigation picks a locale-specific JSON file under home/, parseNavigation turns it
 * into SortedBookmark items, and loadBitmap decodes and caches their asset icons. release seeds
 * the store from that list when it is empty or has no add item, then posts a non-reset update.
 * isReady merges a newer bundled version into the stored entries, saves them, records the version
 * and posts a reset update. The empty flag set by release decides whether isReady may save while a
 * sync is running.
 */
package bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import work.BackgroundWork;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.web.SpeedDialManager;

import navigation.NavigationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.BrowserApp;

import preferences.Preferences;

import session.Pausable;

import speeddial.Bookmark;
import speeddial.SpeedDialStore;

import history.HistoryDatabase;

import app.crypto.QuoteStripper;

public final class HomeNavigationLoader implements Pausable
{
    /**
     * Process-wide icon cache keyed by the exact string given to loadBitmap. Nothing in this class
     * removes entries, and failed loads are not stored, so they are tried again on the next call.
     */
    public static final HashMap bitmapCache;
    /**
     * True when the last release call found no stored bookmarks. Only release sets it, and isReady
     * reads it to decide whether it may save while syncing.
     */
    public boolean empty;
    /**
     * Read and written by both isReady and release, and dereferenced by each without a null check,
     * so it must be assigned before either runs.
     */
    public HistoryDatabase bookmarkStore;
    
    static {
        bitmapCache = new HashMap();
    }
    
    /**
     * Returns the cached bitmap when there is one; otherwise it decodes one from the app assets
     * and caches it only if the result is non-null.
     */
    public static Bitmap loadBitmap(final String s) {
        final HashMap bitmapCache = HomeNavigationLoader.bitmapCache;
        final Bitmap bitmap = (Bitmap)bitmapCache.get((Object)s);
        if (bitmap != null) {
            return bitmap;
        }
        InputStream open = null;
        if (s.startsWith("assets://")) {
            final String replaceAll = s.replaceAll("assets://", "");
            try {
                open = BrowserApp.appContext.getAssets().open(replaceAll);
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        Bitmap decodeStream = null;
        if (open != null) {
            try {
                decodeStream = BitmapFactory.decodeStream(open);
                // If close throws here, the catch closes the stream again and prints the error,
                // but the bitmap already decoded is still cached and returned.
                open.close();
            }
            catch (IOException ex) {
                try {
                    open.close();
                }
                catch (IOException ex3) {
                    ex3.printStackTrace();
                }
                ex.printStackTrace();
            }
        }
        if (decodeStream != null) {
            bitmapCache.put((Object)s, (Object)decodeStream);
        }
        return decodeStream;
    }
    
    /**
     * Returns null when the app context is not yet set, when listing or opening the assets fails,
     * or when home/ holds no matching file; otherwise it returns the parsed result of the first
     * match.
     */
    public static NavigationData loadNavigation() {
        final Context context = BrowserApp.appContext;
        if (context == null) {
            return null;
        }
        try {
            final String[] list = context.getAssets().list("home");
            for (int length = list.length, i = 0; i < length; ++i) {
                final String s = list[i];
                final LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                final Object lock = LocaleListCompat.getEmptyLocaleList();
                boolean japanese;
                // Only the first system locale counts: country JP selects navigation_ja.json and
                // anything else selects navigation.json, matched against each name in home/
                // without regard to case.
                if (locales.size() > 0 && locales.get(0).getCountry().equals("JP")) {
                    japanese = true;
                }
                else {
                    japanese = false;
                }
                if (s.equalsIgnoreCase(japanese ? "navigation_ja.json" : "navigation.json")) {
                    final InputStream open = context.getAssets().open("home/" + s);
                    if (open == null) {
                        return null;
                    }
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(open);
                    NavigationData parseNavigation = null;
                    try {
                        // Reads the file into a single array and parses it. A read or JSON error
                        // is printed and leaves the result null, and the stream is closed in
                        // either case before returning.
                        final byte[] bytes = new byte[bufferedInputStream.available()];
                        bufferedInputStream.read(bytes);
                        parseNavigation = parseNavigation(new String(bytes));
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        bufferedInputStream.close();
                    }
                    catch (IOException ex4) {
                    }
                    return parseNavigation;
                }
            }
        }
        catch (IOException ex5) {
            ex5.printStackTrace();
            return null;
        }
        return null;
    }
    
    /**
     * Builds NavigationData from JSON text. version is 0 when absent, and each object in items
     * becomes a SortedBookmark with sortIndex -1. Malformed top-level JSON returns null, while
     * getJSONObject still throws JSONException for an entry that is not an object.
     */
    public static NavigationData parseNavigation(final String s) throws JSONException {
        final NavigationData navigation = new NavigationData();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
        navigation.version = jsonObject.optInt("version");
        final JSONArray optJSONArray = jsonObject.optJSONArray("items");
        final int length = optJSONArray.length();
        navigation.items = new ArrayList();
        for (int i = 0; i < length; ++i) {
            final SortedBookmark sortByListPriority = new SortedBookmark();
            final JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
            sortByListPriority.sortIndex = -1;
            sortByListPriority.title = jsonObject2.optString("title");
            String url = jsonObject2.optString("url");
            // A url ending in / goes through QuoteStripper.strip(1, 0, url). isReady applies the
            // same step to stored urls, so both sides can match as keys in its url map.
            if (!TextUtils.isEmpty((CharSequence)url) && url.endsWith("/")) {
                url = QuoteStripper.strip(1, 0, url);
            }
            sortByListPriority.url = url;
            // The literal url add forces type add, whatever the type field says.
            if ("add".equals(sortByListPriority.url)) {
                sortByListPriority.type = "add";
            }
            else {
                sortByListPriority.type = jsonObject2.optString("type");
            }
            sortByListPriority.iconUrl = jsonObject2.optString("logo");
            // Icons load while parsing, so every logo string passes through bitmapCache. A missing
            // logo gives an empty string, which loadBitmap turns into a null bitmap.
            sortByListPriority.bitmap = loadBitmap(sortByListPriority.iconUrl);
            sortByListPriority.serialNumber = jsonObject2.optString("serial");
            // Drops entries with an empty url or title unless the title equals add ignoring case.
            // For example, title Add with an empty url is kept, while an empty title with url add
            // is dropped.
            if (sortByListPriority.title.compareToIgnoreCase("add") != 0 && (sortByListPriority.url.isEmpty() || sortByListPriority.title.isEmpty())) {
                continue;
            }
            navigation.items.add((Object)sortByListPriority);
        }
        return navigation;
    }
    
    /**
     * Wraps the items in a new SpeedDialStore and posts it to the SpeedDialManager handler. With
     * reset, it replaces dials, clears the pinned and recent lists and reloads from items;
     * otherwise update merges them. Each case uses its own message code. If no handler is set,
     * nothing is sent.
     */
    public static void sendUpdate(final ArrayList items, final boolean reset) {
        final SpeedDialStore speedDialStore = new SpeedDialStore();
        final Message obtain = Message.obtain();
        if (reset) {
            obtain.what = 2318;
            speedDialStore.dials = items;
            speedDialStore.pinnedDials.clear();
            speedDialStore.recentDials.clear();
            speedDialStore.loadFrom((ArrayList)items);
        }
        else {
            obtain.what = 2317;
            speedDialStore.update(items);
        }
        obtain.obj = speedDialStore;
        final Handler uiHandler = SpeedDialManager.getInstance().handler;
        if (uiHandler != null) {
            uiHandler.sendMessage(obtain);
        }
    }
    
    // Merges the bundled navigation items into the stored ones when the bundled version is newer.
    @Override
    public final boolean isReady() {
        // A missing or unreadable bundled file returns false without touching the store or the
        // saved version.
        final NavigationData loadNavigation = loadNavigation();
        if (loadNavigation == null) {
            return false;
        }
        final int version = loadNavigation.version;
        final Preferences preferences = BrowserApp.instance.preferences;
        // The merge runs only when the bundled version is strictly greater than the stored
        // navigation version preference; an equal or older file returns false.
        if (version > ((Number)preferences.navigationVersion.getValue((Object)preferences, Preferences.delegatedProperties[45])).intValue()) {
            final ArrayList items = loadNavigation.items;
            // list collects the active entries in order, list2 the delete-flagged entries kept at
            // the tail, and list3 the bundled add items appended last.
            final ArrayList list = new ArrayList();
            final ArrayList list2 = new ArrayList();
            final ArrayList list3 = new ArrayList();
            // Maps serial number to bundled item; when two items share a serial, the later one
            // wins.
            final HashMap hashMap = new HashMap();
            final Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                final SortedBookmark sortedBookmark = (SortedBookmark)iterator.next();
                hashMap.put((Object)sortedBookmark.serialNumber, (Object)sortedBookmark);
            }
            // Holds the bundled non-add items by url. Whatever is left in it after the stored loop
            // is positioned as a new item below.
            final HashMap byUrl = new HashMap();
            for (final Object item : items) {
                final SortedBookmark sortedBookmark2 = (SortedBookmark)item;
                if (sortedBookmark2.isAddItem()) {
                    list3.add((Object)sortedBookmark2);
                }
                else {
                    byUrl.put((Object)sortedBookmark2.url, (Object)sortedBookmark2);
                }
            }
            // A null result skips the merge, so saved stays 0, false is returned and the version
            // is not recorded.
            final ArrayList stored = this.bookmarkStore.queryAll(true);
            long saved;
            if (stored == null) {
                saved = 0L;
            }
            else {
                for (final Object storedItem : stored) {
                    final Bookmark bookmark = (Bookmark)storedItem;
                    // Stored add items are skipped; the bundled add items in list3 take their
                    // place at the end.
                    if (!bookmark.isAddItem()) {
                        if (!bookmark.url.isEmpty()) {
                            final String url = bookmark.url;
                            String trimmed;
                            if (TextUtils.isEmpty((CharSequence)url) || !url.endsWith("/")) {
                                trimmed = bookmark.url;
                            }
                            else {
                                trimmed = QuoteStripper.strip(1, 0, bookmark.url);
                            }
                            bookmark.url = trimmed;
                        }
                        // For delete-flagged entries with no bundled url match, a bundled item
                        // with the same serial is withdrawn from both maps so it is not re-added,
                        // and the stored entry goes to list2. With a url match, a preset goes to
                        // list2 and withdraws the bundled item, while a non-preset stays active in
                        // list.
                        if (bookmark.isDeleteFlag) {
                            if (!byUrl.containsKey((Object)bookmark.url)) {
                                if (hashMap.containsKey((Object)bookmark.serialNumber)) {
                                    byUrl.remove((Object)((SortedBookmark)hashMap.get((Object)bookmark.serialNumber)).url);
                                    hashMap.remove((Object)bookmark.serialNumber);
                                }
                                list2.add((Object)bookmark);
                            }
                            else if (byUrl.containsKey((Object)bookmark.url)) {
                                if (bookmark.isPreset) {
                                    byUrl.remove((Object)bookmark.url);
                                    list2.add((Object)bookmark);
                                }
                                else {
                                    list.add((Object)bookmark);
                                }
                            }
                        }
                        else if (!byUrl.containsKey((Object)bookmark.url)) {
                            // For live entries with no bundled url match, a bundled item with the
                            // same serial replaces the entry. An unvisited preset with no serial
                            // match is dropped. Any other entry is kept in list.
                            if ((bookmark.isPreset && bookmark.visitCount == 0L) || hashMap.containsKey((Object)bookmark.serialNumber)) {
                                if (hashMap.containsKey((Object)bookmark.serialNumber)) {
                                    final Bookmark bundled = (Bookmark)hashMap.get((Object)bookmark.serialNumber);
                                    bundled.isPreset = true;
                                    list.add((Object)bundled);
                                    byUrl.remove((Object)bundled.url);
                                }
                            }
                            else {
                                list.add((Object)bookmark);
                            }
                        }
                        else {
                            // The bundled object, not the stored one, goes into list. Items from
                            // parseNavigation carry sortIndex -1 and take this path; a
                            // non-negative index skips the stored entry and leaves the bundled
                            // item for positioning below.
                            final SortedBookmark sortedBookmark3 = (SortedBookmark)byUrl.get((Object)bookmark.url);
                            if (sortedBookmark3.sortIndex >= 0) {
                                continue;
                            }
                            sortedBookmark3.isPreset = true;
                            list.add((Object)sortedBookmark3);
                            byUrl.remove((Object)bookmark.url);
                        }
                    }
                }
                // Unmatched bundled items are keyed by slot. A non-negative sortIndex is used as
                // it is, and the others get consecutive slots starting at stored.size() - 1, so
                // with five stored rows two new items take slots 4 and 5. Each item is removed
                // from byUrl as it is placed.
                int nextIndex = stored.size() - 1;
                final TreeMap treeMap = new TreeMap();
                final Iterator iterator4 = byUrl.keySet().iterator();
                while (iterator4.hasNext()) {
                    final String key = (String)iterator4.next();
                    final int sortIndex = ((SortedBookmark)byUrl.get((Object)key)).sortIndex;
                    if (sortIndex >= 0) {
                        treeMap.put((Object)sortIndex, byUrl.get((Object)key));
                        iterator4.remove();
                    }
                    else {
                        treeMap.put((Object)nextIndex, byUrl.get((Object)key));
                        iterator4.remove();
                        ++nextIndex;
                    }
                }
                final ArrayList list4 = new ArrayList();
                int pendingIndex = 0;
                // At each index i, the item slotted at i is used if there is one, else the next
                // entry of list, else the lowest remaining slot; every placed item is marked
                // preset. For example, three kept entries plus slots 4 and 5 give kept, kept,
                // kept, slot 4, slot 5, which closes the gap at index 3.
                for (int total = list.size() + items.size(), i = 0; i < total; ++i) {
                    if (treeMap.containsKey((Object)i)) {
                        final Bookmark sorted = (Bookmark)treeMap.get((Object)i);
                        sorted.isPreset = true;
                        treeMap.remove((Object)i);
                        list4.add((Object)sorted);
                    }
                    else if (!list.isEmpty() && pendingIndex < list.size()) {
                        list4.add(list.get(pendingIndex));
                        ++pendingIndex;
                    }
                    else if (!byUrl.isEmpty()) {
                        final Iterator entryIterator = byUrl.entrySet().iterator();
                        final Map.Entry entry = (Map.Entry)entryIterator.next();
                        final Bookmark remaining = (Bookmark)entry.getValue();
                        remaining.isPreset = true;
                        list4.add((Object)remaining);
                        entryIterator.remove();
                    }
                    else if (!treeMap.isEmpty()) {
                        final Integer firstKey = (Integer)treeMap.firstKey();
                        final Bookmark first = (Bookmark)treeMap.get((Object)firstKey);
                        treeMap.remove((Object)firstKey);
                        first.isPreset = true;
                        list4.add((Object)first);
                    }
                }
                // Delete-flagged entries follow the ordered ones, and the bundled add items come
                // last.
                list4.addAll(list4.size(), list2);
                list4.addAll(list4.size(), list3);
                boolean syncing = false;
                // SpeedDialManager.syncing is a static field, read here while holding the monitor
                // of the manager instance.
                synchronized (SpeedDialManager.getInstance()) {
                    syncing = SpeedDialManager.syncing;
                }
                // Equivalent to !(syncing && empty): the merged list is saved unless a sync is
                // running and release found the store empty.
                if (!syncing && this.empty || !this.empty) {
                    // The reset update and the version write below both happen only when this
                    // returns a positive count.
                    saved = this.bookmarkStore.saveAll(list4);
                    final Iterator iterator6 = list4.iterator();
                    while (iterator6.hasNext()) {
                        final Bookmark entryBookmark = (Bookmark)iterator6.next();
                        if (entryBookmark == null) {
                            continue;
                        }
                        if (entryBookmark.iconUrl == null) {
                            continue;
                        }
                        // Only entries whose icon resolves to an asset bitmap get it attached and
                        // a ThumbnailSaver queued through BackgroundWork for their url.
                        final Bitmap loadBitmap = loadBitmap(entryBookmark.iconUrl);
                        if (loadBitmap == null) {
                            continue;
                        }
                        entryBookmark.bitmap = loadBitmap;
                        final HistoryDatabase bookmarkStore = this.bookmarkStore;
                        final String url = entryBookmark.url;
                        BackgroundWork.execute(new ThumbnailSaver(bookmarkStore, url, loadBitmap, 1));
                    }
                    if (saved > 0L) {
                        sendUpdate(this.bookmarkStore.queryAll(false), true);
                    }
                }
                else {
                    saved = 0L;
                }
            }
            // The version is recorded only after a positive save, so a skipped or failed merge
            // runs again on the next call with the same bundled file.
            boolean updated = true;
            if (saved <= 0L) {
                updated = false;
            }
            if (updated) {
                final Preferences preferences2 = BrowserApp.instance.preferences;
                preferences2.navigationVersion.setValue((Object)preferences2, Preferences.delegatedProperties[45], version);
            }
            return updated;
        }
        return false;
    }
    
    /**
     * Records in empty whether the store was empty, seeds it from the bundled navigation when it
     * has no entries or no add item, and then posts a non-reset update built from a fresh query.
     */
    @Override
    public final void release() {
        final HistoryDatabase bookmarkStore = this.bookmarkStore;
        final ArrayList stored = bookmarkStore.queryAll(true);
        boolean noStored;
        final boolean isEmpty = noStored = (stored == null || stored.isEmpty());
        this.empty = isEmpty;
        boolean hasAddItem = false;
        // The labeled block exits early once an add item is found, which leaves hasAddItem true;
        // falling through sets it to false.
        search: {
            if (stored != null && !isEmpty) {
                final Iterator iterator = stored.iterator();
                while (iterator.hasNext()) {
                    if (((Bookmark)iterator.next()).isAddItem()) {
                        hasAddItem = true;
                        break search;
                    }
                }
            }
            hasAddItem = false;
            noStored = isEmpty;
        }
        // When entries exist but none is an add item, the whole bundled list is still saved
        // alongside them.
        if (noStored || !hasAddItem) {
            final NavigationData navigation = loadNavigation();
            // A missing bundled file returns here, so no update is posted in that case.
            if (navigation == null) {
                return;
            }
            final ArrayList items = navigation.items;
            final ArrayList list = new ArrayList();
            final Iterator iterator2 = items.iterator();
            while (iterator2.hasNext()) {
                final SortedBookmark sortedBookmark = (SortedBookmark)iterator2.next();
                // Each item is copied into a plain Bookmark marked preset, so sortIndex is not
                // carried into the store.
                final Bookmark bookmark = new Bookmark();
                bookmark.iconUrl = sortedBookmark.iconUrl;
                bookmark.isPreset = true;
                bookmark.serialNumber = sortedBookmark.serialNumber;
                bookmark.title = sortedBookmark.title;
                bookmark.type = sortedBookmark.type;
                bookmark.url = sortedBookmark.url;
                bookmark.bitmap = sortedBookmark.bitmap;
                list.add((Object)bookmark);
            }
            bookmarkStore.saveAll(list);
        }
        sendUpdate(bookmarkStore.queryAll(false), false);
    }
}
