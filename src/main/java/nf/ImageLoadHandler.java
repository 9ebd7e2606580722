/*
 * Routes decoded bitmaps from a Handler to the lazy-load image views waiting for the same URL,
 * then keeps shown bitmaps in the shared DownloadNotifier cache. A message with what 1000 carries
 * the bitmap in obj and the URL in its data. Every waiting view for that URL is offered the bitmap
 * and then dropped from the wait list. When any view accepts it, the bitmap enters an
 * access-ordered cache capped at 4096 KiB; when none does, it is recycled. The constructor also
 * builds the SpeedDialManager that owns this handler and two worker pools.
 */
package nf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.web.SpeedDialManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import polaris.ad.imageloader.widget.BaseLazyLoadImageView;

public final class ImageLoadHandler implements Handler.Callback {
    public static ImageLoadHandler instance;
    /**
     * The shared DownloadNotifier.instance, so every handler caches into the same map and KiB
     * total.
     */
    public final DownloadNotifier memoryCache;
    public final HashSet weakViews = new HashSet();
    /**
     * URL to a HashSet of WeakReference views awaiting that URL. Access is guarded by
     * synchronizing on this map.
     */
    public final HashMap viewsByUrl;
    public final SpeedDialManager loaderConfig;

    /**
     * Creates the shared cache once through the type-0 byte constructor, giving an access-ordered
     * map, with a HashSet in extra for weak references to cached bitmaps.
     */
    public ImageLoadHandler() {
        if (DownloadNotifier.instance == null) {
            DownloadNotifier cache = new DownloadNotifier((byte) 0, 0);
            cache.extra = new HashSet();
            DownloadNotifier.instance = cache;
        }

        this.memoryCache = DownloadNotifier.instance;
        this.viewsByUrl = new HashMap();
        Handler handler = new Handler(this);
        SpeedDialManager manager = new SpeedDialManager();
        manager.handler = handler;
        // The primary pool keeps 2 threads and grows to 5, the secondary keeps 3 and grows to 5,
        // both with a 60 second keep-alive. Their queues and rejection policy come from
        // MediaDescriptionUtils.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 60L, TimeUnit.SECONDS, MediaDescriptionUtils.primaryQueue, MediaDescriptionUtils.poolPolicy);
        manager.primaryExecutor = executor;
        manager.secondaryExecutor = new ThreadPoolExecutor(3, 5, 60L, TimeUnit.SECONDS, MediaDescriptionUtils.secondaryQueue, MediaDescriptionUtils.poolPolicy);
        manager.tasks = new ConcurrentHashMap();
        this.loaderConfig = manager;
    }

    /**
     * Lazy singleton. Synchronizing the method means only one handler, and one set of pools, is
     * ever created.
     */
    public static synchronized ImageLoadHandler getInstance() {
        if (ImageLoadHandler.instance == null) {
            ImageLoadHandler.instance = new ImageLoadHandler();
        }

        return ImageLoadHandler.instance;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Other message codes return false so the Handler treats them as unhandled.
        if (message.what != 1000) {
            return false;
        } else {
            Bitmap bitmap = (Bitmap)message.obj;
            // A null or already recycled bitmap is consumed without touching views or cache.
            if (bitmap != null && !bitmap.isRecycled()) {
                String url = message.getData().getString("url");
                boolean shown = false;
                synchronized(this.viewsByUrl) {
                    if (this.viewsByUrl.containsKey(url)) {
                        HashSet views = (HashSet)this.viewsByUrl.get(url);
                        Iterator iterator = views.iterator();

                        while(iterator.hasNext()) {
                            WeakReference<BaseLazyLoadImageView> reference = (WeakReference)iterator.next();
                            BaseLazyLoadImageView view = (BaseLazyLoadImageView)reference.get();
                            if (view != null && view.onBitmapReady(bitmap, url)) {
                                shown = true;
                            }

                            // Every reference is removed, whether delivered, refused or already
                            // cleared, so each waiting request is answered once.
                            iterator.remove();
                        }
                    }
                }

                // A bitmap no view accepted is recycled at once, since nothing else keeps it.
                if (shown) {
                    DownloadNotifier cache = this.memoryCache;
                    // After caching and trimming, a weak reference to the bitmap is added to the
                    // set in the cache's extra.
                    if (url != null && bitmap != null) {
                        synchronized (cache) {
                            // The new size is added before the put, and a replaced entry's size is
                            // subtracted. A 39 KiB bitmap replacing a 20 KiB one nets +19.
                            cache.size += DownloadNotifier.sizeOf(url, bitmap);
                            Object previous = ((LinkedHashMap)cache.content).put(url, bitmap);
                            if (previous != null) {
                                cache.size -= DownloadNotifier.sizeOf(url, previous);
                            }
                        }

                        // Evict the least recently used entries until the cache fits its limit
                        while (true) {
                            synchronized (cache) {
                                // A negative total, or a nonzero total with no entries, means
                                // sizeOf gave different results for one bitmap, so it fails
                                // loudly.
                                if (cache.size < 0 || ((LinkedHashMap)cache.content).isEmpty() && cache.size != 0) {
                                    throw new IllegalStateException(DownloadNotifier.class.getName()
                                            + ".sizeOf() is reporting inconsistent results!");
                                }

                                // Eviction stops once the total is at most 4096 KiB or the map is
                                // empty. The lock is taken per step, so other threads can use the
                                // cache between evictions.
                                if (cache.size <= 4096 || ((LinkedHashMap)cache.content).isEmpty()) {
                                    break;
                                }

                                // The first entry in the access-ordered map is the least recently
                                // used. At 4100 KiB with a 39 KiB eldest, one eviction leaves 4061
                                // and the loop stops.
                                Map.Entry eldest = (Map.Entry)((LinkedHashMap)cache.content).entrySet().iterator().next();
                                Object eldestKey = eldest.getKey();
                                Object eldestValue = eldest.getValue();
                                ((LinkedHashMap)cache.content).remove(eldestKey);
                                cache.size -= DownloadNotifier.sizeOf(eldestKey, eldestValue);
                            }
                        }

                        ((HashSet)cache.extra).add(new WeakReference(bitmap));
                    } else {
                        throw new NullPointerException("key == null || value == null");
                    }
                } else {
                    bitmap.recycle();
                }

                return true;
            } else {
                return true;
            }
        }
    }
}
