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
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import events.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import actions.DeleteAction;
import app.shared.AdConfig;
import button.ButtonSize;
import bytes.ByteArrayPool;
import channels.ChannelSource;
import compat.ContentInfoCompat;
import content.ContentBuilder;
import content.ContentInfoHolder;
import app.core.MultiHolder;
import db.DatabaseHelper;
import io.reactivex.subjects.Subject;
import downloads.DownloadDatabase;
import encode.EncodeOptions;
import encode.Encoder;
import fetch.AssetFetcher;
import fetch.AssetStreamFetcher;
import filemodel.Clock;
import filemodel.FileItem;
import fileslist.FilesAdapter;
import functions.Consumer;
import functions.Predicate;
import loader.AssetLoader;
import loader.AssetOpener;
import loader.Loader;
import loader.LoaderFactory;
import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.TaskRunner;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import pools.ObjectPool;
import profile.ResultCallback;
import records.RecordRequest;
import resource.ResourceLoader;
import result.ResultValue;
import session.SessionController;
import supply.ValueSupplier;
import app.res2.ContentInfoWrapper;

import loader.LoaderContext;

/**
 * One adapter class serves many unrelated interfaces; type picks the behaviour and target holds
 * the object each method casts to. Calling a method whose target cast does not match type throws
 * ClassCastException.
 */
public final class MultiTaskAdapter implements RemoteCall, ContentBuilder, ResultCallback, ChannelSource, ButtonSize, ValueSupplier, LoaderFactory, AssetOpener, Encoder, Predicate, SuccessContinuation, Consumer {
    public final int type;
    public final Object target;
    /**
     * Type 6 wraps an accessibility collection item; the flags and spans are passed through
     * unchanged.
     */
    public static MultiTaskAdapter obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new MultiTaskAdapter(6, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override // functions.Consumer
    public void accept(Object result) {
        // The result is a list of paths; copying it to an array lets the same values go both to
        // the adapter filter and to the dispatched record request.
        List list = (List) result;
        String[] strArr = (String[]) list.toArray(new String[0]);
        DeleteAction action = (DeleteAction) this.target;
        FilesListActivity filesListActivity = (FilesListActivity) action.activity;
        if (filesListActivity != null) {
            FilesAdapter adapter = filesListActivity.adapter;
            // Items are pruned only while the adapter is in select mode; the selection is cleared
            // first so no removed item stays selected.
            if (adapter != null && adapter.selectMode) {
                adapter.selection.clear();
                if (strArr != null && strArr.length != 0) {
                    List asList = Arrays.asList(strArr);
                    // Iterating a copy lets adapter.items be modified inside the loop without a
                    // ConcurrentModificationException.
                    ArrayList arrayList = new ArrayList(adapter.items);
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList.get(i);
                        // Null entries are skipped; an item is removed when its path matches any
                        // path in the result, and duplicate paths in the result remove it once.
                        if (obj != null && asList.contains(((FileItem) obj).path)) {
                            adapter.items.remove(obj);
                        }
                    }
                    // The adapter is refreshed only when the result held at least one path.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The record request is dispatched even when there is no activity or adapter, so the
        // deletion is reported either way.
        AdConfig config = AdConfig.getInstance();
        RecordRequest request = new RecordRequest();
        request.action = 2;
        request.ids = strArr;
        request.key = (String) action.key;
        ((Subject) config.primary).onNext(request);
    }

    @Override // encode.Encoder
    public boolean writeStream(Object obj, File out, EncodeOptions encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ByteArrayPool byteArrayPool = (ByteArrayPool) this.target;
        // The buffer is borrowed from the pool and returned on every path, including a thrown
        // error, so it is never leaked.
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
                // The stream is closed before written is set, so a failure while flushing on close
                // still reports false.
                fileOutputStream.close();
                written = true;
            } catch (IOException e) {
                // The result of this check is ignored, so nothing is logged.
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

    @Override // loader.LoaderFactory
    public Loader createLoader(LoaderContext loaderContext) {
        // Type 9 wraps an AssetManager and uses this object as the asset opener; every other type
        // expects an ObjectPool target.
        switch (this.type) {
            case 9:
                return new AssetLoader(0, (AssetManager) this.target, this);
            default:
                return new ResourceLoader((ObjectPool) this.target);
        }
    }

    @Override // content.ContentBuilder
    public ContentInfoHolder build() {
        return new ContentInfoHolder(new ContentInfoWrapper(((ContentInfo.Builder) this.target).build()));
    }

    @Override // button.ButtonSize
    public int getTargetHeight() {
        return ((ExtendedFloatingActionButton) this.target).y;
    }

    @Override // button.ButtonSize
    public int getTargetWidth() {
        return ((ExtendedFloatingActionButton) this.target).x;
    }

    @Override // loader.AssetOpener
    public AssetFetcher openAsset(AssetManager assetManager, String str) {
        return new AssetStreamFetcher(assetManager, str, 0);
    }

    @Override // content.ContentBuilder
    public void setContentUri(Uri uri) {
        ContentInfoCompat.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override // button.ButtonSize
    public int computeSize() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        // Width minus padding on both sides, plus x and y. For example, a measured width of 200
        // with a collapsed padding of 16 and x = y = 24 gives 200 - 32 + 48 = 216.
        return (extendedFloatingActionButton.getMeasuredWidth() - (extendedFloatingActionButton.getCollapsedPadding() * 2)) + extendedFloatingActionButton.x + extendedFloatingActionButton.y;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object taskCompletionSource) throws RemoteException {
        // Type 0 forwards the target list with a holder that completes the task asynchronously;
        // other types complete the task right away with the call's result for the client's
        // attribution tag.
        switch (this.type) {
            case 0:
                ((zzaz) client).zzy((List) this.target, new TaskResultHolder((TaskCompletionSource) taskCompletionSource));
                return;
            default:
                String c = ((FusedLocationProviderClient) this.target).getContextAttributionTag();
                zzaz locationClient = (zzaz) client;
                ((TaskCompletionSource) taskCompletionSource).setResult(locationClient.zzz(c));
                return;
        }
    }

    @Override // content.ContentBuilder
    public void setFlags(int flags) {
        ContentInfoCompat.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public Object get() {
        return this.target;
    }

    @Override // profile.ResultCallback
    public void reportResult(int resultCode, Serializable e) {
        String str;
        // Codes 9 and any unknown value map to an empty string.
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
        // Only missing profile, IO and parse failures are logged as errors, with e as the cause;
        // every code is still recorded on the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) e);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        // A stat size of -1 means the descriptor is not a regular file; it is closed before
        // throwing so it is not leaked.
        if (parcelFileDescriptor.getStatSize() == -1) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
        }
        // The auto-close stream owns the descriptor from here, so closing the channel closes it.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override // button.ButtonSize
    public ViewGroup.LayoutParams createLayoutParams() {
        // -2 is WRAP_CONTENT for both dimensions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override // content.ContentBuilder
    public void setExtras(Bundle bundle) {
        ContentInfoCompat.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override // button.ButtonSize
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    public MultiTaskAdapter(ClipData clipData, int source) {
        this.type = 3;
        this.target = ContentInfoCompat.createBuilder(clipData, source);
    }

    @Override // functions.Predicate
    public boolean test(Object objFile) {
        File file = (File) objFile;
        DownloadDatabase database = DownloadDatabase.getInstance();
        String absolutePath = file.getAbsolutePath();
        String key;
        // An empty path skips the database lookup, so the manager is called with a null key.
        if (TextUtils.isEmpty(absolutePath)) {
            key = null;
        } else {
            // The helper is created lazily on first use.
            if (database.helper == null) {
                database.helper = new DatabaseHelper(BrowserApp.context);
            }
            key = DownloadDatabase.findKeyByPath(((DatabaseHelper) database.helper).getReadableDatabase(), absolutePath);
        }
        boolean deleted = DownloadFileManager.delete(((Clock) this.target).context, key, file.getAbsolutePath());
        // For directories only the manager's result counts; for regular files, a direct delete
        // succeeding is also enough.
        if (file.isFile()) {
            if (file.delete() || deleted) {
                deleted = true;
            } else {
                deleted = false;
            }
        }
        if (deleted) {
            DownloadDatabase database1 = DownloadDatabase.getInstance();
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                EventBus.post(1, new TaskRunner(7, database1, path));
            }
        }
        return deleted;
    }

    public MultiTaskAdapter() {
        this.type = 12;
        this.target = new ObjectPool(4);
    }

    public MultiTaskAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object result) {
        // A null result completes with null and skips the session save.
        if (((ResultValue) result) == null) {
            return Tasks.forResult(null);
        }
        MultiHolder holder = (MultiHolder) this.target;
        SessionController controller = (SessionController) holder.extra;
        // The session is prepared before its config is saved, and the completion is signalled only
        // after the save.
        SessionController.prepare(controller);
        SessionController current = (SessionController) holder.extra;
        current.store.save(null, current.config.value);
        ((SessionController) holder.extra).completion.trySetResult(null);
        return Tasks.forResult(null);
    }
}
