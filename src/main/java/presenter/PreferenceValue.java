/*
 * Serves different callers by kind, and which fields are filled depends on the constructor used.
 * For the downloads kind, load or update picks the categories to recount. loadCategory counts each
 * one off the main thread through ConnectionCallback.listFiles, and a MultiHolder of kind 28 gets
 * the CategoryInfo on the main thread. Counting needs model to be set, and openCategory needs
 * context. accept routes by kind: 5 updates a stream row from a ContentHeader, and 14 hands a
 * probed page download to a DownloadStartListener. processReference prunes activeResources under
 * this object's lock.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import java.util.List;

import app.core.MultiHolder;
import category.CategoryInfo;
import filemodel.FileItem;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadingFragment;
import polaris.downloader.extractor.model.ContentHeader;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import presentation.ConnectionCallback;

/**
 * One value holder under several names, by kind. Kind 28: the downloads presenter of
 * DownloadingFragment (view), which counts the downloaded files of the video, pic and other
 * categories for the fragment's category rows and opens a category's file list. Kind 5: the size
 * lookup of a stream row (StreamListAdapter2), which shows the fetched length. Kind 14: the
 * callback handed to the page-download fetch thread (DownloadStartAction). The loading-panel
 * fields (windowManager, loadingView, activity) are read by TaskRunner and MultiTaskRunnable.
 * The three-argument constructor holds a string preference (UiUtils.createPreference).
 */
public final class PreferenceValue implements Consumer<Object> {
    /**
     * accept switches on this value. The preference constructor sets it to 0, which accept
     * ignores.
     */
    public final int kind;
    public Context context;
    /**
     * loadCategory returns without counting while this is null.
     */
    public CompositeDisposable model;
    public DownloadingFragment view;

    /**
     * The five-argument constructor fills these three. Kind 5 reads extra as the StreamInfo and
     * value as the TextView; kind 14 reads extra as the BrowserActivity.
     */
    public Object target;
    public Object extra;
    public Object value;

    public Object windowManager;
    public Object loadingView;
    public Object activity;

    /** The queue that collected image resources land on, and the active ones by key. */
    public Object resource = new java.lang.ref.ReferenceQueue();
    /**
     * processReference changes this map only under this object's lock. A plain HashMap is not
     * thread-safe, so other code that changes it needs the same lock.
     */
    public final java.util.Map activeResources = new java.util.HashMap();

    public SharedPreferences preferences;
    public String key;
    public String defaultValue;

    public PreferenceValue(int kind) {
        this.kind = kind;
    }

    public PreferenceValue(int kind, Object target, Object extra, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.value = value;
    }

    public PreferenceValue(SharedPreferences preferences, String key, String defaultValue) {
        this.kind = 0;
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** Opens the file list of a category ("video", "pic" or "other"). */
    public final void openCategory(String category) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FilesListActivity.class);
        intent.putExtra("file_category_index", category);
        // startActivity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK. From
        // an activity, the list opens in that activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Counts the files of the download directory again: all three categories for an empty path,
     * otherwise only the category of the given file. Each result goes to the fragment's row.
     */
    public final void load(String path) {
        // TextUtils.isEmpty treats null and "" alike, so both recount all three rows.
        if (TextUtils.isEmpty(path)) {
            loadCategory("video");
            loadCategory("pic");
            loadCategory("other");
            return;
        }
        String category = ConnectionCallback.categoryOf(path);
        // Only video, pic and other have rows, so audio, doc, apk and zip fold into other:
        // "song.mp3" recounts other and "a.png" recounts pic, which matches inCategory.
        if (!"video".equals(category) && !"pic".equals(category)) {
            category = "other";
        }
        loadCategory(category);
    }

    /** A download changed (finished or removed): its category is counted again. */
    public final void update(String path) {
        load(path);
    }

    private void loadCategory(final String category) {
        CompositeDisposable model = this.model;
        if (model == null) {
            return;
        }
        // With no app instance or no preferences the directory is null. listFiles then returns an
        // empty list, so the row gets 0 files and 0 bytes.
        final String directory = BrowserApp.instance != null && BrowserApp.instance.preferences != null
                ? BrowserApp.instance.preferences.getDownloadPath() : null;
        // Each category is its own task in model, so clearing model stops counts in flight. Errors
        // go to RxJava's global error handler.
        model.add(Single.fromCallable(() -> countFiles(directory, category))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiHolder(28, category, this), Functions.ERROR_CONSUMER));
    }

    /** The number of files of a category under the directory and their total size. */
    public static CategoryInfo countFiles(String directory, String category) {
        List<FileItem> items = ConnectionCallback.listFiles(directory, category);
        // The sizes are summed: two files of 1500 and 500 bytes give CategoryInfo(2, 2000).
        long total = 0;
        for (FileItem item : items) {
            total += item.size;
        }
        return new CategoryInfo(items.size(), total);
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 5: {
                // A known length from the headers is kept on the stream and shown in the row.
                ContentHeader header = (ContentHeader) object;
                // A missing, zero or negative length leaves the row as it was, so an unknown size
                // is never shown as zero.
                if (header == null || header.length == null || header.length <= 0) {
                    return;
                }
                ((StreamInfo) this.extra).setLength(header.length);
                TextView textView = (TextView) this.value;
                textView.setText(Formatter.formatFileSize(textView.getContext(), header.length));
                return;
            }
            case 14: {
                // The page download's probe (app.ui.callbacks.DownloadThread) is back: on the main
                // thread it goes the way of a WebView download, with the probed type, disposition
                // and size, from the activity's current tab.
                final app.ui.callbacks.DownloadThread probe = (app.ui.callbacks.DownloadThread) object;
                final polaris.downloader.browser.activity.BrowserActivity browser = (polaris.downloader.browser.activity.BrowserActivity) this.extra;
                // A probe with no header still goes ahead with an empty ContentHeader, and a null
                // length is passed as 0.
                final ContentHeader header = probe.header == null ? new ContentHeader() : probe.header;
                // The listener is built and called inside runOnUiThread, so it runs on the main
                // thread whatever thread delivers the probe. The current tab is read at that
                // moment.
                browser.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new polaris.downloader.download.DownloadStartListener(browser, browser.getTabsModel().currentTab)
                                .onDownloadStart(probe.url, null, header.disposition, header.type, header.length == null ? 0L : header.length);
                    }
                });
                return;
            }
            default:
                return;
        }
    }

    /**
     * A collected active resource: its key is dropped from the active set unless a newer
     * reference took its place.
     */
    public final void processReference(reference.ReferenceEntry entry) {
        synchronized (this) {
            // The == comparison matches only this exact entry object, not any entry that is equal
            // to it.
            if (this.activeResources.get(entry.key) == entry) {
                this.activeResources.remove(entry.key);
            }
        }
    }
}
