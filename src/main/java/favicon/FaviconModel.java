/*
 * Keeps an LruCache of favicon bitmaps keyed by URL, limited by each bitmap's byte count, and
 * draws letter icons sized at 24 dp. Reads lock the cache object, so threads share one view of it.
 */
package favicon;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;

import java.util.Locale;

/**
 * The favicons of visited pages: an in-memory cache by URL in front of the PNG files in the cache
 * directory (written and read by RaceContinuation), and a letter icon for pages without one.
 */
public final class FaviconModel {
    public final Application app;
    /**
     * sizeOf counts bytes, so the limit is 4 MiB of pixel data. For example, a 24x24 ARGB_8888
     * icon costs 2304 bytes.
     */
    public final LruCache<String, Bitmap> iconCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    public final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    public final int iconSize;

    public FaviconModel(Application app) {
        this.app = app;
        // 24 dp in pixels: at density 3 that is 72.
        this.iconSize = Math.round(24 * app.getResources().getDisplayMetrics().density);
    }

    /** The icon held in memory for url, or null. */
    public final Bitmap cachedIcon(String url) {
        synchronized (this.iconCache) {
            return this.iconCache.get(url);
        }
    }

    /** A round icon with the title's first letter (or "#" for an empty title). */
    public final Bitmap fallbackIcon(String title) {
        // At least 1 pixel, since createBitmap rejects a zero size.
        int size = Math.max(this.iconSize, 1);
        // Example: "  news " gives "N", and a null or blank title gives "#". The letter is
        // uppercased in the default locale.
        String letter = title == null || title.trim().isEmpty() ? "#" : title.trim().substring(0, 1).toUpperCase(Locale.getDefault());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centres the text vertically. ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down by about half the glyph height.
        float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(letter, size / 2f, baseline, paint);
        return bitmap;
    }
}
