/*
 * Provides twenty-three small one-argument callbacks behind one Function1, with caseIndex choosing
 * which runs when invoke is called. The branches fall into groups: flattening, passing through or
 * filtering lists; storing settings toggles in the app's Preferences, some with an analytics
 * event; writing text to a file and forming a file URL for it; and collecting entry keys or nested
 * WebView bundles. Each branch casts o to the type it expects, and any throwable, including the
 * IOException from file writes, leaves invoke unchanged through sneakyThrow.
 */
package app.browser.tasks;

import android.os.Bundle;

import analytics.Analytics;
import data.Bookmark;
import data.BookmarkFolder;
import app.entries.KeyedEntry;
import functions.Function1;
import kotlin.io.CloseableKt;
import app.jobs.JobElement;
import kotlin.Pair;
import kotlin.Unit;
import app.loaders.PageLoader;
import app.network.AppLog;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import preferences.Preferences;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import polaris.downloader.BrowserApp;
import polaris.downloader.settings.fragment.NewSettingsFragment;

/**
 * Holds no state but caseIndex, so one instance can serve any number of invocations.
 */
public final class SettingsCallback implements Function1 {
   public final int caseIndex;

   public SettingsCallback(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke(Object o) {
      try {
         // i serves only as the loop index in the default branch.
         int i = 0;
         Unit unit = Unit.INSTANCE;
         switch(this.caseIndex) {
         case 0:
            // Joins a list of lists into one list, keeping order; cases 0 and 1 behave the same.
            return CollectionsKt.flatten((List)o);
         case 1:
            return CollectionsKt.flatten((List)o);
         case 2: {
            Boolean enabled = (Boolean)o;
            // Unboxing a null o throws NullPointerException here, before any preference is
            // changed.
            boolean booleanValue = enabled;
            int state = NewSettingsFragment.state;
            BrowserApp app = BrowserApp.instance;
            // When the app or its preferences are not yet set, the value is not stored, yet the
            // analytics event below is still logged.
            if(app != null) {
               Preferences preferences = app.preferences;
               if(preferences != null) {
                  // Index 47 is the property this code pairs with downloadWifiOnly.
                  KProperty property = Preferences.delegatedProperties[47];
                  preferences.downloadWifiOnly.setValue(preferences, property, enabled);
               }
            }
            // The event name follows the new value; e.g. true logs
            // settings_downloadwifionly_turn_on.
            Analytics.logEvent(null,
                  booleanValue ? "settings_downloadwifionly_turn_on"
                  : "settings_downloadwifionly_turn_off");
            return unit;
         }
         case 3: {
            Boolean enabled = (Boolean)o;
            boolean booleanValue = enabled;
            int state = NewSettingsFragment.state;
            BrowserApp app = BrowserApp.instance;
            if(app != null) {
               Preferences preferences = app.preferences;
               if(preferences != null) {
                  // Index 50 is the property this code pairs with turboDownloadMode; the event
                  // logic matches case 2.
                  KProperty property = Preferences.delegatedProperties[50];
                  preferences.turboDownloadMode.setValue(preferences, property, enabled);
               }
            }
            Analytics.logEvent(null,
                  booleanValue ? "settings_turbodownloadmode_turn_on"
                  : "settings_turbodownloadmode_turn_off");
            return unit;
         }
         case 4: {
            int state = NewSettingsFragment.state;
            return unit;
         }
         case 5: {
            Boolean enabled = (Boolean)o;
            int state = NewSettingsFragment.state;
            BrowserApp app = BrowserApp.instance;
            if(app != null) {
               Preferences preferences = app.preferences;
               if(preferences != null) {
                  // Index 1 goes with adBlockEnabled. Unlike the toggles above, no event is logged
                  // for this one.
                  KProperty property = Preferences.delegatedProperties[1];
                  preferences.adBlockEnabled.setValue(preferences, property, enabled);
               }
            }
            return unit;
         }
         case 6: {
            Boolean enabled = (Boolean)o;
            int state = NewSettingsFragment.state;
            BrowserApp app = BrowserApp.instance;
            if(app != null) {
               Preferences preferences = app.preferences;
               if(preferences != null) {
                  // Index 15 goes with savePasswords, and no event is logged for it either.
                  KProperty property = Preferences.delegatedProperties[15];
                  preferences.savePasswords.setValue(preferences, property, enabled);
               }
            }
            return unit;
         }
         case 7:
            // Returns the same list object, only cast.
            return (List)o;
         case 8: {
            Iterable items = (List)o;
            ArrayList folders = new ArrayList<>();
            // Keeps only BookmarkFolder items, in their original order; other items are dropped.
            for(Object item : items) {
               if(item instanceof BookmarkFolder) {
                  folders.add(item);
               }
            }
            return folders;
         }
         case 9:
            return (Bookmark)o;
         case 10: {
            Pair pair = (Pair)o;
            File file = (File)pair.getFirst();
            String text = (String)pair.getSecond();
            // Opening with append set to false truncates, so the file's old content is replaced,
            // not extended.
            FileWriter writer = new FileWriter(file, false);
            try {
               writer.write(text);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(writer, e);
               }
            }
            writer.close();
            return unit;
         }
         case 11:
            return "file://" + (File)((Pair)o).getFirst();
         case 12: {
            Pair pair = (Pair)o;
            File file = (File)pair.getFirst();
            String text = (String)pair.getSecond();
            // Same truncating write as case 10.
            FileWriter writer = new FileWriter(file, false);
            try {
               writer.write(text);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(writer, e);
               }
            }
            writer.close();
            return unit;
         }
         case 13:
            return "file://" + (File)((Pair)o).getFirst();
         case 14: {
            int code = PageLoader.code;
            return unit;
         }
         case 15: {
            Pair pair = (Pair)o;
            File file = (File)pair.getFirst();
            String text = (String)pair.getSecond();
            // Same truncating write as case 10.
            FileWriter writer = new FileWriter(file, false);
            try {
               writer.write(text);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(writer, e);
               }
            }
            writer.close();
            return unit;
         }
         case 16:
            return "file://" + (File)((Pair)o).getFirst();
         case 17:
            return unit;
         case 18: {
            AppLog log = BrowserApp.appLog;
            return unit;
         }
         case 19: {
            Long value = (Long)o;
            AppLog log = BrowserApp.appLog;
            // True only when o is zero; a null o throws NullPointerException.
            return value.longValue() == 0L;
         }
         case 20:
            // Anything that is not a JobElement, null included, maps to null.
            return o instanceof JobElement ? (JobElement)o : null;
         case 21: {
            Iterable entries = (List)o;
            // Keys are gathered in input order, then copied into a HashSet, so duplicates collapse
            // and order is lost.
            ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for(KeyedEntry entry : (Iterable<KeyedEntry>)entries) {
               keys.add(entry.key);
            }
            // mapCapacity sizes the set for the key count so that filling it does not force a
            // resize.
            HashSet set = new HashSet<>(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 12)));
            CollectionsKt.toCollection(keys, set);
            return set;
         }
         default: {
            // Collects the nested bundles stored under keys starting with "WEBVIEW_".
            Bundle bundle = (Bundle)o;
            Set<String> keys = bundle.keySet();
            ArrayList matching = new ArrayList<>();
            for(String key : keys) {
               // The prefix test is case-sensitive, so "webview_" keys are skipped.
               if(StringsKt.startsWith(key, "WEBVIEW_", false)) {
                  matching.add(key);
               }
            }
            ArrayList bundles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matching, 10));
            int size = matching.size();
            while(i < size) {
               Object key = matching.get(i);
               i++;
               // getBundle gives null for a key whose value is not a Bundle, so the list may hold
               // nulls.
               bundles.add(bundle.getBundle((String)key));
            }
            return bundles;
         }
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked exceptions unchanged from a method that cannot declare them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
