/*
 * Robolectric tests of how the download store is kept in order. A finished download goes to a
 * shadowed media scanner, and the URI it answers with is written back to the row. Finished rows
 * beyond a thousand are trimmed, oldest first. The content provider inserts, queries and deletes
 * rows together with their request headers. The keep-alive job is scheduled at start, reports when
 * it runs and is scheduled again when it stops. Device and LocalFiles supply the started app and
 * the served files, and Device.waitFor polls until the work done on other threads shows up in the
 * database.
 */
package polaris.downloader.download;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.shared.data.DownloadDatabase;
import core.DownloadInitializer;
import nf.DownloadNotifier;
import polaris.downloader.BrowserApp;
import polaris.downloader.keepalive.KeepJobService;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Upkeep of the downloads database: the provider, the trim to 1000 finished rows, the media URI, the keep-alive job. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpkeepTest {

    /** Each test is a new start of the app: the download start's holder forgets the last test's app. */
    @After
    public void forgetTheApp() {
        DownloadInitializer.instance = null;
    }

    /** The device's media scanner: it answers each scanned file with a media store URI. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Static and never cleared, so the recorded paths, and the numbering of the URIs built
         * from them, carry over between tests in the same JVM; the scan test expects its file to
         * be the first entry.
         */
        static final List<String> scanned = new ArrayList<>();

        /**
         * Only paths[0] is recorded and answered, and the callback runs on the caller's thread
         * before scanFile returns.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            scanned.add(paths[0]);
            // The URI ends in the list size after the add, so the first scan gets .../media/1 and
            // the second gets .../media/2.
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/" + scanned.size()));
        }
    }

    @Test
    @Config(shadows = MediaScanner.class)
    public void aFinishedDownloadIsScannedAndItsMediaUriStored() throws Exception {
        try (LocalFiles server = new LocalFiles()) {
            // A fixed seed makes the 200 000 bytes the same on every run.
            byte[] data = new byte[200_000];
            new Random(7).nextBytes(data);
            server.files.put("/scan.mp4", data);
            String url = server.url("/scan.mp4");
            // On Wi-Fi the confirm sheet alone starts the download; on mobile data an extra prompt
            // would appear first.
            Device device = new Device(true);

            device.downloadFromPage(url, "video/mp4", data.length);

            // The media URI is written only after the scan callback, so waiting for a non-empty
            // value covers the whole chain from download to scan to update.
            assertTrue(Device.waitFor(() -> Device.row(url, "media_uri") != null && !Device.row(url, "media_uri").isEmpty()));
            assertEquals(200, Device.status(url));
            assertEquals(new File(device.folder, "scan.mp4").getPath(), MediaScanner.scanned.get(0));
            // Suffix 1 because this is the first scan MediaScanner has recorded.
            assertEquals("content://media/external/video/media/1", Device.row(url, "media_uri"));
        }
    }

    /**
     * Inserts a bare row with only uri, status and lastmod and returns the new row id, which
     * SQLiteDatabase.insert gives as -1 on failure.
     */
    private static long insert(SQLiteDatabase db, String uri, int status, long lastmod) {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        values.put("status", status);
        values.put("lastmod", lastmod);
        return db.insert("downloads", null, values);
    }

    /**
     * The predicate is pasted into the SQL text, so callers pass whole expressions such as "status
     * >= 200".
     */
    private static int count(String selection) {
        try (Cursor c = DownloadDatabase.getInstance().getWritableDb().rawQuery("SELECT COUNT(*) FROM downloads WHERE " + selection, null)) {
            // COUNT(*) always yields exactly one row, so moveToFirst lands on it.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void moreThanAThousandFinishedRowsAreTrimmedToTheNewestThousand() throws Exception {
        // The notifier's extra field holds the trim thread, as the cast below shows; waiting for
        // that thread to end keeps the start's trim from running against the rows inserted here.
        DownloadNotifier notifier = DownloadManager2.getInstance().handler.sourceHelper;
        // The trim the start ran on the empty table has ended.
        assertTrue(Device.waitFor(() -> !((Thread) notifier.extra).isAlive()));
        SQLiteDatabase db = DownloadDatabase.getInstance().getWritableDb();
        // A single transaction commits all 1006 inserts at once.
        db.beginTransaction();
        for (int i = 0; i < 1005; i++) {
            // Statuses alternate 200 and 490, both counted by status >= 200, and lastmod runs 0 to
            // 1004, so the rows with lastmod 0 to 4 are the five oldest finished ones.
            insert(db, "http://127.0.0.1/done" + i, i % 2 == 0 ? 200 : 490, i);
        }
        // Status 192 is below 200, so this row is not counted as finished and must survive the
        // trim.
        insert(db, "http://127.0.0.1/running", 192, 0);
        db.setTransactionSuccessful();
        db.endTransaction();

        // Each finished download ticks the notifier (DownloadTask.run); the 250th tick starts the trim again.
        for (int i = 0; i < 250; i++) {
            notifier.refresh();
        }

        // 1005 finished rows with the newest 1000 kept means five are deleted.
        assertTrue(Device.waitFor(() -> count("status >= 200") == 1000));
        // The five deleted rows are exactly those with lastmod 0 to 4.
        assertEquals(0, count("lastmod < 5 AND status >= 200"));
        assertEquals(1, count("status = 192"));
    }

    @Test
    public void theProviderQueriesAndDeletesRowsWithTheirHeadersThroughTheAppsResolver() {
        // Going through the application's resolver tests the registered provider rather than the
        // database helper.
        ContentResolver resolver = BrowserApp.instance.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uri", "http://127.0.0.1/a.mp4");
        values.put("status", 200);
        // The returned URI carries the new row id, which parseId takes out for the header insert.
        Uri row = resolver.insert(DownloadContract.CONTENT_URI, values);
        long id = ContentUris.parseId(row);
        ContentValues headers = new ContentValues();
        headers.put("http_header_0", "Cookie: a=1");
        // Headers go straight into request_headers keyed by download_id, so only the provider's
        // delete can remove them here.
        DownloadDatabase.insertRequestHeaders(DownloadDatabase.getInstance().getWritableDb(), id, headers);

        // The projection is _id then uri, so the uri is at column index 1.
        try (Cursor c = resolver.query(DownloadContract.CONTENT_URI, new String[]{"_id", "uri"}, "status >= '200'", null, "lastmod")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("http://127.0.0.1/a.mp4", c.getString(1));
        }
        assertEquals(1, resolver.delete(row, null, null));

        try (Cursor c = resolver.query(row, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // Reads request_headers directly to show that deleting the download row also removed its
        // header row.
        try (Cursor c = DownloadDatabase.getInstance().getWritableDb().rawQuery("SELECT * FROM request_headers WHERE download_id=?", new String[]{String.valueOf(id)})) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * Finds the pending job whose service is KeepJobService by class name, or returns null when
     * none is pending, so no job id is assumed.
     */
    private static JobInfo keepAliveJob(JobScheduler scheduler) {
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(KeepJobService.class.getName())) {
                return job;
            }
        }
        return null;
    }

    @Test
    public void theKeepAliveJobIsScheduledAtStartReportsOnRunAndIsScheduledAgainOnStop() {
        JobScheduler scheduler = BrowserApp.instance.getSystemService(JobScheduler.class);
        JobInfo job = keepAliveJob(scheduler);
        // Checked right after the app starts, so the job found was scheduled during the start.
        assertTrue(job.isPeriodic() && job.isPersisted());

        // buildService(...).create() runs onCreate, leaving the service ready for onStartJob.
        KeepJobService service = Robolectric.buildService(KeepJobService.class).create().get();
        // Taken before the call, so the stored active time must be at or after it.
        long before = System.currentTimeMillis();
        assertTrue(service.onStartJob(null));
        Preferences prefs = BrowserApp.instance.settings;
        // serviceActiveTime is read through its property delegate, which takes the owner and the
        // property slot at index 56.
        assertTrue((Long) prefs.serviceActiveTime.getValue(prefs, Preferences.delegatedProperties[56]) >= before);
        // ShadowLog captures android.util.Log output, so the event appears as a message under the
        // tag Analytics.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("nova_service_active")));

        // Clearing every job first means that the job found after onStopJob was scheduled by
        // onStopJob itself.
        scheduler.cancelAll();
        assertTrue(service.onStopJob(null));
        // The job scheduled again by onStopJob has id 3.
        assertEquals(3, keepAliveJob(scheduler).getId());
    }

    @Test
    public void aStoppedKeepAliveJobCancelsEveryJobWhenMoreThanEightyArePending() {
        JobScheduler scheduler = BrowserApp.instance.getSystemService(JobScheduler.class);
        // Ids 100 to 180 make 81 extra jobs using the keep-alive service's component, so with the
        // job from the start 82 are pending, which is more than eighty.
        for (int i = 100; i < 181; i++) {
            scheduler.schedule(new JobInfo.Builder(i, keepAliveJob(scheduler).getService()).setPeriodic(600000).build());
        }
        KeepJobService service = Robolectric.buildService(KeepJobService.class).create().get();

        service.onStopJob(null);

        // Even the keep-alive job is gone and not scheduled again, unlike the stop in the test
        // above.
        assertNull(keepAliveJob(scheduler));
        assertEquals(0, scheduler.getAllPendingJobs().size());
    }
}
