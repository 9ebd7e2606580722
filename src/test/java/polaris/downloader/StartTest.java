/*
 * A single test reads the application Robolectric created and checks, in order: the singletons,
 * the remote-config defaults, the one-time offer step, the default bookmarks written in the
 * background, the download engine and extractors, and the dynamically registered receivers. Only
 * the bookmark check waits, since that work finishes on another thread.
 */
package polaris.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import app.util2.RemoteConfig;
import database.BookmarkDao;
import polaris.downloader.download.DownloadManager2;
import polaris.downloader.extractor.VideoExtractorManager;

/** The program's start: BrowserApp.onCreate as Robolectric runs it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartRunsEveryStep() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        BrowserApp app = (BrowserApp) context;
        // settings, mInstance and appComponent.preferences must point to the objects this app
        // created, so code reaching them by any route sees one state.
        assertTrue(app.isSettingsLoaded());
        assertSame(app, BrowserApp.mInstance);
        assertSame(app.settings, BrowserApp.appComponent.preferences);

        // Remote config defaults from res/xml/default_remote_config.xml; an empty value stays empty.
        assertEquals("1", RemoteConfig.getString("versioncode"));
        assertEquals("", RemoteConfig.getString("force_update_source"));
        assertTrue(RemoteConfig.getString("update_home_show").contains("\"update_type\":2"));
        // An unknown key yields an empty string, not null.
        assertEquals("", RemoteConfig.getString("no_such_key"));

        // The offer entity is applied once, on the app's executor: the default bookmarks come in.
        assertFalse(app.settings.getWhetherToApplyOfferEntity());
        assertTrue(app.settings.getPreVirtualOfferDownloadTime() > 0);
        BookmarkDao bookmarks = app.getBillingManager();
        int count = 0;
        // Polls every 20 ms for up to 20 s until the bookmark table has a row. The loop stops on
        // whichever comes first, and the assertion below fails if the deadline passed with the
        // table still empty.
        for (long deadline = System.currentTimeMillis() + 20000; count == 0 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
            // try-with-resources closes each pass's cursor; COUNT(*) always returns one row, so
            // moveToFirst succeeds even on an empty table.
            try (Cursor cursor = bookmarks.getDatabase().rawQuery("SELECT COUNT(*) FROM bookmark", null)) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        }
        assertTrue(count > 0);

        // The download engine is wired and the extractors are registered.
        assertTrue(DownloadManager2.initialized);
        assertNotNull(DownloadManager2.getInstance().handler.scheduler);
        // A Vimeo video URL must match a registered extractor, and an unrecognised host must match
        // none.
        assertNotNull(VideoExtractorManager.getInstance().getSupportPlugin("https://vimeo.com/123456"));
        assertNull(VideoExtractorManager.getInstance().getSupportPlugin("https://unknown.example/"));

        // The connectivity receiver and the notification receiver listen.
        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        assertTrue(listens(receivers, "android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(listens(receivers, "polaris.view.videodownloader.intent.action.download_nofity_onclick"));
        assertTrue(listens(receivers, "polaris.view.videodownloader.intent.action.open_download_activity"));
    }

    /**
     * Returns true when any registered receiver's filter has the action; which receiver matched is
     * not checked.
     */
    private static boolean listens(List<ShadowApplication.Wrapper> receivers, String action) {
        for (ShadowApplication.Wrapper wrapper : receivers) {
            if (wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
