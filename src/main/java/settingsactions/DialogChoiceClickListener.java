/*
 * Handles a dialog click whose meaning depends on kind. Kind 0 applies a chosen maximum download
 * count, kind 1 stores the clicked position in an AtomicInteger, and kind 2 cancels an HTTP auth
 * request. Any other kind invokes an ActionTask. The target's type changes with kind, so each
 * branch's cast only holds if the creator passed the matching object, as SettingsDialogSetup does
 * by passing a PreferenceHolder with kind 0.
 */
package settingsactions;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

import app.browser.tasks.ActionTask;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.Analytics;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadManager2;
import polaris.downloader.download.DownloadExecutor;

import preferences.Preferences;

public final class DialogChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogChoiceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object targetData = target;

        String action;
        switch (kind) {
            case 0:
                BrowserApp instance = BrowserApp.instance;
                if (instance != null) {
                    Preferences prefs = instance.userPreferences;
                    if (prefs != null) {
                        // List positions are zero-based while the stored count is one-based, so
                        // picking the third row (which = 2) stores a count of 3.
                        Integer taskCount = which + 1;
                        prefs.downloadTaskCountDelegate.setValue(prefs, Preferences.delegatedProperties[51], taskCount);
                    }
                }

                String countText = String.valueOf(which + 1);

                ((PreferenceHolder) targetData).preference.setSummary(countText);
                DownloadManager2.getInstance();
                // The executor's thread limit is reloaded from the stored count and clamped to at
                // least 0. Queued downloads then get a chance to start under the new limit.
                DownloadExecutor.maxThreads = Math.max(BrowserApp.instance.userPreferences.getDownloadTaskCount(), 0);
                DownloadExecutor.getInstance().startNextTasks();

                // Only positions 0 to 5, the six rows the count dialog offers, log an analytics
                // event; any other position returns without logging.
                switch (which) {
                    case 0:
                        action = "settings_maxdownloads_choose_1";
                        break;
                    case 1:
                        action = "settings_maxdownloads_choose_2";
                        break;
                    case 2:
                        action = "settings_maxdownloads_choose_3";
                        break;
                    case 3:
                        action = "settings_maxdownloads_choose_4";
                        break;
                    case 4:
                        action = "settings_maxdownloads_choose_5";
                        break;
                    case 5:
                        action = "settings_maxdownloads_choose_6";
                        break;
                    default:
                        return;
                }

                Analytics.logEvent(null, action);
                return;

            case 1:
                ((AtomicInteger) targetData).set(which);
                return;

            case 2:
                ((HttpAuthHandler) targetData).cancel();
                return;

            default:
                ((ActionTask) targetData).invoke();
                return;
        }
    }
}
