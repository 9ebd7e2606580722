/*
 * Bundles unrelated roles in one class: kind picks the role, and each role reads its own types out
 * of the shared untyped slots first and second. The main role stores downloads. getWritableDb
 * lazily opens one helper kept in first, rows of downloads and request_headers are written and
 * read back into NotificationIcon or DownloadInfo, and methods calling checkHandlerThread must run
 * on handler 1's thread, which update and updateDownloadAsync post to. Other roles run a Room
 * migration, persist an installation JSON file, release pooled write locks, build AES-GCM-SIV
 * parameters and forward transfer, location, event and font calls. Each method casts first and
 * second to its own role's types, so it works only on an instance built for that role.
 */
package app.shared.data;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.session.g_2;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomSQLiteQuery;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.firebase.FirebaseApp;

import com.bumptech.glide.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.WriteLock;
import db.DownloadDbHelper;
import callbacks.ListCallback;
import app.crypto.RegexBuilder;
import di.AppComponent;
import app.dialogs.DownloadDialog;
import app.install.InstallationEntry;
import app.reporting.EventListener;
import app.res2.ContentInfoWrapper;
import utils.ThreadHandlers;
import app.transfer.ProgressListener;
import app.transfer.ResumeListener;
import app.transfer.Transfer;
import app.transfer.TransferRequest;
import app.ui.NameValueHolder;

import connectivity.ConnectivityMonitor;
import database.BookmarkDao;
import polaris.downloader.BrowserApp;
import polaris.downloader.R;
import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.NotificationIcon;
import polaris.downloader.extractor.model.ContentHeader;
import polaris.downloader.extractor.model.StreamInfo;

public final class DownloadDatabase implements Provider, io.reactivex.functions.Consumer, ResumeListener, ProgressListener,
        ListCallback, RemoteCall, adapter.GuidePagerAdapter.PageBinder {

    /**
     * Shared instance with kind 5, made by getInstance. Its first stays null until the first
     * getWritableDb call stores the download helper there.
     */
    public static DownloadDatabase instance;

    // Selects which role this instance plays and how first/second are interpreted.
    public final int kind;
    /**
     * Holds a different type per role: the download helper, the lock map, the key size, the card
     * bounds, the installation file, a context or a listener, depending on the constructor used.
     */
    public Object first;
    public Object second;

    /**
     * Creates the kind-5 instance on the first call; later calls return that same object.
     */
    public static DownloadDatabase getInstance() {
        if (instance == null) {
            instance = new DownloadDatabase(5);
        }
        return instance;
    }

    /**
     * Must run on handler 1's thread; otherwise checkHandlerThread throws a RuntimeException
     * before the try, so the caller sees it. Any database exception is printed and turns into
     * false. True means at least one row with this _id was changed.
     */
    public boolean updateDownload(long taskId, ContentValues contentValues) {
        checkHandlerThread();
        try {
            SQLiteDatabase db = this.getWritableDb();
            // update returns the number of rows it changed, so 0 means no row has this id and the
            // method returns false.
            long updateNum = (long)db.update("downloads", contentValues, "_id=?", new String[]{String.valueOf(taskId)});
            boolean updateFinished = updateNum > 0L;
            if (updateFinished) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes only the status column. Unlike updateDownload it makes no thread check, so it can be
     * called from any thread.
     */
    public boolean updateStatus(int status, long downloadId) {
        try {
            SQLiteDatabase db = this.getWritableDb();
            ContentValues ctv = new ContentValues();
            ctv.put("status", status);
            long updateNum = (long)db.update("downloads", ctv, "_id=?", new String[]{String.valueOf(downloadId)});
            boolean updateFinished = updateNum > 0L;
            if (updateFinished) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onDownloadsChanged(ArrayList listDownloads) {
        DownloadController controller = (DownloadController)this.second;
        Iterator iterator = listDownloads.iterator();

        while(true) {
            DownloadInfo downloadInfo;
            // The two nested do-while loops skip entries until one has status 4 and error 12 or
            // 13; the method returns when the iterator runs out.
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    downloadInfo = (DownloadInfo)iterator.next();
                } while(downloadInfo.status != 4);
            } while(downloadInfo.errorCode != 12 && downloadInfo.errorCode != 13);

            ArrayList titles = (ArrayList)this.first;
            // Equivalent to titles == null || titles.contains(title).
            if (titles != null && titles.contains(downloadInfo.title) || titles == null) {
                controller.scheduleResume(downloadInfo.taskId, true);
            }
        }

    }

    /**
     * first is Room's DatabaseConfiguration and second the open helper's delegate. When a full
     * chain of migrations from oldVersion to newVersion exists, the method drops the FTS sync
     * triggers, runs the chain, validates the schema and rewrites the master table. Otherwise it
     * either throws or drops and recreates the tables.
     */
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase, int oldVersion, int newVersion) {
        DatabaseConfiguration configuration = (DatabaseConfiguration)this.first;
        RoomOpenHelper.Delegate delegate = (RoomOpenHelper.Delegate)this.second;
        if (configuration != null) {
            RoomDatabase.MigrationContainer migrationMap = configuration.migrationContainer;
            List<Migration> migrations;
            findPath: {
                // Equal versions give an empty chain, so only the trigger drop, validation and
                // master-table write happen.
                if (oldVersion != newVersion) {
                    boolean migrateUp = newVersion > oldVersion;
                    List<Migration> fullPath = new ArrayList<>();
                    int start = oldVersion;

                    // Steps greedily. Going up, it takes the largest target at or below newVersion
                    // from the current version, because the keys are walked in descending order.
                    // Going down, it takes the smallest target at or above newVersion. Example: 1
                    // to 4 with migrations 1→2, 1→3 and 3→4: at 1 the keys are 3 then 2, so 3 is
                    // chosen; at 3 the only key is 4; the chain is [1→3, 3→4].
                    while(migrateUp ? start < newVersion : start > newVersion) {
                        // Maps each start version to its migrations keyed by target version; a
                        // version with no entry ends the search.
                        TreeMap<Integer, Migration> targetMap = (TreeMap<Integer, Migration>)((Map)migrationMap.getMigrations()).get(start);
                        if (targetMap != null) {
                            boolean found = false;
                            Iterator<Integer> keys = (migrateUp ? targetMap.descendingKeySet() : targetMap.keySet()).iterator();

                            while(keys.hasNext()) {
                                Integer key = keys.next();
                                int targetVersion = key;
                                if (migrateUp ? targetVersion <= newVersion && targetVersion > start
                                        : targetVersion >= newVersion && targetVersion < start) {
                                    fullPath.add(targetMap.get(key));
                                    found = true;
                                    start = targetVersion;
                                    break;
                                }
                            }

                            if (found) {
                                continue;
                            }
                        }
                        // Any version with no usable step makes the whole chain null, which sends
                        // control to the destructive branch below.
                        migrations = null;
                        break findPath;
                    }

                    migrations = fullPath;
                } else {
                    migrations = Collections.emptyList();
                }
            }

            if (migrations != null) {
                List<String> triggerNames = new ArrayList<>();
                // The trigger names are collected and the cursor is closed before any DROP runs,
                // so the schema is not changed while sqlite_master is being read.
                Cursor cursor = supportSQLiteDatabase.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

                try {
                    while(cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }

                Iterator<String> triggerIterator = triggerNames.iterator();

                while(triggerIterator.hasNext()) {
                    String triggerName = triggerIterator.next();
                    // Only triggers with this prefix are dropped; any other trigger stays in
                    // place.
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        supportSQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }

                Iterator<Migration> migrationIterator = migrations.iterator();

                while(migrationIterator.hasNext()) {
                    Migration migration = migrationIterator.next();
                    migration.migrate(supportSQLiteDatabase);
                }

                // Validation runs once, after every step of the chain; a mismatch throws with the
                // expected-versus-found text, and the master table is then left unwritten.
                RoomOpenHelper.ValidationResult result = delegate.onValidateSchema(supportSQLiteDatabase);
                if (!result.isValid) {
                    throw new IllegalStateException("Migration didn't properly handle: " + (String)result.expectedFoundMsg);
                }

                this.createMasterTable(supportSQLiteDatabase);
                return;
            }
        }

        DatabaseConfiguration config = (DatabaseConfiguration)this.first;
        // Throws when there is no configuration, or when migrations are required and the case is
        // not a downgrade with destructive downgrade allowed. Example: 5 to 3 with
        // allowDestructiveMigrationOnDowngrade proceeds even if requireMigration is set; 3 to 5
        // with requireMigration throws.
        if (config == null || (!(oldVersion > newVersion && config.allowDestructiveMigrationOnDowngrade) && config.requireMigration)) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }

        // The destructive path drops these seven tables by fixed names, so all of their rows are
        // lost. The callbacks are told next, and the delegate then recreates the tables empty.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Dependency`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WorkTag`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WorkName`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Preference`");
        // The database's callbacks are the ones its configuration was built with.
        List callbacks = config.callbacks;
        // A null callback list simply skips the notifications.
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback)callbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
        delegate.createAllTables(supportSQLiteDatabase);
    }

    /**
     * Reads the installation file named by getInstallationFile in 16 KiB chunks and parses it as
     * JSON. A missing or unreadable file, or bad JSON, yields an empty object, so every field
     * takes its default (null strings, 0 numbers, status 0).
     */
    public InstallationEntry readPersistedInstallation() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[16384];

        JSONObject obj;
        try {
            FileInputStream fileInputStream = new FileInputStream(this.getInstallationFile());

            readFile: {
                try {
                    while(true) {
                        // read returns -1 at end of file; until then, each chunk's bytes are
                        // appended to buffer.
                        int bytesRead = fileInputStream.read(readBuffer, 0, 16384);
                        if (bytesRead < 0) {
                            obj = new JSONObject(buffer.toString());
                            break readFile;
                        }

                        buffer.write(readBuffer, 0, bytesRead);
                    }
                } finally {
                    // The stream is closed even when read throws; that IOException then reaches
                    // the outer catch and gives the empty object.
                    fileInputStream.close();
                }

            }
        } catch (IOException e) {
            obj = new JSONObject();
        } catch (JSONException e) {
            obj = new JSONObject();
        }

        // optString with a null fallback yields null for an absent key. saveInstallation omits
        // null fields, so these read back as null too.
        String fid = obj.optString("Fid", null);
        int status = obj.optInt("Status", 0);
        String authToken = obj.optString("AuthToken", null);
        String refreshToken = obj.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = obj.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = obj.optLong("ExpiresInSecs", 0L);
        String fisError = obj.optString("FisError", null);
        // The stored Status integer indexes the array from values(5); a number outside that
        // array's range throws ArrayIndexOutOfBoundsException.
        int registrationStatus = RegexBuilder.values(5)[status];
        // When the looked-up value is 0, a NullPointerException is thrown instead of returning an
        // entry.
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        } else {
            String missing =  registrationStatus == 0 ? " registrationStatus" : "";
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:".concat(missing));
            } else {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
        }
    }

    /**
     * first maps safeKey to a WriteLock whose interestedThreads counts its holders and waiters.
     * Under this object's monitor the count drops by one. At zero the lock leaves the map and goes
     * back to the pool in second. The lock is unlocked only after the monitor is left.
     */
    public void releaseLock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            Object lock = ((HashMap)this.first).get(safeKey);
            // An unknown safeKey fails here with Glide's NullPointerException rather than a lookup
            // error further down.
            Preconditions.checkNotNull(lock, "Argument must not be null");
            writeLock = (WriteLock)lock;
            int interestedThreads = writeLock.interestedThreads;
            // A count below 1 means nobody holds this lock, so releasing it again throws.
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }

            writeLock.interestedThreads = interestedThreads - 1;
            if (writeLock.interestedThreads == 0) {
                WriteLock removed = (WriteLock)((HashMap)this.first).remove(safeKey);
                // The map entry must be the very lock whose count was just decremented; otherwise
                // it throws.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ContentInfoWrapper pool = (ContentInfoWrapper)this.second;
                synchronized ((ArrayDeque)pool.target) {
                    // The pool's deque is capped at 10 locks; any extra lock is not kept.
                    if (((ArrayDeque)pool.target).size() < 10) {
                        ((ArrayDeque)pool.target).offer(removed);
                    }
                }
            }
        }
        writeLock.lock.unlock();
    }

    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        // Only 16 or 32 is accepted. The value goes into first, where buildKey reads it.
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
        } else {
            this.first = keySize;
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView)this.second;
        // CardView keeps its shadow bounds and its own padding setter to itself (its public
        // setPadding does nothing), so the bounds stay in first and the sums go in as the card's
        // content padding; the insets are read from its public getters less the previous bounds.
        if (this.first == null) {
            // The bounds start as an all-zero Rect, so on the first call the insets are exactly
            // the card's current content padding.
            this.first = new Rect();
        }
        Rect bounds = (Rect)this.first;
        // Worked case: previous bounds 4 on each side and content padding 12 give insets of 8. A
        // new call with 2 on each side stores 2 and sets the padding to 10. Repeated calls
        // therefore replace the bounds instead of adding to them.
        Rect insets = new Rect(cardView.getContentPaddingLeft() - bounds.left, cardView.getContentPaddingTop() - bounds.top, cardView.getContentPaddingRight() - bounds.right, cardView.getContentPaddingBottom() - bounds.bottom);
        bounds.set(left, top, right, bottom);
        cardView.setContentPadding(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom);
    }

    /**
     * Writes values into the download's row on the database thread (handler 1), as
     * updateDownload must; the engines call this from their own threads. done, when given, runs
     * on handler 3 afterwards.
     */
    public void update(long taskId, ContentValues values, Runnable done) {
        ThreadHandlers.post(1, () -> {
            updateDownload(taskId, values);
            // done runs whether or not updateDownload changed a row, since its result is dropped
            // here.
            if (done != null) {
                ThreadHandlers.post(3, done);
            }
        });
    }

    public void updateDownloadAsync(long taskId,
                                    ContentValues contentValuesUpdate,
                                    Consumer<Boolean> updateDownloadCallback) {
        // h is handler 1 itself, so the callback runs on the database thread as a later message,
        // not on the caller's thread.
        Handler h = ThreadHandlers.getHandler(1);
        ThreadHandlers.post(1, () -> {
            boolean updated = updateDownload(taskId, contentValuesUpdate);
            // updated is false both when no row matched and when the update threw.
            h.post(() -> updateDownloadCallback.accept(updated));
        });
    }

    /**
     * Leaves first and second null; getInstance uses this with kind 5, and getWritableDb fills
     * first later.
     */
    public DownloadDatabase(int kind) {
        this.kind = kind;
    }

    /**
     * Sets only second; first stays null until a role method fills it, as getInstallationFile and
     * setCardPadding do.
     */
    public DownloadDatabase(int kind, Object second) {
        this.kind = kind;
        this.second = second;
    }

    public DownloadDatabase(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes second before first, the reverse of the three-argument constructor.
     */
    public DownloadDatabase(int kind, Object second, Object first, boolean unused) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Lock-registry role (kind 18): first is the safeKey-to-WriteLock map and second the lock pool
     * that releaseLock reads.
     */
    public DownloadDatabase() {
        this.kind = 18;
        this.first = new HashMap();
        this.second = new ContentInfoWrapper(6);
    }

    /**
     * first is always the work database, which getDependentWorkSpecIds queries. second is the
     * work-tag DAO for kind 17 and the dependency DAO for any other kind.
     */
    public DownloadDatabase(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        switch(kind) {
            case 17:
                this.first = database;
                this.second = database.workTagDao();
                break;
            default:
                this.first = database;
                this.second = database.dependencyDao();
        }

    }

    /**
     * Backend-discovery role (kind 14): first is the context; second stays null until getBackend
     * builds and caches the backend map.
     */
    public DownloadDatabase(Context context) {
        this.kind = 14;
        this.second = null;
        this.first = context;
    }

    /**
     * Replaces the download's header list with the stored header/value rows, then adds Cookie and
     * Referer from its own fields unless a stored header already has that name, compared
     * case-insensitively. Example: a stored "cookie" row plus cookies "b=2" adds no second Cookie.
     */
    public static void readRequestHeaders(Cursor cursor, NotificationIcon downloadInfo) {
        downloadInfo.listeners.clear();
        int headerIndex = cursor.getColumnIndexOrThrow("header");
        int valueIndex = cursor.getColumnIndexOrThrow("value");
        // The loop starts with moveToFirst, so the cursor's prior position does not matter; an
        // empty cursor adds no pairs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String header = cursor.getString(headerIndex);
            String value = cursor.getString(valueIndex);
            downloadInfo.listeners.add(Pair.create(header, value));
        }

        // A null cookies or referrer field adds nothing.
        if (downloadInfo.cookies != null && !hasHeader(downloadInfo, "Cookie")) {
            downloadInfo.listeners.add(Pair.create("Cookie", downloadInfo.cookies));
        }
        if (downloadInfo.referrer != null && !hasHeader(downloadInfo, "Referer")) {
            downloadInfo.listeners.add(Pair.create("Referer", downloadInfo.referrer));
        }
    }

    /**
     * Compares names case-insensitively and skips pairs whose name is null; an empty list gives
     * false.
     */
    public static boolean hasHeader(NotificationIcon list, String name) {
        Iterator iterator = list.listeners.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            if (pair.first != null && ((String) pair.first).equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each value whose key starts with http_header_ must read "Name: value". It is split at the
     * first colon only and both sides are trimmed, then one request_headers row is inserted per
     * header. Example: "Host: a:8080" becomes header "Host", value "a:8080".
     */
    public static void insertRequestHeaders(SQLiteDatabase db, long downloadId, ContentValues values) {
        ContentValues headerPair = new ContentValues();
        // The one ContentValues is reused for every row: download_id stays set, and header and
        // value are overwritten on each pass.
        headerPair.put("download_id", Long.valueOf(downloadId));
        Iterator iterator = values.valueSet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            if (((String) pair.getKey()).startsWith("http_header_")) {
                String line = pair.getValue().toString();
                // A header line with no colon throws IllegalArgumentException at the point it is
                // met, after any headers the loop already inserted.
                if (!line.contains(":")) {
                    throw new IllegalArgumentException("Invalid HTTP header line: " + line);
                }
                String[] parts = line.split(":", 2);
                headerPair.put("header", parts[0].trim());
                headerPair.put("value", parts[1].trim());
                db.insert("request_headers", null, headerPair);
            }
        }
    }

    /**
     * The column-to-field mapping does not follow the names everywhere. For example, savePath
     * comes from website, progress from deleted, cancelFlag from control, and mobileAllowed from
     * bypass_recommended_size_limit. Any missing column throws IllegalArgumentException, and empty
     * strings become null.
     */
    public static void readDownloadInfo(Cursor cursor, NotificationIcon downloadInfo) {
        downloadInfo.taskId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        downloadInfo.url = getStringOrNull(cursor, "uri");
        downloadInfo.savePath = getStringOrNull(cursor, "website");
        downloadInfo.filePath = getStringOrNull(cursor, "file");
        downloadInfo.downloadFile = getStringOrNull(cursor, "download_file");
        downloadInfo.mediaUri = getStringOrNull(cursor, "media_uri");
        downloadInfo.mimeType = getStringOrNull(cursor, "mimetype");

        int visibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));

        downloadInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        downloadInfo.retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("numfailed"));
        int allowedNetworks = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        // Only the low 28 bits of the method column are used.
        downloadInfo.method = allowedNetworks & 268435455;
        downloadInfo.lastAttemptTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
        getStringOrNull(cursor, "notificationextras");
        downloadInfo.cookies = getStringOrNull(cursor, "cookiedata");
        downloadInfo.userAgent = getStringOrNull(cursor, "useragent");
        downloadInfo.referrer = getStringOrNull(cursor, "referer");
        downloadInfo.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        downloadInfo.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
        downloadInfo.boostBytes = cursor.getLong(cursor.getColumnIndexOrThrow("boost_bytes"));
        downloadInfo.eTag = getStringOrNull(cursor, "etag");

        int scanned = cursor.getInt(cursor.getColumnIndexOrThrow("scanned"));

        downloadInfo.progress = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
        int types = cursor.getInt(cursor.getColumnIndexOrThrow("allowed_network_types"));
        // A stored 0 is read as 6; any other value is kept as stored.
        downloadInfo.allowedNetworkMask = types == 0 ? 6 : types;
        int roaming = cursor.getInt(cursor.getColumnIndexOrThrow("allow_roaming"));

        int metered = cursor.getInt(cursor.getColumnIndexOrThrow("allow_metered"));
        downloadInfo.mobileAllowed = cursor.getInt(cursor.getColumnIndexOrThrow("bypass_recommended_size_limit"));
        downloadInfo.cancelFlag = cursor.getInt(cursor.getColumnIndexOrThrow("control"));


        int workOver = cursor.getInt(cursor.getColumnIndexOrThrow("continuing_state"));

        downloadInfo.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("download_time"));
    }

    /**
     * A missing column throws IllegalArgumentException from getColumnIndexOrThrow. Both a null and
     * an empty string come back as null.
     */
    public static String getStringOrNull(Cursor cursor, String columnName) {
        String s = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * Returns media_uri of one row whose file column equals file, or null when no row matches.
     * With no ORDER BY, any one of several matching rows may be chosen.
     */
    public static String getMediaUri(SQLiteDatabase db, String file) {
        Cursor cursor = null;
        try {
            cursor = db.query("downloads", new String[]{"media_uri"}, "file=?", new String[]{file}, null, null,
                    null, "1");
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            // The cursor is closed on every path, including when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps the name and value TextViews in the view's tag, so findViewById runs only on the first
     * bind of each view. A tag of another type would fail the cast.
     */
    public static NameValueHolder getViewHolder(View view) {
        NameValueHolder holder = (NameValueHolder) view.getTag();
        if (holder == null) {
            holder = new NameValueHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.value = (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
        }
        return holder;
    }

    public static void checkHandlerThread() {
        // Compares thread ids with the looper thread of handler 1 and throws a bare
        // RuntimeException from any other thread. updateDownload and loadDownload call this first.
        if (ThreadHandlers.getHandler(1).getLooper().getThread().getId() != Thread.currentThread().getId()) {
            throw new RuntimeException();
        }
    }

    /**
     * True when the current thread is the thread of the handler's looper.
     */
    public static boolean isOnHandlerThread(DownloadDatabase obj, Handler handler) {
        return handler.getLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Fields again differ from their column names: title comes from uri, url from website,
     * filePath and fileName from file, directory from media_uri. The single stored status is decoded
     * into both status and errorCode.
     */
    public static DownloadInfo readDownloadItem(Cursor cursor) {
        DownloadInfo downloadItem = new DownloadInfo();
        int _idIndex = cursor.getColumnIndexOrThrow("_id");
        int title_index = cursor.getColumnIndexOrThrow("uri");
        int source_index = cursor.getColumnIndexOrThrow("website");
        int root_path_index = cursor.getColumnIndexOrThrow("file");
        int mineType_index =  cursor.getColumnIndexOrThrow("mimetype");
        int create_time_index = cursor.getColumnIndexOrThrow("lastmod");
        int status_index = cursor.getColumnIndexOrThrow("status");
        int file_name_index = cursor.getColumnIndexOrThrow("file");
        int path_index = cursor.getColumnIndexOrThrow("media_uri");
        int size_index = cursor.getColumnIndexOrThrow("current_bytes");
        int total_index =  cursor.getColumnIndexOrThrow("total_bytes");
        int system_progress_index = cursor.getColumnIndexOrThrow("boost_bytes");

        downloadItem.taskId = cursor.getLong(_idIndex);
        downloadItem.title = cursor.getString(title_index);
        downloadItem.url = cursor.getString(source_index);
        downloadItem.filePath = cursor.getString(root_path_index);
        downloadItem.mimeType = cursor.getString(mineType_index);
        // lastmod holds epoch milliseconds, which Date takes directly.
        downloadItem.createDate = new Date(cursor.getLong(create_time_index));

        int status = cursor.getInt(status_index);
        // The one stored status integer is passed to two separate calls, one giving status and one
        // giving errorCode.
        downloadItem.status = g_2.B(status);
        downloadItem.errorCode = g_2.o(status);

        downloadItem.fileName = cursor.getString(file_name_index);
        downloadItem.directory = cursor.getString(path_index);

        downloadItem.downloadedBytes = cursor.getLong(size_index);
        downloadItem.totalBytes = cursor.getLong(total_index);
        downloadItem.progressBytes = cursor.getLong(system_progress_index);

        return downloadItem;
    }

    /**
     * Precedence: source's value if it reads as a Long, else target's existing value, else
     * defaultValue. Example: source lacks the column and target holds 5, so 5 stays; with neither,
     * defaultValue is written.
     */
    public static final void putWithDefault(String column, ContentValues source, ContentValues target,
                                            Long defaultValue) {
        Long value = source.getAsLong(column);
        if (value != null) {
            target.put(column, value);
        }
        if (!target.containsKey(column)) {
            target.put(column, defaultValue);
        }
    }

    public static void deleteDatabaseFile(String fileName) {
        // In-memory and blank names are skipped, since they have no file on disk.
        if (!fileName.equalsIgnoreCase(":memory:") && fileName.trim().length() != 0) {
            try {
                // SQLiteDatabase.deleteDatabase also removes the journal and WAL side files; any
                // failure here is ignored.
                SQLiteDatabase.deleteDatabase(new File(fileName));
            } catch (Exception e) {
            }
        }
    }

    public void createMarkerFile() {
        // first is the marker's file name and second its directory.
        String markerName = (String)this.first;

        // createNewFile returns false without error when the marker already exists; only an
        // IOException is logged.
        try {
            // second is the marker directory.
            (new File((File)this.second, markerName)).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(markerName), e);
        }
    }

    /**
     * Forwards to the resume listener in first, passing the request stored in second in place of
     * the given transfer.
     */
    @Override
    public void resume(Transfer transfer) {
        ((ResumeListener)this.first).resume((TransferRequest)this.second);
    }

    /**
     * Forwards progress to the listener in first, again with second's request in place of the
     * transfer; its boolean result is returned unchanged.
     */
    @Override
    public boolean onTransferProgress(Transfer transfer, int current, int total) {
        return ((ProgressListener)this.first).onTransferProgress((TransferRequest)this.second, current, total);
    }

    /**
     * Serves as a Play services remote call: first is the request and second the PendingIntent.
     * Kind 9 registers geofences; every other kind requests activity transition updates.
     */
    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        zzda locationClient = (zzda) client;
        TaskCompletionSource source = (TaskCompletionSource) completionSource;
        switch (this.kind) {
            case 9: {
                // The client completes the source itself.
                locationClient.zzq((GeofencingRequest) this.first, (PendingIntent) this.second, source);
                return;
            }
            default: {
                // Activity transitions go through the public ActivityRecognition client.
                com.google.android.gms.location.ActivityRecognition.getClient(locationClient.getContext())
                        .requestActivityTransitionUpdates((ActivityTransitionRequest) this.first, (PendingIntent) this.second)
                        .addOnCompleteListener(task -> {
                            // Completes the caller's task source from the transition request's own
                            // task: a null result on success, its exception otherwise.
                            if (task.isSuccessful()) {
                                source.setResult(null);
                            } else {
                                source.setException(task.getException());
                            }
                        });
                return;
            }
        }
    }

    /**
     * Takes a parsed content header and ignores null or non-positive lengths, so an unknown size
     * never overwrites the stream's length. Otherwise it stores the length and refreshes the
     * dialog's list.
     */
    @Override
    public void accept(Object obj) {
        ContentHeader header = (ContentHeader) obj;
        if (header != null && header.length > 0L) {
            long length = header.length;
            ((StreamInfo)this.first).setLength(length);
            ((DownloadDialog)this.second).adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a name-to-class map once from the meta-data of the TransportBackendDiscovery service
     * and caches it in second. Each call then creates a new factory through the class's
     * no-argument constructor, and returns null for an unknown name or any failure to instantiate.
     */
    public BackendFactory getBackend(String name) {
        if (this.second == null) {
            Context context = (Context)this.first;
            Bundle metaData = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                ServiceInfo info = null;
                if (packageManager != null) {
                    // The flag 128 is PackageManager.GET_META_DATA, without which metaData would
                    // be absent.
                    info = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                }

                if (info != null) {
                    metaData = info.metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            Map backends;
            // A missing service or missing meta-data leaves an empty map, which is cached too, so
            // lookups then always return null.
            if (metaData == null) {
                backends = Collections.emptyMap();
            } else {
                HashMap<String, String> found = new HashMap<>();
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // Each backend:X value is a comma list of names, each mapped to X.
                        // Example: "backend:p.F" with value "a, b" gives a→p.F and b→p.F; names
                        // that appear under several keys keep the last one seen.
                        String[] entries = ((String)value).split(",", -1);
                        for (String entry : entries) {
                            String trimmed = entry.trim();
                            if (!trimmed.isEmpty()) {
                                // substring(8) removes the eight-character "backend:" prefix.
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }

            this.second = backends;
        }

        String className = (String)((Map)this.second).get(name);
        if (className == null) {
            return null;
        } else {
            try {
                return (BackendFactory)Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Log.w("BackendRegistry", "Class ".concat(className).concat(" is not found."));
            } catch (IllegalAccessException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className).concat("."));
            } catch (InstantiationException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className).concat("."));
            } catch (NoSuchMethodException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className));
            } catch (InvocationTargetException e) {
                Log.w("BackendRegistry", "Could not instantiate ".concat(className));
            }

            return null;
        }
    }

    public File getInstallationFile() {
        // The null check is repeated inside the synchronized block, so threads that race here
        // still create only one File.
        if ((File)this.first == null) {
            synchronized (this) {
                if ((File)this.first == null) {
                    FirebaseApp app = (FirebaseApp)this.second;
                    // getApplicationContext checks that the app is not deleted.
                    File filesDir = app.getApplicationContext().getFilesDir();
                    // The persistence key is part of the name, so each FirebaseApp gets its own
                    // file in the app's files directory.
                    String fileName = "PersistedInstallation." + ((FirebaseApp)this.second).getPersistenceKey() + ".json";
                    this.first = new File(filesDir, fileName);
                }
            }
        }
        return (File)this.first;
    }

    /**
     * first is a context, used for the key string, and second the preferences. An absent
     * preference reads as "", which fails to parse and gives 0, as does any non-numeric value.
     */
    public int getPlayerType() {
        String pref_player_key = ((Context)this.first).getString(R.string.pref_key_player);
        String value = ((SharedPreferences)this.second).getString(pref_player_key, "");

        int playerType;
        try {
            playerType = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            playerType = 0;
        }
        return playerType;
    }

    /**
     * An absent preference gives false.
     */
    public boolean isMediaDataSourceEnabled() {
        String pref_player_usemediadatasource_key = ((Context)this.first).getString(R.string.pref_key_using_mediadatasource);
        boolean enabled = ((SharedPreferences)this.second).getBoolean(pref_player_usemediadatasource_key, false);
        return enabled;
    }

    @Override
    public Object get() {
        // Kind 0 builds a network monitor; every other kind builds the bookmark database. Each
        // call returns a new object.
        switch (this.kind) {
            case 0: {
                // The app's network monitor reads the ConnectivityManager from its context.
                BrowserApp app = (BrowserApp)((AppComponent)this.second).module.application;
                ConnectivityMonitor monitor = new ConnectivityMonitor();
                monitor.context = app;
                return monitor;
            }
            default: {
                BrowserApp app = (BrowserApp)((AppComponent)this.second).module.application;
                return new BookmarkDao(app);
            }
        }
    }

    /**
     * Events whose params carry _o equal to "clx" go to the listener in first; all others go to
     * the one in second. A bundle without a name is dropped, missing params become an empty
     * bundle, and a null listener drops the event.
     */
    public void logEvent(Bundle bundle) {
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);

        String name = bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }

            EventListener listener;
            if ("clx".equals(params.getString("_o"))) {
                listener = (EventListener)this.first;
            } else {
                listener = (EventListener)this.second;
            }

            if (listener != null) {
                listener.handleEvent(params, name);
            }
        }

    }

    public void dispatch(int code, Typeface value) {
        Executor executor = (Executor)this.second;
        FontsContractCompat.FontRequestCallback handler = (FontsContractCompat.FontRequestCallback)this.first;
        // Only code 0 passes the typeface on; other codes pass just the code.
        if (code == 0) {
            // Both callbacks run on the executor in second rather than on the caller's thread.
            executor.execute(() -> handler.onTypefaceRetrieved(value));
        } else {
            executor.execute(() -> handler.onTypefaceRequestFailed(code));
        }

    }

    /**
     * Creates the master table if needed. The fixed id 42 with INSERT OR REPLACE keeps a single
     * row, whose hash is overwritten on every call.
     */
    public void createMasterTable(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Needs the key size from setKeySize in first and a variant in second; a missing one throws
     * GeneralSecurityException naming it.
     */
    public AesGcmSivParameters buildKey() throws GeneralSecurityException {
        Integer keySize = (Integer)this.first;
        GeneralSecurityException error;
        if (keySize == null) {
            error = new GeneralSecurityException("Key size is not set");
            throw error;
        } else if ((AesGcmSivParameters.Variant)this.second == null) {
            error = new GeneralSecurityException("Variant is not set");
            throw error;
        } else {
            return AesGcmSivParameters.builder().setKeySizeBytes(keySize).setVariant((AesGcmSivParameters.Variant)this.second).build();
        }
    }

    /**
     * Returns the ids of work specs that list prerequisiteId as a prerequisite, in the order the
     * cursor yields them, or an empty list. A null id binds SQL NULL, which "=" never matches, so
     * it gives an empty list.
     */
    public ArrayList<String> getDependentWorkSpecIds(String prerequisiteId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }

        RoomDatabase database = (WorkDatabase_Impl)this.first;
        // Room throws here on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);

        ArrayList<String> ids;
        try {
            ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            // The cursor is closed and the pooled query released even when reading throws.
            query.release();
        }
        return ids;
    }

    /**
     * Writes the entry as JSON to a temp file in the files directory, then renames it over the
     * installation file, so readers never see a half-written file. JSONObject.put with a null
     * value removes the key, so null fields are absent from the file. JSON and IO failures are
     * ignored.
     */
    public void saveInstallation(InstallationEntry entry) {

        try {
            JSONObject obj = new JSONObject();
            obj.put("Fid", entry.fid);
            obj.put("Status", RegexBuilder.ordinal(entry.registrationStatus));
            obj.put("AuthToken", entry.authToken);
            obj.put("RefreshToken", entry.refreshToken);
            obj.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            obj.put("ExpiresInSecs", entry.expiresInSecs);
            obj.put("FisError", entry.fisError);
            FirebaseApp app = (FirebaseApp) this.second;
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.getApplicationContext().getFilesDir());
            FileOutputStream output = new FileOutputStream(tmpFile);
            output.write(obj.toString().getBytes("UTF-8"));
            output.close();
            // A failed rename throws IOException, which the catch below ignores, leaving the old
            // file in place.
            if (!tmpFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Must run on handler 1's thread, since checkHandlerThread throws before the try otherwise.
     * When no row has this id, downloadInfo is left unchanged. When the row exists, its request
     * headers are loaded as well, and errors are printed, not thrown.
     */
    public void loadDownload(long taskId, NotificationIcon downloadInfo) {
        checkHandlerThread();
        Cursor cursor = null;
        Cursor headerCursor = null;
        try {
            SQLiteDatabase db = this.getWritableDb();
            cursor = db.rawQuery("select * from downloads where _id=" + taskId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DownloadDatabase.readDownloadInfo(cursor, downloadInfo);
                    // Headers are read only after the download row was found, since
                    // readRequestHeaders relies on the cookie and referrer fields that
                    // readDownloadInfo just set.
                    headerCursor = db.rawQuery("select * from request_headers where download_id=" + taskId, null);
                    if (headerCursor != null) {
                        headerCursor.moveToFirst();
                        DownloadDatabase.readRequestHeaders(headerCursor, downloadInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
            if (headerCursor != null) {
                headerCursor.close();
            }
        }
    }

    /**
     * Creates the helper from the application context on first use; first must be null or a
     * DownloadDbHelper. Synchronized, so threads that open it at once share one helper (two
     * helpers on one file would both create the tables).
     */
    public synchronized SQLiteDatabase getWritableDb() {
        if (this.first == null) {
            this.first = new DownloadDbHelper(BrowserApp.app);
        }
        return ((DownloadDbHelper)this.first).getWritableDatabase();
    }


    /** Guide holder (kind 6): binds one guide page; see guide.GuidePages. */
    @Override
    public void bindPage(android.view.View view, Object item) {
        guide.GuidePages.bind(this, view, item);
    }

    /** The download records' writable database. */
    public SQLiteDatabase openDatabase() {
        return getWritableDb();
    }
}
