package app.clear;

import tasks.ChunkDownloader;
import tasks.MediaUriHelper;
import app.browser.tasks.SettingsCallback;
import tasks.ValueCallback;
import web.PageCallback;
import app.web.SniffResultCallback;
import app.web.VideoInfoHandler;
import app.web.StreamListCallback;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import id.IntrinsicsKt;

import dispatch.Dispatcher;

import homepage.HomepageLoader;

import java.io.File;

import dao.BookmarkDao;

import datasource.BookmarkDataSource;

import result.Result;

import holder.Holder;

import downloads.DownloadSettings;

import reactive.ItemConsumer;
import reactive.ItemMapper;
import reactive.Task;

import view.AppContext;

import mapping.ValueMapper;

/**
 * One class fills many callback interfaces; kind picks which cast of target each call makes, so a
 * kind must match the target type passed in.
 */
public final class DataClearer implements ItemConsumer, ItemMapper, Task, WebViewCompat.WebViewStartUpCallback, EventListener.Factory, AppContext {
    public final int kind;
    public final Object target;

    public DataClearer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Cases that share a target type differ only in the cast of the result, so the kind also
        // fixes the return type.
        switch (this.kind) {
            case 0:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((Converter) this.target).invoke(obj);
            case 1:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (Result) ((Converter) this.target).invoke(obj);
            case 3:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            case 5:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((ValueMapper) this.target).invoke(obj);
            case 6:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (Result) ((ValueMapper) this.target).invoke(obj);
            case 8:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            case 18:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((HomepageLoader) this.target).invoke(obj);
            case 19:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (Result) ((HomepageLoader) this.target).invoke(obj);
            case 21:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            // Every kind not listed above lands here, so a wrong kind shows up as a
            // ClassCastException on target.
            default:
                IntrinsicsKt.checkNotNullParameter(obj, "p0");
                return (Boolean) ((MediaUriHelper) this.target).invoke(obj);
        }
    }

    @Override
    public boolean onViewLongClick(View view) {
        int j = BottomSheetDragHandleView.j;
        return ((BottomSheetDragHandleView) this.target).a();
    }

    @Override
    public EventListener create(Call call) {
        // Ignores kind; target must be an EventListener whenever this factory is used.
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public void accept(Object obj) {
        // Kinds without a case of their own, including unlisted ones, fall to ChunkDownloader.
        switch (this.kind) {
            case 2:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 7:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 9:
                ((ValueCallback) this.target).invoke(obj);
                return;
            case 10:
                ((MediaUriHelper) this.target).invoke(obj);
                return;
            case 11:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 12:
                ((PageCallback) this.target).invoke(obj);
                return;
            case 13:
                ((SniffResultCallback) this.target).invoke(obj);
                return;
            case 14:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 15:
                ((StreamListCallback) this.target).invoke(obj);
                return;
            case 16:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 17:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 20:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            default:
                ((ChunkDownloader) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        Uri uri = WebViewCompat.a;
        // The startup result is handed to the wrapped callback on the main thread, whatever thread
        // reports success.
        new Handler(Looper.getMainLooper()).post(new Dispatcher(15, (WebViewCompat.WebViewStartUpCallback) this.target, webViewStartUpResult));
    }

    @Override
    public void run() {
        SQLiteDatabase database;
        // Each kind clears one store; any kind other than 4, 22 and 24 empties the history table.
        switch (this.kind) {
            case 4:
                Holder holder = (Holder) this.target;
                File file = new File(((Application) holder.context).getFilesDir(), "history.html");
                // A missing file is fine, so clearing twice does nothing more.
                if (file.exists()) {
                    file.delete();
                    return;
                }
                return;
            case 22:
                database = ((BookmarkDao) this.target).getDatabase();
                // A null where clause deletes every row in the table.
                database.delete("bookmark", null, null);
                // The handle is closed after clearing, so the next user of this database must open
                // it again.
                database.close();
                return;
            case 24:
                DownloadSettings downloadSettings = (DownloadSettings) this.target;
                // The database comes from the first delegated property of DownloadSettings.
                database = (SQLiteDatabase) downloadSettings.delegate.getValue(downloadSettings, DownloadSettings.delegatedProperties[0]);
                database.delete("download", null, null);
                database.close();
                return;
            default:
                database = ((BookmarkDataSource) this.target).getDatabase();
                database.delete("history", null, null);
                database.close();
                return;
        }
    }
}
