/*
 * Gathers many small callbacks into one class: the constructor stores three untyped operands and
 * an int type, and each interface method casts those operands to what its branch needs, so a
 * mismatched type and operand set fails only at the cast. The Continuation path writes transport
 * events to SQLite, splitting large payloads into ordered chunks, reads them back by rejoining
 * those chunks, and builds client metrics from dropped-event counts. execute() drives the write by
 * creating a type 3 instance and handing it to the event store. Other paths write and read favicon
 * PNGs in the app cache directory under one shared hash-based file name. The rest handle bookmark
 * and folder popup-menu choices, update bookmark and history rows, forward network-request
 * callbacks, and settle a TaskCompletionSource from the first Task outcome.
 */
package app.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.UrlResponseInfo;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import app.browser.listeners.BrowserLauncher;
import app.browser.tasks.ActionTask;
import app.browser.tasks.ResultHandler;
import app.dispatch.DeleteTask;
import app.dispatch.TaskRouter;
import app.res2.IdResources;

import b5.g_2;
import b5.i;

import bookmarks.BookmarkListFragment;

import data.Bookmark;
import data.BookmarkFolder;

import com.applovin.impl.n2_2;
import com.applovin.impl.n_2;
import com.applovin.impl.p_2;
import com.applovin.impl.q_2;
import com.applovin.impl.r8_2;
import com.applovin.impl.sdk.l_2;
import com.applovin.impl.v2_2;
import com.applovin.impl.w2_2;
import com.applovin.impl.x4_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import database.BookmarkDao;
import database.BookmarkInsertTask;
import database.BookmarkRepository;

import dialogs.BookmarksDialogBuilder;

import favicon.FaviconModel;
import favicon.IconInfo;

import history.BookmarkDataSource;

import icons.IconResult;

import app.web.h0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import polaris.downloader.browser.activity.BrowserActivity;

import u4.h_2;
import u4.k_2;

import urls.UriExtensions;

import app.transfer.d1_2;
import app.transfer.f1_2;
import app.transfer.t0_2;
import app.transfer.t_2;
import app.transfer.w0_2;
import app.transfer.x0_2;
import app.transfer.x_2;

/**
 * Shared callback holder; {@link #type} selects which of the callbacks an instance performs.
 */
public final class RaceContinuation implements Continuation, PopupMenu.OnMenuItemClickListener, g_2, w2_2.a_2,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener,
        x4_2.b_2, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, x_2, x0_2,
        io.reactivex.functions.Action, io.reactivex.CompletableOnSubscribe {

    /**
     * Selects the branch in the methods that switch on it; methods without a switch ignore it. In
     * apply, 3 stores an event, 4 reads events, and any other value builds metrics.
     */
    public final int type;
    /**
     * Main operand, usually the object the callback works on, such as an event store, DAO,
     * fragment or completion source; its expected type depends on type and on which method is
     * called.
     */
    public final Object target;
    /**
     * First extra operand; for apply case 3 it is the event to store, for case 4 the list that
     * receives the events read.
     */
    public final Object first;
    /**
     * Second extra operand; for apply case 3 the transport context, for case 4 the context
     * attached to every event read, otherwise the metrics builder.
     */
    public final Object second;

    /**
     * Argument order is target, first, second, then type; execute() relies on it when building new
     * RaceContinuation(eventStore, event, transportContext, 3), which lines up with apply case 3.
     */
    public RaceContinuation(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(n2_2 request, v2_2 response) {
        // Type 6 passes the operands to p_2.a; any other type goes to q_2.a with first cast to a
        // List, so only those two operand shapes are valid here.
        switch (this.type) {
            case 6:
                p_2.a((p_2) this.target, (l_2) this.first, (n_2) this.second, request, response);
                return;
            default:
                q_2.a((q_2) this.target, (List) this.first, (l_2) this.second, request, response);
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        // Kept in a local because both the size check in case 3 and reason code 2 in the default
        // case report the same CACHE_FULL reason.
        LogEventDropped.Reason cacheFull = LogEventDropped.Reason.CACHE_FULL;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (this.type) {
            case 3:
                {
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    i eventStore = (i) target;
                    long pageCount = eventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    // Database size is page_size times page_count; for example, 4096-byte pages
                    // and 2560 pages give 10,485,760 bytes.
                    long dbSize = eventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    b5.a_2 config = eventStore.d;
                    long maxDbSize = config.a;
                    h_2 event = (h_2) first;
                    String transportName = event.a;
                    // A full store rejects the event before anything is inserted: it records one
                    // dropped event with CACHE_FULL for the transport name and returns -1 instead
                    // of a row id. The test is >=, so reaching the limit exactly already counts as
                    // full.
                    if (dbSize >= maxDbSize) {
                        eventStore.e(1L, cacheFull, transportName);
                        return -1L;
                    }
                    u4.i transportContext = (u4.i) second;
                    // A non-null result is reused as context_id; null makes the branch below
                    // insert a new transport_contexts row, and the generated row id then serves as
                    // context_id.
                    Long existingContextId = i.b(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.a);
                        contextValues.put("priority", Integer.valueOf(e5.a_2.a(transportContext.c)));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transportContext.b;
                        // Extras are optional; when they are null the column is left out of the
                        // insert.
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    k_2 payload = event.c;
                    byte[] bytes = payload.b;
                    int maxBlobSize = config.e;
                    // Payloads up to and including config.e bytes are kept in the events row
                    // itself; larger ones get an empty payload there and are written to
                    // event_payloads instead.
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", transportName);
                    eventValues.put("timestamp_ms", Long.valueOf(event.d));
                    eventValues.put("uptime_ms", Long.valueOf(event.e));
                    eventValues.put("payload_encoding", payload.a.a);
                    eventValues.put("code", event.b);
                    eventValues.put("num_attempts", Integer.valueOf(0));
                    eventValues.put("inline", Boolean.valueOf(inline));
                    eventValues.put("payload", inline ? bytes : new byte[0]);
                    eventValues.put("product_id", event.g);
                    eventValues.put("pseudonymous_id", event.h);
                    eventValues.put("experiment_ids_clear_blob", event.i);
                    eventValues.put("experiment_ids_encrypted_blob", event.j);
                    // The event row goes in first because its id links the chunk and metadata rows
                    // inserted after it.
                    long eventId = database.insert("events", null, eventValues);
                    if (!inline) {
                        // Payloads larger than the blob limit are stored as numbered chunks.
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        // Worked example: 250,000 bytes with an 80,000-byte limit gives
                        // ceil(3.125) = 4 chunks, covering bytes 0–80,000, 80,000–160,000,
                        // 160,000–240,000 and 240,000–250,000. sequence_num runs from 1 to 4, and
                        // case 4 reads the chunks back ordered by it.
                        for (int chunk = 1; chunk <= chunkCount; chunk++) {
                            // Math.min trims the last chunk so copyOfRange never runs past the end
                            // of the payload.
                            byte[] chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(chunk));
                            chunkValues.put("bytes", chunkBytes);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row tied to the new event id;
                    // an empty map adds no rows.
                    for (Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // Returns the new events row id; execute() casts the store call's result to
                    // Long.
                    return eventId;
                }
            case 4:
                {
                    // Columns are read by position: 0 id, 1 transport name, 2 timestamp, 3 uptime,
                    // 4 payload encoding, 5 inline payload, 6 code, 7 inline flag, 8 product id, 9
                    // pseudonymous id, and 10 and 11 the experiment id blobs. The query that
                    // produced the cursor must select them in that order.
                    Cursor cursor = (Cursor) input;
                    i eventStore = (i) target;
                    eventStore.getClass();
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Any non-zero integer counts as inline, matching the Boolean that case 3
                        // stores.
                        boolean inline = cursor.getInt(7) != 0;
                        o3.f_2 builder = new o3.f_2(0);
                        builder.f = new HashMap<>();
                        String transportName = cursor.getString(1);
                        // A row without a transport name stops the whole read with
                        // NullPointerException; events from earlier rows stay in the list in
                        // first.
                        if (transportName == null) {
                            throw new NullPointerException("Null transportName");
                        }
                        builder.a = transportName;
                        builder.d = cursor.getLong(2);
                        builder.e = cursor.getLong(3);
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding column falls back to i.f.
                            r4.b_2 encoding = encodingName == null ? i.f : new r4.b_2(encodingName);
                            builder.c = new k_2(encoding, cursor.getBlob(5));
                        } else {
                            String encodingName = cursor.getString(4);
                            r4.b_2 encoding = encodingName == null ? i.f : new r4.b_2(encodingName);
                            // Non-inline payloads are rebuilt from event_payloads, ordered by
                            // sequence_num so the chunks join in the order case 3 wrote them.
                            Cursor chunkCursor = eventStore.a().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num");
                            byte[] bytes;
                            try {
                                ArrayList chunks = new ArrayList<>();
                                int totalLength = 0;
                                // The first pass only collects chunks and sums their lengths so
                                // the result array can be allocated once at its exact size; chunks
                                // of 80,000, 80,000, 80,000 and 10,000 bytes give 250,000.
                                while (chunkCursor.moveToNext()) {
                                    byte[] blob = chunkCursor.getBlob(0);
                                    chunks.add(blob);
                                    totalLength += blob.length;
                                }
                                bytes = new byte[totalLength];
                                int offset = 0;
                                // The second pass copies each chunk at the running offset; with no
                                // chunk rows the payload is an empty array.
                                for (int index = 0; index < chunks.size(); index++) {
                                    byte[] chunk = (byte[]) chunks.get(index);
                                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                    offset += chunk.length;
                                }
                            } finally {
                                // Closing in finally keeps the chunk cursor from staying open when
                                // reading or copying throws.
                                chunkCursor.close();
                            }
                            builder.c = new k_2(encoding, bytes);
                        }
                        // Nullable columns set a builder field only when a value is present; a
                        // null leaves the field unset.
                        if (!cursor.isNull(6)) {
                            builder.b_4 = Integer.valueOf(cursor.getInt(6));
                        }
                        if (!cursor.isNull(8)) {
                            builder.g = Integer.valueOf(cursor.getInt(8));
                        }
                        if (!cursor.isNull(9)) {
                            builder.h = cursor.getString(9);
                        }
                        if (!cursor.isNull(10)) {
                            builder.i = cursor.getBlob(10);
                        }
                        if (!cursor.isNull(11)) {
                            builder.j = cursor.getBlob(11);
                        }
                        h_2 event = builder.f();
                        // Each event is paired with its row id and the transport context from
                        // second, then appended to the caller's list in first; the method returns
                        // null, so results travel only through that list.
                        b5.b_2 persistedEvent = new b5.b_2(id, (u4.i) second, event);
                        ((ArrayList) first).add(persistedEvent);
                    }
                    return null;
                }
            default:
                {
                    // Expects rows of (log source, reason code, count) and turns them into a
                    // ClientMetrics value.
                    Cursor cursor = (Cursor) input;
                    i eventStore = (i) target;
                    eventStore.getClass();
                    HashMap droppedBySource = (HashMap) first;
                    while (cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonCode = cursor.getInt(1);
                        // Codes 1 to 6 map to specific reasons; 0 and any unlisted code stay
                        // REASON_UNKNOWN, and unlisted codes are also logged.
                        LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                        if (reasonCode != 0) {
                            if (reasonCode == 1) {
                                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            } else if (reasonCode == 2) {
                                reason = cacheFull;
                            } else if (reasonCode == 3) {
                                reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                            } else if (reasonCode == 4) {
                                reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                            } else if (reasonCode == 5) {
                                reason = LogEventDropped.Reason.INVALID_PAYLOD;
                            } else if (reasonCode == 6) {
                                reason = LogEventDropped.Reason.SERVER_ERROR;
                            } else {
                                Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                            }
                        }
                        long count = cursor.getLong(2);
                        // Groups rows by log source, creating a list the first time a source
                        // appears. Rows ("a", 2, 5) and ("a", 3, 1) give one entry "a" holding a
                        // CACHE_FULL count of 5 and a PAYLOAD_TOO_BIG count of 1.
                        if (!droppedBySource.containsKey(logSource)) {
                            droppedBySource.put(logSource, new ArrayList<>());
                        }
                        ((List) droppedBySource.get(logSource)).add(LogEventDropped.newBuilder().setEventsDroppedCount(count).setReason(reason).build());
                    }
                    h0_2 metricsBuilder = (h0_2) second;
                    // One LogSourceMetrics per source is appended to the builder's list; HashMap
                    // iteration order is unspecified, so the order of sources in the output is not
                    // fixed.
                    for (Iterator iterator = droppedBySource.entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        LogSourceMetrics sourceMetrics = LogSourceMetrics.newBuilder().setLogSource((String) entry.getKey()).setLogEventDroppedList(Collections.unmodifiableList((List) entry.getValue())).build();
                        ((ArrayList) metricsBuilder.b).add(sourceMetrics);
                    }
                    // The window's end is taken from eventStore.b.g() before the start is read.
                    long now = eventStore.b.g();
                    SQLiteDatabase database = eventStore.a();
                    database.beginTransaction();
                    TimeWindow timeWindow;
                    try {
                        // The window start is last_metrics_upload_ms, read inside a transaction;
                        // the code expects the table to hold a row, since the result of moveToNext
                        // is not checked.
                        Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                        try {
                            stateCursor.moveToNext();
                            long lastUpload = stateCursor.getLong(0);
                            timeWindow = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(now).build();
                        } finally {
                            stateCursor.close();
                        }
                        // The transaction is marked successful only after the window is built, so
                        // an exception while reading ends it without that mark.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    metricsBuilder.a = timeWindow;
                    // Current size uses the same page formula as case 3, while the reported
                    // maximum comes from b5.a_2.f.a rather than the store's own config.
                    long pageCount = eventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long dbSize = eventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    StorageMetrics storageMetrics = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(dbSize).setMaxCacheSizeBytes(b5.a_2.f.a).build();
                    metricsBuilder.c = GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build();
                    metricsBuilder.d = (String) eventStore.e.get();
                    // Assembles the result from the builder fields just set: window, per-source
                    // list, global metrics, and the namespace taken from eventStore.e.get().
                    return ClientMetrics.newBuilder().setWindow((TimeWindow) metricsBuilder.a).setLogSourceMetricsList(Collections.unmodifiableList((ArrayList) metricsBuilder.b)).setGlobalMetrics((GlobalMetrics) metricsBuilder.c).setAppNamespace((String) metricsBuilder.d).build();
                }
        }
    }

    /**
     * All work is in b, so a FileNotFoundException from opening the output file propagates out of
     * subscribe rather than reaching the emitter.
     */
    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) throws FileNotFoundException {
        b(emitter);
    }

    /**
     * Writes the bitmap in second as a PNG to the cache file for the icon URL in target, using the
     * FaviconModel in first for the Context.
     */
    public void b(io.reactivex.CompletableEmitter emitter) throws FileNotFoundException {
        Bitmap icon = (Bitmap) this.second;
        IconInfo iconInfo = UriExtensions.toIconInfo(Uri.parse((String) this.target));
        // A URL that yields no IconInfo completes at once, and no file is written.
        if (iconInfo == null) {
            emitter.onComplete();
            return;
        }
        FaviconModel model = (FaviconModel) this.first;
        String key = iconInfo.key;
        Context app = model.app;
        // The file name is the decimal hashCode of the icon key plus ".png", the same rule c uses
        // when reading, so the two must change together; a negative hash just gives a name like
        // "-12345.png".
        String hash = String.valueOf(key.hashCode());
        File file = new File(app.getCacheDir(), hash + ".png");
        // Opening the stream creates or truncates the file before the bitmap is compressed into
        // it.
        FileOutputStream stream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 does not affect the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            // onComplete is signalled before the stream is closed below, so a failure while
            // closing can only be logged.
            emitter.onComplete();
        } catch (Throwable error) {
            // On a write failure, closeFinally closes the stream along with the error. The failure is
            // logged and the emitter is never signalled.
            Throwable logged = error;
            try {
                kotlin.io.CloseableKt.closeFinally(stream, error);
            } catch (Throwable closeError) {
                logged = closeError;
            }
            Log.e("Closeable", "Unable to parse results", logged);
            return;
        }
        try {
            stream.close();
        } catch (Throwable error) {
            Log.e("Closeable", "Unable to parse results", error);
        }
    }

    /**
     * Resolves the icon for the URL in target by trying, in order, a fallback for URLs without
     * IconInfo, the in-memory cache, and then the PNG written by b. Every path ends in onSuccess
     * and none calls onError.
     */
    public void c(io.reactivex.SingleEmitter emitter) {
        String url = (String) this.target;
        FaviconModel model = (FaviconModel) this.first;
        String title = (String) this.second;
        IconInfo iconInfo = UriExtensions.toIconInfo(Uri.parse(url));
        if (iconInfo == null) {
            // The fallback icon is built from the title in second.
            emitter.onSuccess(IconResult.of(model.fallbackIcon(title)));
            return;
        }
        Bitmap cached = model.cachedIcon(url);
        if (cached != null) {
            emitter.onSuccess(IconResult.of(cached));
            return;
        }
        Context app = model.app;
        // Same naming rule as b: the decimal hashCode of the key plus ".png".
        String hash = String.valueOf(iconInfo.key.hashCode());
        File file = new File(app.getCacheDir(), hash + ".png");
        if (file.exists()) {
            // A file that exists but fails to decode falls through to the fallback icon; it is
            // neither deleted nor retried.
            Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), model.bitmapOptions);
            if (decoded != null) {
                // The decoded bitmap is stored under the full url, not the icon key, while holding
                // the monitor of model.iconCache.
                synchronized (model.iconCache) {
                    model.iconCache.put(url, decoded);
                }
                emitter.onSuccess(IconResult.of(decoded));
                return;
            }
        }
        emitter.onSuccess(IconResult.of(model.fallbackIcon(title)));
    }

    @Override
    public Object execute() {
        // Takes the scheduler from target, the transport context from first and the event from
        // second.
        z4.a_2 scheduler = (z4.a_2) this.target;
        i eventStore = (i) scheduler.d;
        eventStore.getClass();
        u4.i transportContext = (u4.i) this.first;
        h_2 event = (h_2) this.second;
        // Level 3 is Log.DEBUG, so this branch runs only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable(j3.a_2.w("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(transportContext.c);
        }
        ((Long) eventStore.c(new RaceContinuation(eventStore, event, transportContext, 3))).getClass();
        // Scheduling happens only after the store call returns, so a throwing store schedules
        // nothing. A cache-full store returns -1 without throwing, and scheduling still happens.
        scheduler.a.schedule(transportContext, 1, false);
        return null;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        // Forwards the FormError stored in second together with the new formError; this method
        // does nothing else.
        com.applovin.impl.privacy.cmp.a_2.c((com.applovin.impl.privacy.cmp.a_2) this.target, (com.applovin.impl.privacy.cmp.a_2.a_3) this.first, (FormError) this.second, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Passes target, the Activity in first and the object in second to a static method of
        // target's class.
        com.applovin.impl.privacy.cmp.a_2.b((com.applovin.impl.privacy.cmp.a_2) this.target, (Activity) this.first, (com.applovin.impl.privacy.cmp.a_2.a_3) this.second);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Object first = this.first;
        Object second = this.second;
        Object target = this.target;
        // Type 1 handles the menu for a single bookmark, with target the Activity, first the
        // Bookmark and second the fragment. Any other type handles a folder's menu, with target
        // the fragment, first the Activity and second the folder.
        switch (this.type) {
            case 1:
                {
                    // A null menu item gives a null id, which matches no action, yet the method
                    // still returns true.
                    Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                    int action_open_new_tab = IdResources.action_open_new_tab;
                    Activity activity = (Activity) target;
                    Bookmark bookmark = (Bookmark) first;
                    if (itemId == null || itemId.intValue() != action_open_new_tab) {
                        int action_open_background = IdResources.action_open_background;
                        BookmarkListFragment page = (BookmarkListFragment) second;
                        if (itemId == null || itemId.intValue() != action_open_background) {
                            int action_edit_bookmark = IdResources.action_edit_bookmark;
                            if (itemId == null || itemId.intValue() != action_edit_bookmark) {
                                int action_delete = IdResources.action_delete;
                                // Delete runs the DAO task on page.databaseScheduler and delivers
                                // its result on the main scheduler to ResultHandler through
                                // TaskRouter.
                                if (itemId != null && itemId.intValue() == action_delete) {
                                    BookmarkDao bookmarkDao = (BookmarkDao) page.getBookmarkModel();
                                    BookmarkInsertTask deleteTask = new BookmarkInsertTask(bookmarkDao, bookmark, 1);
                                    io.reactivex.Single single = io.reactivex.Single.fromCallable(deleteTask);
                                    io.reactivex.Single scheduled = single.subscribeOn(page.databaseScheduler).observeOn(page.getMainScheduler());
                                    ResultHandler resultHandler = new ResultHandler(1, page, bookmark);
                                    scheduled.subscribe(new TaskRouter(12, resultHandler));
                                }
                            } else {
                                BookmarksDialogBuilder dialogBuilder = page.bookmarksDialogBuilder;
                                // Editing only opens the dialog; ActionTask(1, page, bookmark) is
                                // handed to the dialog along with the bookmark.
                                dialogBuilder.showEditBookmarkDialog(activity, bookmark, new ActionTask(1, page, bookmark));
                            }
                        } else {
                            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                            // A background open passes false, keeps this activity open and lets
                            // the fragment react through handleBackgroundOpen.
                            BrowserLauncher.openUrl(activity, bookmark.url, false);
                            page.handleBackgroundOpen(bookmark.url);
                        }
                    } else {
                        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                        // A new-tab open passes true and then finishes this activity.
                        BrowserLauncher.openUrl(activity, bookmark.url, true);
                        activity.finish();
                    }
                    // Returns true for every click, matched id or not, so the popup treats every
                    // click as handled.
                    return true;
                }
            default:
                {
                    Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                    int action_rename_folder = IdResources.action_rename_folder;
                    BookmarkListFragment page = (BookmarkListFragment) target;
                    BookmarkFolder bookmarkFolder = (BookmarkFolder) second;
                    if (itemId == null || itemId.intValue() != action_rename_folder) {
                        int action_delete = IdResources.action_delete;
                        if (itemId != null && itemId.intValue() == action_delete) {
                            BookmarkRepository repository = page.getBookmarkModel();
                            String folderTitle = bookmarkFolder.getTitle();
                            BookmarkDao bookmarkDao = (BookmarkDao) repository;
                            DeleteTask deleteTask = new DeleteTask(10, bookmarkDao, folderTitle);
                            io.reactivex.Completable completable = io.reactivex.Completable.fromAction(deleteTask);
                            // Folder delete, keyed on the folder title, runs on the database
                            // scheduler; DeleteTask(2, page, folder) runs on the main scheduler
                            // after it completes.
                            io.reactivex.Completable scheduled = completable.subscribeOn(page.databaseScheduler).observeOn(page.getMainScheduler());
                            DeleteTask onDeleted = new DeleteTask(2, page, bookmarkFolder);
                            scheduled.subscribe(new io.reactivex.internal.observers.CallbackCompletableObserver(onDeleted));
                        }
                    } else {
                        BookmarksDialogBuilder dialogBuilder = page.bookmarksDialogBuilder;
                        ActionTask renameTask = new ActionTask(0, page, bookmarkFolder);
                        // Rename opens a dialog using the Activity from first, and ActionTask(0,
                        // page, folder) is handed to it.
                        dialogBuilder.showRenameFolderDialog((Activity) first, bookmarkFolder, renameTask);
                    }
                    return true;
                }
        }
    }

    @Override
    public Object run_2() {
        // Type 17 forwards a completed read and any other type forwards a redirect; both wrap the
        // platform UrlResponseInfo with t_2.b before calling the callback held by target.
        try {
            switch (this.type) {
                case 17:
                    {
                        UrlResponseInfo responseInfo = (UrlResponseInfo) this.first;
                        ze.p_2 callbackWrapper = (ze.p_2) this.target;
                        t_2 wrappedInfo = t_2.b(responseInfo);
                        callbackWrapper.a.onReadCompleted(callbackWrapper.b, wrappedInfo, (ByteBuffer) this.second);
                        return null;
                    }
                default:
                    {
                        UrlResponseInfo responseInfo = (UrlResponseInfo) this.first;
                        ze.p_2 callbackWrapper = (ze.p_2) this.target;
                        t_2 wrappedInfo = t_2.b(responseInfo);
                        callbackWrapper.a.onRedirectReceived(callbackWrapper.b, wrappedInfo, (String) this.second);
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not, so callers
            // see the real exception rather than a wrapper; the throw keyword is there only
            // because the compiler cannot tell that sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object then(Task task) {
        // A successful task hands its result to the TaskCompletionSource; trySetResult ignores the
        // call if the source is already settled, so only the first outcome counts.
        if (task.isSuccessful()) {
            ((TaskCompletionSource) this.target).trySetResult(task.getResult());
            return Tasks.forResult(null);
        }
        // A failed task forwards its exception the same way. A task that neither succeeded nor
        // failed flips the shared AtomicBoolean: the first such task only sets it, and the second
        // finds it already true and cancels the CancellationTokenSource.
        if (task.getException() != null) {
            ((TaskCompletionSource) this.target).trySetException(task.getException());
        } else if (((AtomicBoolean) this.first).getAndSet(true)) {
            ((CancellationTokenSource) this.second).cancel();
        }
        // Every path returns an already-completed Task of null, so chained work never waits on
        // this continuation.
        return Tasks.forResult(null);
    }

    @Override
    public void a(boolean success, Object response, Object error) {
        // Forwards the postback outcome to r8_2.b with response and error cast to String, so a
        // non-String value here throws ClassCastException.
        r8_2.b((r8_2) this.target, (AppLovinPostbackListener) this.first, (String) this.second, success, (String) response, (String) error);
    }

    @Override
    public void run() throws IOException {
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (this.type) {
            case 11:
                {
                    // Case 11 updates the bookmark row matched by the url of the Bookmark in
                    // second, using values built from the Bookmark in first.
                    BookmarkDao bookmarkDao = (BookmarkDao) target;
                    ContentValues values = bookmarkDao.toContentValues((Bookmark) first);
                    String[] whereArgs = {((Bookmark) second).url};
                    // When no row matches, the update is retried once with
                    // BookmarkDao.alternateUrl of that url; the row count of the retry is not
                    // checked.
                    if (bookmarkDao.getDatabase().update("bookmark", values, "url=?", whereArgs) == 0) {
                        bookmarkDao.getDatabase().update("bookmark", values, "url=?", new String[]{BookmarkDao.alternateUrl(whereArgs[0])});
                    }
                    return;
                }
            case 12:
                {
                    BookmarkDao bookmarkDao = (BookmarkDao) target;
                    String oldFolder = (String) first;
                    String newFolder = (String) second;
                    ContentValues values = new ContentValues(1);
                    values.put("folder", newFolder);
                    // Every bookmark whose folder equals the old name moves to the new one; when
                    // nothing matches, nothing changes and no error is raised.
                    bookmarkDao.getDatabase().update("bookmark", values, "folder=?", new String[]{oldFolder});
                    return;
                }
            case 13:
                {
                    ContentValues values = new ContentValues();
                    String title = (String) second;
                    // A null title is stored as an empty string, both here and in the insert
                    // below, so the column never receives null.
                    values.put("title", title == null ? "" : title);
                    values.put("time", Long.valueOf(System.currentTimeMillis()));
                    BookmarkDataSource bookmarkDataSource = (BookmarkDataSource) target;
                    String url = (String) first;
                    // Looks up at most one history row for the url and reads visited_cnt at index
                    // 1.
                    Cursor cursor = bookmarkDataSource.getDatabase().query(false, "history", new String[]{"url", "visited_cnt"}, "url = ?", new String[]{url}, null, null, null, "1");
                    try {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // An existing row gets its count raised by one, for example from 3 to
                            // 4, together with the new title and time.
                            values.put("visited_cnt", Integer.valueOf(cursor.getInt(1) + 1));
                            bookmarkDataSource.getDatabase().update("history", values, "url = ?", new String[]{url});
                        } else {
                            String insertTitle = title == null ? "" : title;
                            long now = System.currentTimeMillis();
                            SQLiteDatabase database = bookmarkDataSource.getDatabase();
                            ContentValues insertValues = new ContentValues();
                            insertValues.put("url", url);
                            insertValues.put("title", insertTitle);
                            insertValues.put("time", Long.valueOf(now));
                            insertValues.put("visited_cnt", Integer.valueOf(1));
                            // A first visit inserts a row with visited_cnt set to 1.
                            database.insert("history", null, insertValues);
                        }
                    } catch (Throwable error) {
                        // On failure the cursor is closed by closeFinally together with the error,
                        // and then the error is rethrown. On success it is closed below.
                        kotlin.io.CloseableKt.closeFinally(cursor, error);
                        throw error;
                    }
                    cursor.close();
                    return;
                }
            case 19:
                {
                    t0_2 callbackWrapper = (t0_2) target;
                    f1_2 callback = callbackWrapper.a;
                    d1_2 responseInfo = (d1_2) first;
                    String newLocation = (String) second;
                    // Case 19 forwards the redirect to the callback, passing the wrapper's field d
                    // as the request.
                    callback.onRedirectReceived(callbackWrapper.d, responseInfo, newLocation);
                    return;
                }
            default:
                {
                    t0_2 callbackWrapper = (t0_2) target;
                    w0_2 request = callbackWrapper.d;
                    // The read result is delivered only if the request's state changes atomically
                    // from 5 to 4. With any other state the data is dropped without a callback,
                    // and compareAndSet keeps two threads from both delivering on the same
                    // transition.
                    if (request.f.compareAndSet(5, 4)) {
                        callbackWrapper.a.onReadCompleted(request, (org.chromium.net.UrlResponseInfo) first, (ByteBuffer) second);
                    }
                    return;
                }
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchanged without
        // being declared.
        throw (T) thrown;
    }
}
