/*
 * Finds a site icon by host: first the in-memory LruCache, then a PNG file in the cache directory.
 * fetchIcon downloads /favicon.ico and stores it in both places. load wraps the lookup in a Maybe
 * that falls back to a generated letter icon. Every path keys by host, so all pages of one site
 * share an icon.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Maybe;

/**
 * Site icons: kept in memory and as PNG files in the cache directory, named after the decimal hash
 * of the host (host "a" gives "97.png"). A site without one gets a letter icon built from its
 * title.
 */
public final class ThumbnailCache {
    public final Context context;
    /**
     * Holds up to 64 hosts; with the default sizeOf each entry counts as one, whatever the
     * bitmap's size.
     */
    public final LruCache memory = new LruCache(64);

    public ThumbnailCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        // An empty host counts as none, so callers see either null or a real host.
        return host == null || host.isEmpty() ? null : host;
    }

    public final File iconFile(String host) {
        // String.hashCode can be negative, giving file names such as "-123.png".
        return new File(context.getCacheDir(), host.hashCode() + ".png");
    }

    /** The stored icon of the url's host, or null. */
    public final Bitmap getCachedIcon(String url) {
        String host = hostOf(url);
        if (host == null) {
            return null;
        }
        // Memory comes first. On a miss the file is decoded and, if that succeeds, kept in memory
        // so the next call skips the disk.
        Bitmap bitmap = (Bitmap) memory.get(host);
        if (bitmap == null) {
            File file = iconFile(host);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                // A file that fails to decode gives null and is not cached.
                if (bitmap != null) {
                    memory.put(host, bitmap);
                }
            }
        }
        return bitmap;
    }

    /** Keeps bitmap as the icon of the url's host, in memory and on disk. */
    public final void cacheIcon(String url, Bitmap bitmap) {
        String host = hostOf(url);
        if (host == null || bitmap == null) {
            return;
        }
        // Memory is updated before the disk write, so the icon is served in this process even if
        // the write fails.
        memory.put(host, bitmap);
        try (FileOutputStream out = new FileOutputStream(iconFile(host))) {
            // PNG is lossless; the quality argument 100 is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A write failure is logged and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the icon of the url's host (its /favicon.ico) and keeps it; null when there is none.
     * Blocks: call it off the main thread.
     */
    public final Bitmap fetchIcon(String url) {
        String host = hostOf(url);
        if (host == null) {
            return null;
        }
        // Uses the same scheme fallback as hostOf, so a bare host is fetched over http.
        Uri page = Uri.parse(url.contains("://") ? url : "http://" + url);
        HttpURLConnection connection = null;
        try {
            URL iconUrl = new URL(page.getScheme() + "://" + page.getEncodedAuthority() + "/favicon.ico");
            connection = (HttpURLConnection) iconUrl.openConnection();
            // 10-second connect and read limits, so a stalled server can't hold the calling thread
            // indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 counts as no icon.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Only a decodable response is cached; otherwise null is returned and nothing is
            // stored.
            if (bitmap != null) {
                cacheIcon(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            // Network, URL and decode failures all come back as null.
            return null;
        } finally {
            // disconnect runs on every exit path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A square icon with the first letter of title on a colour taken from the title. */
    public final Bitmap createDefaultIcon(String title) {
        int size = 64;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A null or blank title gives "?"; otherwise the first non-space character is used,
        // upper-cased.
        String text = title == null || title.trim().isEmpty() ? "?" : title.trim().substring(0, 1).toUpperCase();
        // The hue comes from the title's hash folded into 0..359, so the same title always gets
        // the same colour. A hash of -725 gives -5 after % 360, and abs makes hue 5.
        float[] hsv = {Math.abs((title == null ? 0 : title.hashCode()) % 360), 0.5f, 0.8f};
        canvas.drawColor(Color.HSVToColor(hsv));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The text bounds lie above the baseline, so exactCenterY is negative; subtracting it
        // moves the baseline down and centers the letter vertically.
        canvas.drawText(text, size / 2f, size / 2f - bounds.exactCenterY(), paint);
        return bitmap;
    }

    /** The stored icon of url, or the letter icon of title when there is none. */
    public final Maybe load(final String url, final String title) {
        // Runs when subscribed, on the subscriber's thread, and reads memory and disk but never
        // the network. The fallback always yields a bitmap, so the Maybe emits a value unless
        // reading throws.
        return Maybe.fromCallable(() -> {
            Bitmap bitmap = getCachedIcon(url);
            return bitmap != null ? bitmap : createDefaultIcon(title);
        });
    }
}
