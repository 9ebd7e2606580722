/*
 * Finds the files of one category under the download folder and fills the list screen with them.
 * reload reads the download path, runs listFiles on the io scheduler and hands the result to
 * showFiles on the main thread. The load is kept in model, so clearing that composite stops it.
 * listFiles walks the folder tree through collect and keeps each supported file whose extension
 * maps to the wanted category through categoryOf and inCategory. The extension sets are the only
 * table the category functions read, and PreferenceValue reuses listFiles to count files.
 */
package presentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import filemodel.Clock;
import filemodel.FileItem;

import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.filesmanager.widget.EmptyLayout;

/**
 * The presenter of one category list: loads the category's files from the download folder in the
 * background and shows them, and holds the list's running work (load, delete scan, rename) so it
 * ends with the screen.
 */
public final class ConnectionCallback {
    /**
     * categoryOfExtension checks these sets in the order video, pic, audio, doc, apk, zip, so an
     * extension placed in two sets takes the earlier category. Entries must be lower case because
     * the lookup lowercases before it checks.
     */
    public static final HashSet<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv", "m4v", "ts", "m3u8", "mpeg", "mpg"));
    public static final HashSet<String> PIC = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"));
    public static final HashSet<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "aac", "wav", "ogg", "flac", "opus", "amr", "wma"));
    public static final HashSet<String> DOC = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "epub"));
    public static final HashSet<String> APK = new HashSet<>(Collections.singletonList("apk"));
    public static final HashSet<String> ZIP = new HashSet<>(Arrays.asList("zip", "rar", "7z", "tar", "gz"));

    /** The category shown; also the key a delete is reported under. */
    public final String key;
    /**
     * showFiles does nothing while this is null, so a load result that arrives then is dropped.
     */
    public FilesListActivity view;
    /**
     * reload returns without loading while this is null.
     */
    public CompositeDisposable model = new CompositeDisposable();
    /** The running delete scan. */
    public Disposable query;
    /**
     * The current load is kept so the next reload can remove it from model, which also disposes
     * it, before a new load starts.
     */
    public Disposable loadTask;
    public Disposable renameTask;

    public ConnectionCallback(String category, FilesListActivity view) {
        this.key = category;
        this.view = view;
    }

    /** Loads the list again; a load still running is dropped first. */
    public void reload() {
        if (model == null) {
            return;
        }
        if (loadTask != null) {
            model.remove(loadTask);
        }
        final String category = key;
        // The path is read on the calling thread at each reload, so the next reload picks up a
        // changed download folder.
        final String directory = BrowserApp.instance.preferences.getDownloadPath();
        // Listing runs on the io scheduler and showFiles runs on the main thread. An error is only
        // printed, and the list stays as it was.
        loadTask = Single.fromCallable(() -> listFiles(directory, category))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFiles, Throwable::printStackTrace);
        model.add(loadTask);
    }

    /** Newest first. */
    public static List<FileItem> listFiles(String directory, String category) {
        ArrayList<FileItem> items = new ArrayList<>();
        if (directory != null) {
            collect(new File(directory), category, items);
        }
        // Sorts by lastModified, largest first: Long.compare(b, a) puts a file modified at 200
        // before one modified at 100.
        Collections.sort(items, (a, b) -> Long.compare(b.lastModified, a.lastModified));
        return items;
    }

    private static void collect(File dir, String category, ArrayList<FileItem> out) {
        // listFiles gives null for a path that is not a readable directory, and this branch then
        // ends quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are searched to any depth, so files in nested folders count toward
                // the category.
                collect(file, category, out);
            } else if (Clock.isSupported(file) && inCategory(categoryOf(file.getName()), category)) {
                out.add(Clock.mapFile(Clock.getInstance(), file));
            }
        }
    }

    /**
     * Whether a file of the first category is listed under the second: "other" holds every file
     * that is neither video nor picture, as the downloads page counts it and the rows show it.
     */
    public static boolean inCategory(String fileCategory, String category) {
        // For example, ("audio", "other") is true, ("video", "other") is false and ("audio",
        // "audio") is true. fileCategory must not be null.
        return fileCategory.equals(category)
                || "other".equals(category) && !"video".equals(fileCategory) && !"pic".equals(fileCategory);
    }

    /** video, pic, audio, doc, apk, zip, or other, by the file's extension. */
    public static String categoryOf(String name) {
        // The text after the last dot is the extension: "clip.final.MP4" gives "MP4" and so
        // "video". A name with no dot, or one ending in a dot, gives an empty extension and so
        // "other".
        int dot = name.lastIndexOf('.');
        return categoryOfExtension(dot >= 0 ? name.substring(dot + 1) : "");
    }

    /** The category of a file extension, given with or without its dot. */
    public static String categoryOfExtension(String extension) {
        // Locale.US keeps the lowercasing the same whatever the device language is.
        extension = (extension.startsWith(".") ? extension.substring(1) : extension).toLowerCase(Locale.US);
        if (VIDEO.contains(extension)) {
            return "video";
        } else if (PIC.contains(extension)) {
            return "pic";
        } else if (AUDIO.contains(extension)) {
            return "audio";
        } else if (DOC.contains(extension)) {
            return "doc";
        } else if (APK.contains(extension)) {
            return "apk";
        } else if (ZIP.contains(extension)) {
            return "zip";
        }
        return "other";
    }

    /** The category of a MIME type; "other" for null or a type no category holds. */
    public static String categoryOfMimeType(String mimeType) {
        if (mimeType == null) {
            return "other";
        }
        String extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // A type whose mapped extension falls into a known category takes that category. Otherwise
        // the type's prefix decides, so a video type with no mapped extension still gives video.
        if (extension != null && !"other".equals(categoryOfExtension(extension))) {
            return categoryOfExtension(extension);
        }
        if (mimeType.startsWith("video/")) {
            return "video";
        } else if (mimeType.startsWith("audio/")) {
            return "audio";
        } else if (mimeType.startsWith("image/")) {
            return "pic";
        } else if (mimeType.startsWith("text/")) {
            return "doc";
        }
        return "other";
    }

    public void showFiles(List<FileItem> items) {
        FilesListActivity view = this.view;
        if (view == null) {
            return;
        }
        // The list's contents are replaced in place before the adapter is told. The empty layout
        // is shown only when the result is empty.
        view.files.clear();
        view.files.addAll(items);
        view.adapter.notifyDataSetChanged();
        view.emptyLayout.setEmptyStatus(items.isEmpty() ? EmptyLayout.EMPTY_STATUS : EmptyLayout.HIDDEN_STATUS);
    }

    /** A rename that went through shows the file under its new name. */
    public void onRenamed(String from, String to, boolean renamed) {
        // A failed rename leaves the list as it is. A successful one reloads the whole list rather
        // than patching one row.
        if (renamed) {
            reload();
        }
    }
}
