package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase_Impl;

import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import runnable.TaskRunnable;

import presenter.PreferenceValue;


import player.MediaPlayerApi;
import player.PlayerSizeListener;
import player.TextureMediaPlayer;

import render.RenderSurfaceHolder;
import render.RenderView;

import fab.FabSize;

import javax.inject.Provider;

import callbacks.ListCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadActionRunnable;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.DownloadingFragment;
import polaris.downloader.download.NotificationIcon;
import polaris.downloader.download.Request;
import polaris.downloader.extractor.NicoNicoStreamInfo;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.filesmanager.widget.CategoryLayout;
import polaris.player.videoplayer.widget.media.SurfaceRenderView;
import polaris.player.videoplayer.widget.media.TextureRenderView;

import com.google.android.gms.location.LocationCallback;
import app.location.tasks.MultiTaskAdapter;
import app.location.tasks.StatusTaskCallback;

import app.res2.StringResources2;


import misc.SharedHelper;

import utils.ThreadHandlers;
import app.util2.FileNameUtils;

import filemodel.Clock;
import category.CategoryInfo;

import crash.SessionController;

import crashfiles.ReportCleaner;
import crashfiles.ReportStore;
import crashfiles.SessionFileFilter;

import settings.CollectionArbiter;

import concurrency.WorkerExecutor;

import pool.GroupEntry;
import pool.PoolKey;

import app.util2.HexCodec;
import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.util.pool.FactoryPools;
import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;

import digest.DigestContainer;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dao.InsertionAdapter;


import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import compat.ApiLevelHelper;

import androidx.core.graphics.Insets;

import ranges.Bound;

import preferences.Preferences;

import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;

/*
 * Multi-purpose holder.
 * */
public class MultiHolder implements Operation,
        PlayerSizeListener,
        FabSize,
        RenderSurfaceHolder,
        RemoteCall,
        OnTokenCanceledListener,
        Provider,
        ListCallback,
        Consumer,
        Predicate,
        SuccessContinuation {
    /**
     * Chooses the role set up by the constructors and the branch taken by getRenderView,
     * attachPlayer and toString; being final, it never changes after construction.
     */
    public final int kind;
    /**
     * First untyped slot, whose type depends on the constructor: for example the list head for
     * kind 17, the LruCache for kind 22, the LiveData for the default kind, or the database for
     * the Room helpers.
     */
    public Object target;
    /**
     * Second untyped slot, paired with target: the key-to-node HashMap for kind 17, the object
     * pool for kind 22, the SettableFuture for the default kind, and the FileLock for kind 15.
     */
    public Object extra;

    /**
     * Fills both slots with fresh state for kinds 6, 17, 22 and 29; any other kind number builds
     * an Operation holder, so an unlisted kind silently yields that role.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                // Kind 6 gets only an empty list in extra and leaves target null.
                extra = new ArrayList();
                break;
            case 17:
                // Kind 17's head node carries a null key and is never returned as a group; put,
                // pollLast, evictEldest and toString all use it as the start and end marker of the
                // ring, so its prev and next links must be non-null before the first put.
                target = new GroupEntry(null);
                extra = new HashMap();
                break;
            case 22:
                // Kind 22 caches hex strings in target with a size limit of 1000; md5Hex consults
                // it before computing any digest.
                target = new LruCache(1000L);
                // A thread-safe pool of at most 10 reusable objects; md5Hex casts what it acquires
                // to DigestContainer and releases it after each use.
                extra = FactoryPools.threadSafe(10, new SharedHelper(27));
                break;
            case 29:
                // Kind 29 holds two independent counters, both starting at 0.
                target = new AtomicInteger();
                extra = new AtomicInteger();
                break;
            default:
                // Default kind: target and extra must both exist before postState runs, because
                // postState casts both of them.
                target = new MutableLiveData();
                extra = SettableFuture.create();
                // IN_PROGRESS is neither SUCCESS nor FAILURE, so this only posts to the LiveData
                // and leaves the future pending.
                postState(Operation.IN_PROGRESS);
                break;
        }
    }

    /**
     * Leaves target and extra null and ignores the flag; the caller must assign both slots before
     * calling any method that casts them.
     */
    public MultiHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Stores the slots in target-then-extra order; the four-argument constructor below takes them
     * in the reverse order.
     */
    public MultiHolder(int kind, Object targetValue, Object extraValue) {
        this.kind = kind;
        this.target = targetValue;
        this.extra = extraValue;
    }

    /**
     * Kind 13, used by accept(Object, Object): the client argument is not kept, only the
     * PendingIntent and the request that accept passes on.
     */
    public MultiHolder(ActivityRecognitionClient activityRecognitionClient, PendingIntent intent, SleepSegmentRequest sleepSegmentRequest) {
        this.kind = 13;
        this.target = intent;
        this.extra = sleepSegmentRequest;
    }

    /**
     * Gives the same result as the three-argument constructor, but takes extra first and target
     * second; the flag is ignored.
     */
    public MultiHolder(int kind, Object extraValue, Object targetValue, boolean flag) {
        this.kind = kind;
        this.extra = extraValue;
        this.target = targetValue;
    }

    /**
     * Kind 23 keeps only the context; extra stays null.
     */
    public MultiHolder(Context context) {
        this.kind = 23;
        this.target = context;
        this.extra = null;
    }

    /**
     * Kind 4 pairs the activity with the notification manager and, from API 26 on, registers a
     * notification channel here so that it exists before any notification uses it.
     */
    public MultiHolder(BrowserActivity browserActivity, NotificationManager notificationManager) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.target = browserActivity;
        this.extra = notificationManager;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel text comes from the incognito-running description resource.
            String string = browserActivity.getString(StringResources2.notification_incognito_running_description);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ApiLevelHelper.prepare();
            NotificationChannel channel = com.google.android.material.textfield.f_2.C(string);
            com.google.android.material.textfield.f_2.v(channel);
            // Registering a channel whose id already exists updates it rather than adding a second
            // one, so building this holder more than once does not pile up channels.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Both branches keep the database in target and differ only in the second InsertionAdapter
     * argument: 5 for kind 21 and 1 for every other kind.
     */
    public MultiHolder(WorkDatabase_Impl workDatabase, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                this.target = workDatabase;
                this.extra = new InsertionAdapter(workDatabase, 5);
                return;
            default:
                this.target = workDatabase;
                this.extra = new InsertionAdapter(workDatabase, 1);
                return;
        }
    }

    /**
     * Kind 0 attaches a Watcher to the field and keeps it in extra, then installs one shared
     * editable factory on the field.
     */
    public MultiHolder(EditText editText) {
        this.kind = 0;
        this.target = editText;
        Watcher watcher = new Watcher(editText);
        this.extra = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the unsynchronized test skips the lock once the factory exists,
        // and the second test inside the lock stops two threads from each creating one.
        if (UrlUtils.instance == null) {
            Object lock = UrlUtils.lock;
            synchronized (lock) {
                if (UrlUtils.instance == null) {
                    UrlUtils factory = new UrlUtils();
                    try {
                        // Looks the class up without initializing it; if the lookup throws,
                        // watcherClass keeps its previous value and the factory is still
                        // published.
                        UrlUtils.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, UrlUtils.class.getClassLoader());
                    } catch (Throwable throwable) {
                        // the watcher class is optional
                    }
                    UrlUtils.instance = factory;
                }
            }
        }
        // Every field handled here goes through the same factory instance.
        editText.setEditableFactory(UrlUtils.instance);
    }

    /**
     * Kind 3 keeps an ordered pair and accepts equal values, but a lower bound of 5 with an upper
     * bound of 3 throws IllegalArgumentException before either slot is set.
     */
    public MultiHolder(Bound lower, Bound upper) {
        super();
        this.kind = 3;
        if (lower.value <= upper.value) {
            this.target = lower;
            this.extra = upper;
            return;
        }
        throw new IllegalArgumentException();
    }

    /*
     * Locks a file shared between processes; returns null if the lock cannot be taken.
     * */
    public static MultiHolder createCrossProcessLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // The lock file lives in the app's private files directory, so processes of the same
            // app contend for the same file.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until no other process holds the file; within this process an
            // overlapping lock throws OverlappingFileLockException instead, which is caught below.
            fileLock = fileChannel.lock();
            // Kind 15 puts the channel in target and the lock in extra, which is the layout
            // releaseLock expects.
            return new MultiHolder(15, fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException throwable) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", throwable);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ioException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ioException) {
                }
            }
            // A null result means no lock is held and there is nothing to release.
            return null;
        }
    }

    @Override
    public RenderView getRenderView() {
        // Kind 11 holds a SurfaceRenderView in target and every other kind a TextureRenderView; if
        // the slot holds the other type, the cast throws ClassCastException.
        switch (this.kind) {
            case 11:
                return (SurfaceRenderView) this.target;
            default:
                return (TextureRenderView) this.target;
        }
    }

    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        // Used by kind 13: the stored PendingIntent and SleepSegmentRequest go to the client's
        // service together with a StatusTaskCallback that completes the given
        // TaskCompletionSource.
        BaseGmsClient gmsClient = (zzda) client;
        StatusTaskCallback callback = new StatusTaskCallback((TaskCompletionSource) completionSource);
        ((zzo) gmsClient.getService()).zzt((PendingIntent) this.target, (SleepSegmentRequest) this.extra, callback);
    }

    /**
     * Ignores the reporting player and forwards the size change to the listener in target, passing
     * the TextureMediaPlayer in extra in its place.
     */
    @Override
    public void onSizeChanged(MediaPlayerApi player, int width, int height) {
        ((PlayerSizeListener) this.target).onSizeChanged((TextureMediaPlayer) this.extra, width, height);
    }

    @Override
    public int getOffsetY() {
        // The y offset is read reflectively from the button's extendedPaddingEnd field through
        // buttonField.
        return buttonField((ExtendedFloatingActionButton) this.extra, "extendedPaddingEnd");
    }

    @Override
    public int getOffsetX() {
        // The x offset uses the start padding field, mirroring getOffsetY.
        return buttonField((ExtendedFloatingActionButton) this.extra, "extendedPaddingStart");
    }

    @Override
    public void attachPlayer(MediaPlayerApi player) {
        // Kind 11 routes video output to a SurfaceHolder and the other kinds to a SurfaceTexture;
        // a null player is ignored in both cases.
        switch (this.kind) {
            case 11:
                if (player != null) {
                    if (player instanceof TextureMediaPlayer) {
                        TextureMediaPlayer texturePlayer = (TextureMediaPlayer) player;
                        // A texture player that still holds a texture gives it up first, so its
                        // output moves to the SurfaceHolder instead of staying on the old texture.
                        if (texturePlayer.surfaceTexture != null) {
                            texturePlayer.releaseSurfaceTexture();
                            texturePlayer.surfaceTexture = null;
                            texturePlayer.applySurface(null);
                        }
                    }
                    player.setDisplay((SurfaceHolder) this.extra);
                }
                return;
            default:
                if (player != null) {
                    // For the texture-based kinds, extra is the view's current SurfaceTexture and
                    // may be null.
                    SurfaceTexture surfaceTexture = (SurfaceTexture) this.extra;
                    if (player instanceof TextureMediaPlayer) {
                        TextureMediaPlayer texturePlayer = (TextureMediaPlayer) player;
                        TextureRenderView renderView = (TextureRenderView) this.target;
                        // Clears the view callback's ownership flag before the texture is shared
                        // with the player.
                        renderView.surfaceCallback.ownsSurfaceTexture = false;
                        SurfaceTexture currentTexture = texturePlayer.surfaceTexture;
                        // If the player already has a texture, the view is switched to that
                        // texture instead of the player taking the view's.
                        if (currentTexture != null) {
                            renderView.setSurfaceTexture(currentTexture);
                        } else {
                            // Otherwise the player adopts the view's texture, releasing whatever
                            // it held and wrapping the new texture in a fresh Surface.
                            if (currentTexture != surfaceTexture) {
                                texturePlayer.releaseSurfaceTexture();
                                texturePlayer.surfaceTexture = surfaceTexture;
                                if (surfaceTexture == null) {
                                    texturePlayer.applySurface(null);
                                } else {
                                    texturePlayer.applySurface(new Surface(surfaceTexture));
                                }
                            }
                            // Sets the view's callback as the player's texture host.
                            texturePlayer.textureHost = renderView.surfaceCallback;
                        }
                    } else {
                        // Players that are not a TextureMediaPlayer get a plain Surface, or null
                        // when there is no texture.
                        player.setSurface(surfaceTexture != null ? new Surface(surfaceTexture) : null);
                    }
                }
                return;
        }
    }

    @Override
    public void onDownloadsChanged(ArrayList arrayList) {
        // extra is the controller, and target is the list of titles that are allowed to resume.
        DownloadController downloadController = (DownloadController) this.extra;
        downloadController.getClass();
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            DownloadInfo downloadInfo = (DownloadInfo) arrayList.get(index);
            index++;
            int status = downloadInfo.status;
            // Status 4 with error 12 or 13 resumes the task only if its title is in target; a
            // title missing from the list is skipped with no further checks. Status 4 with any
            // other error falls through to the status 2 test, which it fails.
            if (status == 4) {
                int errorCode = downloadInfo.errorCode;
                if (errorCode == 12 || errorCode == 13) {
                    if (!((ArrayList) this.target).contains(downloadInfo.title)) continue;
                    downloadController.scheduleResume(downloadInfo.taskId);
                    continue;
                }
            }
            if (status == 2) {
                long taskId = downloadInfo.taskId;
                // Status 2 posts a DownloadActionRunnable with action 2 for the task to handler 3
                // rather than acting inline.
                ThreadHandlers.post(3, new DownloadActionRunnable(downloadController, taskId, 2));
            }
        }
    }

    @Override
    public Object get() {
        // Builds a new registry on every call, from the context held by the adapter in target and
        // the value supplied by the provider in extra.
        Context context = (Context) ((MultiTaskAdapter) this.target).target;
        Object object = ((Provider) this.extra).get();
        return MetadataBackendRegistry_Factory.newInstance(context, object);
    }

    @Override
    public int getHeight() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.extra;
        // Height rule: MATCH_PARENT fills the parent's inner height minus the button's vertical
        // margins, a positive height is used as is, and 0 or WRAP_CONTENT fall back to the
        // measured height of the view held by the adapter in target.
        int originalHeight = buttonField(button, "originalHeight");
        View wrapView = (ExtendedFloatingActionButton) ((MultiTaskAdapter) this.target).target;
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT
        if (originalHeight == -1) {
            // Without a View parent, or when the parent itself wraps its height, there is no fixed
            // height to fill, so the measured height is used.
            if (!(button.getParent() instanceof View)) {
                return wrapView.getMeasuredHeight();
            }
            View parent = (View) button.getParent();
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            if (parentParams != null && parentParams.height == -2) {
                return wrapView.getMeasuredHeight();
            }
            int paddingTop = parent.getPaddingTop();
            int padding = parent.getPaddingBottom() + paddingTop;
            ViewGroup.MarginLayoutParams marginParams;
            int margin;
            if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && (marginParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
                margin = marginParams.topMargin + marginParams.bottomMargin;
            } else {
                margin = 0;
            }
            // Example: a parent height of 600, padding of 16 top and 16 bottom, and margins of 8
            // and 8 give 600 - 16 - 32 = 552.
            return parent.getHeight() - margin - padding;
        }
        // Any other value, such as 144, is an explicit pixel height and is returned unchanged.
        if (originalHeight != 0 && originalHeight != -2) {
            return originalHeight;
        }
        return wrapView.getMeasuredHeight();
    }

    /**
     * Returns the newest value stored for the key and marks its group as most recently used; it
     * returns null when the group is new or empty, but the group stays in the map either way.
     */
    public Object pollLast(PoolKey key) {
        HashMap hashMap = (HashMap) this.extra;
        GroupEntry entry = (GroupEntry) hashMap.get(key);
        // A missing key creates an empty group, so a lookup on its own adds a map entry.
        if (entry == null) {
            entry = new GroupEntry(key);
            hashMap.put(key, entry);
        } else {
            // On a hit the map already holds an equal key, and offer() is called on the key that
            // was passed in.
            key.offer();
        }
        // unlink the entry, then move it right after the head
        GroupEntry previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        // Placing the entry just after the head keeps recently used groups at the front, away from
        // evictEldest, which walks from head.prev.
        GroupEntry head = (GroupEntry) this.target;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        int size;
        if (values != null) {
            size = values.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            // Values are taken from the end of the list, so the last value put is the first one
            // returned.
            return entry.values.remove(size - 1);
        }
        return null;
    }

    @Override
    public int getAvailableWidth() {
        // Mirrors getHeight horizontally, but falls back to the adapter's computeSize() instead of
        // a measured height.
        View button = (ExtendedFloatingActionButton) this.extra;
        boolean hasViewParent = button.getParent() instanceof View;
        MultiTaskAdapter wrapSize = (MultiTaskAdapter) this.target;
        if (!hasViewParent) {
            return wrapSize.computeSize();
        }
        View parent = (View) button.getParent();
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        if (parentParams != null && parentParams.width == -2) {
            return wrapSize.computeSize();
        }
        int paddingLeft = parent.getPaddingLeft();
        int padding = parent.getPaddingRight() + paddingLeft;
        ViewGroup.MarginLayoutParams marginParams;
        int margin;
        if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (marginParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
            margin = marginParams.leftMargin + marginParams.rightMargin;
        } else {
            margin = 0;
        }
        // Example: a parent width of 1080 with 24 padding on each side and 16 margin on each side
        // gives 1080 - 32 - 48 = 1000.
        return parent.getWidth() - margin - padding;
    }

    public void checkIntValue(String key) {
        // Reads a string from the Bundle in target; a null or empty value skips parsing, and text
        // that is not a number is caught, so a bad value never throws.
        String string = ((Bundle) this.target).getString(key);
        if (!TextUtils.isEmpty(string)) {
            try {
                Integer.parseInt(string);
            } catch (NumberFormatException numberFormatException) {
            }
        }
    }

    public void checkLongValue(String key) {
        // Works like checkIntValue but parses a long, so a value beyond the int range, such as
        // 3000000000, parses without error.
        String string = ((Bundle) this.target).getString(key);
        if (!TextUtils.isEmpty(string)) {
            try {
                Long.parseLong(string);
            } catch (NumberFormatException numberFormatException) {
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int originalHeight = buttonField((ExtendedFloatingActionButton) this.extra, "originalHeight");
        // Width always fills the parent; a stored height of 0 becomes WRAP_CONTENT (-2), while any
        // other value, including -1, is used directly.
        return new ViewGroup.LayoutParams(-1, originalHeight == 0 ? -2 : originalHeight);
    }

    public Long getLongPreference(String key) {
        // One bound argument, the preference key, is compared against the quoted key column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        RoomDatabase database = (WorkDatabase_Impl) this.target;
        // Room throws here when called on the main thread unless the database allows it, so
        // callers must use a background thread.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            // Returns null both when no row matches and when the row's long_value is NULL.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // The cursor and the pooled query are released even if reading throws.
            cursor.close();
            query.release();
        }
    }

    public String md5Hex(Key key) {
        String hex;
        // Cache access is synchronized on the cache itself, while the digest work below runs
        // outside this lock.
        synchronized ((LruCache) this.target) {
            hex = (String) ((LruCache) this.target).get(key);
        }
        if (hex == null) {
            // A miss borrows a digest holder from the pool in extra; the finally block returns it
            // even if hashing throws.
            DigestContainer container = (DigestContainer) ((Pools.Pool) this.extra).acquire();
            try {
                // The key writes its cache-key bytes into the digest; digest() then consumes them
                // and resets it, so the pooled holder starts clean on its next use.
                key.updateDiskCacheKey(container.messageDigest);
                byte[] digest = container.messageDigest.digest();
                char[] buffer = HexCodec.HEX_BUFFER;
                // The shared buffer stays locked while it is filled and copied, because every call
                // writes into the same array; it must be exactly twice the digest length, since
                // the whole array becomes the string.
                synchronized (buffer) {
                    for (int i = 0; i < digest.length; i++) {
                        byte value = digest[i];
                        int index = i * 2;
                        char[] hexChars = HexCodec.HEX_CHARS;
                        // Each byte becomes two characters, high nibble first: a byte of 0xA3
                        // gives indexes 10 and 3 into the digit table.
                        buffer[index] = hexChars[(value & 0xff) >>> 4];
                        buffer[index + 1] = hexChars[value & 0xf];
                    }
                    hex = new String(buffer);
                }
            } finally {
                ((Pools.Pool) this.extra).release(container);
            }
        }
        // Two threads that miss on the same key may both compute it; the later put simply replaces
        // the same string.
        synchronized ((LruCache) this.target) {
            ((LruCache) this.target).put(key, hex);
            return hex;
        }
    }

    public ArrayList getTagsForWorkSpec(String workSpecId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // A null id is bound as SQL NULL, and work_spec_id=NULL matches no row, so the result is
        // an empty list.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        RoomDatabase database = (WorkDatabase_Impl) this.target;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        ArrayList arrayList;
        try {
            // The list is sized to the row count; DISTINCT has already removed repeated tags.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return arrayList;
    }

    /**
     * When the cancellation token fires, the location updates registered with the callback in
     * extra are removed from the client in target.
     */
    @Override
    public void onCanceled() {
        ((FusedLocationProviderClient) this.target).removeLocationUpdates((LocationCallback) this.extra);
    }

    /**
     * Property-delegate getter: target is the preference key and extra the SharedPreferences; an
     * absent key reads as 0.
     */
    public Object getLongValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return ((SharedPreferences) this.extra).getLong((String) this.target, 0L);
    }

    /**
     * If insert throws, the transaction is never marked successful, so endTransaction rolls it
     * back and the exception propagates.
     */
    public void insertInTransaction(Object record) {
        RoomDatabase database = (WorkDatabase_Impl) this.target;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((InsertionAdapter) this.extra).insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * extra is the controller, and target is the Request whose stream info decides whether a
     * follow-up runs.
     */
    public void startDownload(long taskId) {
        DownloadController downloadController = (DownloadController) this.extra;
        downloadController.getClass();
        DownloadController.logThreadIds();
        DownloadController.logThreadIds();
        // The controller fills three of the icon's listener roles, and a fresh icon is built on
        // each call.
        NotificationIcon notificationIcon = new NotificationIcon(downloadController.app, downloadController.downloadInfoProvider, downloadController.sourceHelper, downloadController, downloadController, downloadController);
        notificationIcon.taskId = taskId;
        downloadController.pauseTask(taskId, notificationIcon, true);
        StreamInfo streamInfo = ((Request) this.target).streamInfo;
        // Only NicoNico streams schedule a TaskRunnable of kind 1 on handler 3, delayed by that
        // stream's heartbeat timeout; other streams and a null stream info stop here.
        if (streamInfo != null && streamInfo instanceof NicoNicoStreamInfo) {
            NicoNicoStreamInfo nicoInfo = (NicoNicoStreamInfo) streamInfo;
            ThreadHandlers.get(3).postDelayed(new TaskRunnable(1, taskId, this, nicoInfo), nicoInfo.getHeartbeatTimeout());
        }
    }

    /**
     * Appends a value to the key's group; a new group is linked just before the head, at the
     * eldest end that evictEldest reaches first, and is not moved by later puts.
     */
    public void put(PoolKey key, Object value) {
        HashMap hashMap = (HashMap) this.extra;
        GroupEntry entry = (GroupEntry) hashMap.get(key);
        if (entry == null) {
            entry = new GroupEntry(key);
            entry.prev = entry;
            // link the new entry right before the head
            GroupEntry head = (GroupEntry) this.target;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);
        } else {
            // An existing group keeps its stored key, and offer() is called on the key that was
            // passed in, as in pollLast.
            key.offer();
        }
        // The values list is created lazily on the first put for a group.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    /**
     * Releases the lock before closing its channel; an IOException from either step is logged and
     * not rethrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.extra).release();
            ((FileChannel) this.target).close();
        } catch (IOException iOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", iOException);
        }
    }

    @Override
    public boolean test(Object object) {
        // Accepts a file only if Clock supports it, its path matches the pattern in target, and it
        // is not a partial download; lowercasing first means a name such as clip.DOWNLOADPART is
        // rejected as well.
        File file = (File) object;
        ((Clock) this.extra).getClass();
        return Clock.isSupported(file) && FileNameUtils.matchesPattern(file.getPath(), (String) this.target)
                && !file.getPath().toLowerCase().endsWith(".downloadpart");
    }

    @Override
    public Task then(Object object) {
        // Continuation on the data-collection flag: false deletes local crash data, while true
        // resolves the collection task and chains the task in target.
        Boolean enabled = (Boolean) object;
        boolean bl = enabled;
        SessionController sessionController = (SessionController) this.extra;
        if (!bl) {
            Log.isLoggable("FirebaseCrashlytics", 2);
            SessionFileFilter sessionFilter = SessionController.SESSION_FILTER;
            // Deletes the session files in the root directory that pass the session filter, then
            // empties the reports, priority and native reports directories.
            for (File file : (List<File>) ReportStore.toList(((File) sessionController.fileStore.rootDir).listFiles(sessionFilter))) {
                file.delete();
            }
            ReportStore reportStore = ((ReportCleaner) sessionController.reportingCoordinator.reportManager).store;
            ReportCleaner.deleteAll(ReportStore.toList(((File) reportStore.reportsDir).listFiles()));
            ReportCleaner.deleteAll(ReportStore.toList(((File) reportStore.priorityReportsDir).listFiles()));
            ReportCleaner.deleteAll(ReportStore.toList(((File) reportStore.nativeReportsDir).listFiles()));
            // Completes the unsent-reports task with null and returns a task that is already
            // finished.
            sessionController.unsentReportsTask.trySetResult(null);
            return Tasks.forResult(null);
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
        boolean granted = enabled;
        CollectionArbiter collectionArbiter = sessionController.collectionArbiter;
        if (!granted) {
            collectionArbiter.getClass();
            throw new IllegalStateException("An invalid data collection token was used.");
        }
        ((TaskCompletionSource) collectionArbiter.dataCollectionTask).trySetResult(null);
        WorkerExecutor executor = sessionController.backgroundWorker.executor;
        MultiTaskAdapter continuation = new MultiTaskAdapter(13, this);
        // The task in target continues on the background worker's executor through a kind 13
        // adapter that holds this holder.
        return ((Task) this.target).onSuccessTask(executor, continuation);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 17: {
                // Kind 17 prints the groups from head.next onward, most recently used first, as
                // key and value count, for example GroupedLinkedMap( {a:2}, {b:0} ).
                StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
                GroupEntry head = (GroupEntry) this.target;
                GroupEntry current = head.next;
                boolean hasEntries = false;
                while (!current.equals(head)) {
                    stringBuilder.append('{');
                    stringBuilder.append(current.key);
                    stringBuilder.append(':');
                    ArrayList values = current.values;
                    stringBuilder.append(values != null ? values.size() : 0);
                    stringBuilder.append("}, ");
                    current = current.next;
                    hasEntries = true;
                }
                if (hasEntries) {
                    // Drops the final ", " separator; with no groups the output is
                    // GroupedLinkedMap(  ).
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
                }
                return stringBuilder.append(" )").toString();
            }
            case 19:
                // Kind 19 prints the two Insets bounds held in target and extra.
                return "Bounds{lower=" + (Insets) this.target + " upper=" + (Insets) this.extra + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Takes one value from the least recently used group that still has one, walking from
     * head.prev toward the head; it returns null when every group is empty or there are no groups.
     */
    public Object evictEldest() {
        GroupEntry head = (GroupEntry) this.target;
        GroupEntry current = head.prev;
        while (true) {
            if (current.equals(head)) {
                return null;
            }
            Object object = null;
            ArrayList values = current.values;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                // The last value of the group is removed, so values within a group leave newest
                // first.
                object = current.values.remove(size - 1);
            }
            if (object != null) {
                return object;
            }
            // drop the empty entry and continue with the previous one
            GroupEntry previous = current.prev;
            previous.next = current.next;
            current.next.prev = previous;
            HashMap hashMap = (HashMap) this.extra;
            PoolKey key = current.key;
            hashMap.remove(key);
            key.offer();
            // The unlinked node keeps its own prev link, so the walk moves on to the group before
            // it.
            current = current.prev;
        }
    }

    /** The default kind's state as live data (target). */
    @Override
    public LiveData<Operation.State> getState() {
        return (MutableLiveData) this.target;
    }

    /** The default kind's result (extra), set once postState reports success or failure. */
    @Override
    public ListenableFuture<Operation.State.SUCCESS> getResult() {
        return (SettableFuture) this.extra;
    }

    /**
     * postValue delivers to observers asynchronously. A SUCCESS completes the future with the
     * state and a FAILURE with its throwable, while other states only update the LiveData; once
     * the future is done, later results do not change it.
     */
    public void postState(Operation.State state) {
        ((MutableLiveData) this.target).postValue(state);
        boolean bl = state instanceof Operation.State.SUCCESS;
        SettableFuture result = (SettableFuture) this.extra;
        if (bl) {
            result.set((Operation.State.SUCCESS) state);
            return;
        }
        if (state instanceof Operation.State.FAILURE) {
            result.setException(((Operation.State.FAILURE) state).getThrowable());
        }
    }

    /**
     * Property-delegate setter: the value must be a non-null Number, since it is converted before
     * the null checks; apply() updates memory at once and writes to disk in the background.
     */
    public void setLongValue(Object thisRef, KProperty property, Object value) {
        long l = ((Number) value).longValue();
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        ((SharedPreferences) this.extra).edit().putLong((String) this.target, l).apply();
    }

    /**
     * Refreshes the video or image tab counts in the DownloadingFragment held by the
     * PreferenceValue in extra; the category name in target picks the tab, and a null item or an
     * absent fragment does nothing.
     */
    @Override
    public void accept(Object object) {
        CategoryInfo item = (CategoryInfo) object;
        if (item != null) {
            PreferenceValue holder = (PreferenceValue) this.extra;
            if ((DownloadingFragment) holder.value != null) {
                String category = (String) this.target;
                boolean isVideo = TextUtils.equals(category, "video");
                Integer count = null;
                if (isVideo) {
                    DownloadingFragment fragment = (DownloadingFragment) holder.value;
                    fragment.getClass();
                    fragment.updateCategoryCount(fragment.videosLayout, item);
                    if (fragment.videosLayout != null) {
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences counter = app.preferences;
                            if (counter != null) {
                                count = counter.getVideoBadgeCount();
                            }
                        }
                        // Badge rule: a count of 0 calls setShow(8); 1 to 99 calls setShow(0) and
                        // shows the number, so 42 shows "42"; 100 or more shows "...". A null
                        // count, from a missing app or preferences, or a negative count leaves the
                        // badge as it was.
                        if (count != null && count.intValue() == 0) {
                            CategoryLayout layout = fragment.videosLayout;
                            Intrinsics.checkNotNull(layout);
                            layout.setShow(8);
                            return;
                        }
                        if (count != null) {
                            if (count.intValue() > 0 && count.intValue() < 100) {
                                CategoryLayout layout = fragment.videosLayout;
                                Intrinsics.checkNotNull(layout);
                                layout.setShow(0);
                                CategoryLayout textLayout = fragment.videosLayout;
                                Intrinsics.checkNotNull(textLayout);
                                textLayout.setTextShow(count.toString());
                                return;
                            }
                            if (count.intValue() >= 100) {
                                CategoryLayout layout = fragment.videosLayout;
                                Intrinsics.checkNotNull(layout);
                                layout.setShow(0);
                                CategoryLayout textLayout = fragment.videosLayout;
                                Intrinsics.checkNotNull(textLayout);
                                textLayout.setTextShow("...");
                                return;
                            }
                        }
                    }
                } else if (TextUtils.equals(category, "pic")) {
                    DownloadingFragment fragment = (DownloadingFragment) holder.value;
                    fragment.getClass();
                    // The image tab follows the same badge rule as the video tab, using the image
                    // badge count.
                    fragment.updateCategoryCount(fragment.imagesLayout, item);
                    if (fragment.imagesLayout != null) {
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences counter = app.preferences;
                            if (counter != null) {
                                count = counter.getImageBadgeCount();
                            }
                        }
                        if (count != null && count.intValue() == 0) {
                            CategoryLayout layout = fragment.imagesLayout;
                            Intrinsics.checkNotNull(layout);
                            layout.setShow(8);
                            return;
                        }
                        if (count != null) {
                            if (count.intValue() > 0 && count.intValue() < 100) {
                                CategoryLayout layout = fragment.imagesLayout;
                                Intrinsics.checkNotNull(layout);
                                layout.setShow(0);
                                CategoryLayout textLayout = fragment.imagesLayout;
                                Intrinsics.checkNotNull(textLayout);
                                textLayout.setTextShow(count.toString());
                                return;
                            }
                            if (count.intValue() >= 100) {
                                CategoryLayout layout = fragment.imagesLayout;
                                Intrinsics.checkNotNull(layout);
                                layout.setShow(0);
                                CategoryLayout textLayout = fragment.imagesLayout;
                                Intrinsics.checkNotNull(textLayout);
                                textLayout.setTextShow("...");
                                return;
                            }
                        }
                    }
                } else {
                    // Any category other than video or pic, including "other", ends up in
                    // updateOthersCategory.
                    if (TextUtils.equals(category, "other")) {
                        ((DownloadingFragment) holder.value).updateOthersCategory(item);
                        return;
                    }
                    ((DownloadingFragment) holder.value).updateOthersCategory(item);
                }
            }
        }
    }

    /** Reads one of the button's private size fields (x, y and F of its size): it keeps them to itself. */
    private static int buttonField(ExtendedFloatingActionButton button, String name) {
        // Looks the field up by name on every call; a missing field or refused access becomes an
        // IllegalStateException, so a renamed field fails at runtime rather than at compile time.
        try {
            java.lang.reflect.Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
