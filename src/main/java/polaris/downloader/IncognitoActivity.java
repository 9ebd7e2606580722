/*
 * Incognito BrowserActivity: it reports itself as incognito, inflates the incognito menu before
 * the inherited menu setup, passes each new intent to handleIntent before super, and writes no
 * history because saveHistory is empty.
 */
package polaris.downloader;

import android.content.Intent;
import android.view.Menu;

import dialogs.DialogTask;

import polaris.downloader.browser.activity.BrowserActivity;

import io.reactivex.Completable;

import app.res2.MenuResources;

import app.tasks.SettingsAction;

public final class IncognitoActivity extends BrowserActivity {
    public static final int initialFlag = 0;

    @Override
    public final void registerCloseHandler() {
        // Registers a SettingsAction that refers to closeBrowser on this class.
        addTask(new SettingsAction(0, this, IncognitoActivity.class, "closeBrowser", "closeBrowser()V", 0, 19));
    }

    @Override
    public final Completable createBrowserTask() {
        DialogTask dialogTask = new DialogTask(6, this);
        return Completable.fromAction(dialogTask);
    }

    @Override
    public final boolean isIncognito() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.incognito, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void saveHistory(String str, String str2) {
    }
}
