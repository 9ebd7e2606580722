/*
 * Runs on a background thread started by FileListAdapter. It loads the APK icon for path with
 * FileNameUtils.getApkIcon and posts a DrawableSetter to the view, so the image is set on the UI
 * thread. A null icon leaves the placeholder in place. Mode only picks the DrawableSetter mode
 * passed on.
 */
package app.files;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util2.FileNameUtils;

public final class ThumbnailLoader implements Runnable {

    public final int mode;
    public final FileListAdapter adapter;
    public final ImageView view;
    public final String path;

    public ThumbnailLoader(FileListAdapter adapter, String path, ImageView view, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.path = path;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final Drawable d = FileNameUtils.getApkIcon(path, adapter.activity);
                if (d != null) {
                    view.post(new DrawableSetter(view, d, 1));
                }
                break;
            default:
                final Drawable d1 = FileNameUtils.getApkIcon(path, adapter.activity);
                if (d1 != null) {
                    view.post(new DrawableSetter(view, d1, 0));
                }
                break;
        }
    }
}
