/*
 * Packs many small callback roles into one class: each instance pairs an int type with a target
 * object, and the method a caller uses decides how target is cast. The roles feed Glide loaders
 * and a stream encoder, run location remote calls, delete downloaded files and update the file
 * list afterwards, and wrap a ContentInfo builder. Others read sizes from an
 * ExtendedFloatingActionButton, report profile-installer results or finish a session task. Only
 * build(MultiModelLoaderFactory) and the two-argument accept switch on type; the other methods
 * assume a matching target, and a mismatch shows up as ClassCastException.
 */
package app.location.tasks;

import android.content.ClipData;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import utils.ThreadHandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import presentation.ConnectionCallback;
import app.shared.AdConfig;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import androidx.core.view.ContentInfoCompat;
import app.core.MultiHolder;
import db.DownloadDbHelper;
import io.reactivex.subjects.Subject;
import app.shared.data.DownloadDatabase;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import filemodel.Clock;
import filemodel.FileItem;
import app.files.FileListAdapter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.TaskRunner;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import com.bumptech.glide.load.model.ModelCache;
import records.RecordRequest;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import settings.ResultValue;
import crash.SessionController;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class MultiTaskAdapter implements RemoteCall, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, Encoder, Predicate, SuccessContinuation, Consumer {
    public final int type;
    public final Object target;
    /**
     * Wraps a new CollectionItemInfo under type 6; get() hands it back.
     */
    public static MultiTaskAdapter obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new MultiTaskAdapter(6, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object result) {
        // Receives the removed paths as a List of Strings; toArray throws ArrayStoreException if
        // any element is not a String.
        List list = (List) result;
        String[] strArr = (String[]) list.toArray(new String[0]);
        ConnectionCallback action = (ConnectionCallback) this.target;
        FilesListActivity filesListActivity = (FilesListActivity) action.view;
        if (filesListActivity != null) {
            FileListAdapter adapter = filesListActivity.adapter;
            // Only in selection mode is the selection cleared and are the removed paths dropped
            // from the shown list.
            if (adapter != null && adapter.selectionMode) {
                adapter.selectedPaths.clear();
                if (strArr != null && strArr.length != 0) {
                    List asList = Arrays.asList(strArr);
                    // Iterates over a copy so that removing from adapter.items inside the loop
                    // cannot throw ConcurrentModificationException; for example, items a, b and c
                    // with only b's path removed leave a and c.
                    ArrayList arrayList = new ArrayList(adapter.items);
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList.get(i);
                        if (obj != null && asList.contains(((FileItem) obj).path)) {
                            adapter.items.remove(obj);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs even when the activity is gone, publishing on config.primary a RecordRequest with
        // action 2, the removed paths and the callback's key.
        AdConfig config = AdConfig.getInstance();
        RecordRequest request = new RecordRequest();
        request.action = 2;
        request.ids = strArr;
        request.key = (String) action.key;
        ((Subject) config.primary).onNext(request);
    }

    @Override // com.bumptech.glide.load.Encoder
    public boolean encode(Object obj, File out, Options encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool byteArrayPool = (ArrayPool) this.target;
        // Borrows a 65536-byte buffer from the pool; both exit paths below give it back with put
        // so the pool can reuse it.
        byte[] bArr = (byte[]) byteArrayPool.get(65536, byte[].class);
        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try {
            try {
                fileOutputStream = new FileOutputStream(out);
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.close();
                // Set only once the whole stream is copied and the file closed; an IOException
                // leaves it false, so the encoder reports failure instead of throwing.
                written = true;
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", 3);
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
            byteArrayPool.put(bArr);
            return written;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                }
            }
            byteArrayPool.put(bArr);
            throw th;
        }
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public ModelLoader build(MultiModelLoaderFactory loaderContext) {
        // Type 9 wraps target as an AssetManager with this instance as the fetcher factory, so
        // buildFetcher supplies StreamAssetPathFetcher objects. Any other type uses target as the
        // ModelCache of an HttpGlideUrlLoader.
        switch (this.type) {
            case 9:
                return new AssetUriLoader((AssetManager) this.target, this);
            default:
                return new HttpGlideUrlLoader((ModelCache) this.target);
        }
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public void teardown() {
    }

    // content builder (type 3)
    public ContentInfoCompat build() {
        // Finishes the builder made by the ClipData constructor and converts the platform object
        // to its compat wrapper.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    // button size
    public int getTargetHeight() {
        // If the button class has no such field, readButtonValue throws IllegalStateException
        // here.
        return readButtonValue((ExtendedFloatingActionButton) this.target, "extendedPaddingEnd");
    }

    // button size
    public int getTargetWidth() {
        return readButtonValue((ExtendedFloatingActionButton) this.target, "extendedPaddingStart");
    }

    @Override // com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new StreamAssetPathFetcher(assetManager, str);
    }

    // content builder (type 3)
    public void setContentUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    // button size
    public int computeSize() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        // Measured width minus the collapsed padding on both sides, plus the extended start and
        // end paddings; for width 200, collapsed padding 16 and paddings 20 and 24 this gives 200
        // - 32 + 44 = 212. It is meaningful only after the button has been measured.
        return (extendedFloatingActionButton.getMeasuredWidth() - (readButtonValue(extendedFloatingActionButton, "getCollapsedPadding") * 2)) + readButtonValue(extendedFloatingActionButton, "extendedPaddingStart") + readButtonValue(extendedFloatingActionButton, "extendedPaddingEnd");
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object taskCompletionSource) throws RemoteException {
        // Told apart from the one-argument accept by arity; the framework passes the connected
        // zzda client and the source the call must complete. Type 0 forwards target as a List to
        // zzy, and any other type calls zzt with a LastLocationRequest built from default
        // settings.
        switch (this.type) {
            case 0:
                ((zzda) client).zzy((List) this.target, (TaskCompletionSource) taskCompletionSource);
                return;
            default:
                zzda locationClient = (zzda) client;
                locationClient.zzt(new LastLocationRequest.Builder().build(), (TaskCompletionSource) taskCompletionSource);
                return;
        }
    }

    // content builder (type 3)
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    public Object get() {
        return this.target;
    }

    // profile installer result
    public void reportResult(int resultCode, Serializable e) {
        String str;
        // Maps the code to its constant name for the log; 9 and unknown codes get an empty name.
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only the not-found, IO and parse failures are logged, and for these e must be a
        // Throwable or null or the cast fails; the receiver gets the code in every case.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) e);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        // A stat size of -1 means the descriptor is not a regular file, so it is closed before the
        // exception instead of being left open.
        if (parcelFileDescriptor.getStatSize() == -1) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
        }
        // AutoCloseInputStream ties the descriptor to the stream, so the descriptor is closed
        // along with the stream.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    // button size
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    // content builder (type 3)
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    // button size
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    public MultiTaskAdapter(ClipData clipData, int source) {
        this.type = 3;
        // Starts a platform ContentInfo.Builder for the clip and its source; setContentUri,
        // setFlags and setExtras change it until build() is called.
        this.target = new ContentInfo.Builder(clipData, source);
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object objFile) {
        File file = (File) objFile;
        // Looks up the media-store key for the path in the download database and creates its
        // DownloadDbHelper on first use; an empty path gives a null key.
        DownloadDatabase database = DownloadDatabase.getInstance();
        String absolutePath = file.getAbsolutePath();
        String key;
        if (TextUtils.isEmpty(absolutePath)) {
            key = null;
        } else {
            if (database.first == null) {
                database.first = new DownloadDbHelper(BrowserApp.context);
            }
            key = DownloadDatabase.getMediaUri(((DownloadDbHelper) database.first).getReadableDatabase(), absolutePath);
        }
        // The media-store entry is removed first. For a regular file the result is true if either
        // the disk delete or the media-store delete succeeded; a directory or a missing path
        // relies on the media-store result alone.
        boolean deleted = DownloadFileManager.deleteFromMediaStore((BrowserApp) ((Clock) this.target).context, key, file.getAbsolutePath());
        if (file.isFile()) {
            if (file.delete() || deleted) {
                deleted = true;
            } else {
                deleted = false;
            }
        }
        // A successful removal hands a TaskRunner built with 7, the database and the path to
        // ThreadHandlers.post. The returned flag makes the predicate keep only the files that were
        // removed.
        if (deleted) {
            DownloadDatabase database1 = DownloadDatabase.getInstance();
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                ThreadHandlers.post(1, new TaskRunner(7, database1, path));
            }
        }
        return deleted;
    }

    public MultiTaskAdapter() {
        // The default Glide role: build(MultiModelLoaderFactory) falls to its default branch and
        // uses this ModelCache for HttpGlideUrlLoader.
        this.type = 12;
        this.target = new ModelCache(4);
    }

    public MultiTaskAdapter(int i, Object obj) {
        // General constructor; the caller must pair i with a target of the class that the chosen
        // role casts to.
        this.type = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object result) {
        // A null value completes at once without touching the session.
        if (((ResultValue) result) == null) {
            return Tasks.forResult(null);
        }
        MultiHolder holder = (MultiHolder) this.target;
        SessionController controller = (SessionController) holder.extra;
        // prepare runs before the save, and holder.extra is read again afterwards; the save passes
        // null with the config's current value.
        SessionController.prepare(controller);
        SessionController current = (SessionController) holder.extra;
        current.store.save(null, current.config.value);
        ((SessionController) holder.extra).completion.trySetResult(null);
        return Tasks.forResult(null);
    }

    /**
     * Reads one of the button's own size values (a private field, or a package method when the
     * name starts with "get"); the button keeps them to itself.
     */
    private static int readButtonValue(ExtendedFloatingActionButton button, String name) {
        try {
            if (name.startsWith("get")) {
                Method method = ExtendedFloatingActionButton.class.getDeclaredMethod(name);
                method.setAccessible(true);
                return (Integer) method.invoke(button);
            }
            Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(button);
        } catch (ReflectiveOperationException e) {
            // Wraps every reflection failure, such as a missing member, in an unchecked exception
            // so the size getters need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
