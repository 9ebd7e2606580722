/*
 * Serves the files screen through a lazily made app-wide instance bound to the application
 * context, plus static helpers. processFile turns a file or folder into a depth-first delete order
 * and isSupported filters what gets listed. mapFile wraps each listed file as a FileItem, and
 * renameFile moves a file only onto a free name.
 */
package filemodel;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.Flowable;

import polaris.downloader.BrowserApp;

/**
 * The files screen's file operations on the app's context: what a delete covers, entries for
 * listed files, renames, and which files are listed at all.
 */
public final class Clock {
    /**
     * Volatile so the double-checked lock in getInstance shows other threads a fully built
     * instance.
     */
    public static volatile Clock instance;

    public final Context context;

    public Clock(Context context) {
        this.context = context;
    }

    public static Clock getInstance() {
        if (instance == null) {
            synchronized (Clock.class) {
                // Checked again inside the lock so two threads that both passed the first test
                // make only one instance.
                if (instance == null) {
                    instance = new Clock(BrowserApp.instance);
                }
            }
        }
        return instance;
    }

    /**
     * What deleting a file takes: the file itself, or for a folder everything inside it first and
     * the folder last, so each folder is empty when its turn comes.
     */
    public static Flowable<File> processFile(Clock clock, File file) {
        // The whole tree is walked before the Flowable exists, so a subscriber gets a fixed list;
        // for a folder a holding a file b the order is b, then a.
        ArrayList<File> files = new ArrayList<>();
        collect(file, files);
        return Flowable.fromIterable(files);
    }

    private static void collect(File file, ArrayList<File> out) {
        if (file.isDirectory()) {
            // listFiles gives null when the folder can't be read; such a folder is still added,
            // only without its children.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, out);
                }
            }
        }
        // Each file is added after its children, the post-order a delete needs.
        out.add(file);
    }

    public static FileItem mapFile(Clock clock, File file) {
        return new FileItem(file);
    }

    /** False when the target name is taken or the file system refuses the rename. */
    public boolean renameFile(String from, String to) {
        // The name is checked first so an existing file at to is left alone rather than handed to
        // renameTo.
        File target = new File(to);
        if (target.exists()) {
            return false;
        }
        return new File(from).renameTo(target);
    }

    /**
     * Listed files are visible, non-empty regular files; partial downloads (.part, .tmp, and the
     * download engine's .downloadpart) are not listed.
     */
    public static boolean isSupported(File file) {
        // length() <= 0 drops empty files, and also files whose size can't be read, since
        // File.length reports 0 then.
        if (file == null || !file.isFile() || file.isHidden() || file.length() <= 0) {
            return false;
        }
        // Lower-cased with Locale.US so the suffix test ignores case whatever the device locale;
        // VIDEO.PART is skipped like video.part.
        String name = file.getName().toLowerCase(Locale.US);
        return !name.endsWith(".part") && !name.endsWith(".tmp") && !name.endsWith(".downloadpart");
    }
}
