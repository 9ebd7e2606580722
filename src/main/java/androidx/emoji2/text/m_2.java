/*
 * The app's own merged runnable, filed under emoji2's package: kind picks the job. Kind 1 composes
 * the ad engine's signal state (CallableTask kind 3). Kind 25 is the
 * speed-dial icon fetch that GridAdapter starts; TaskRunnable kind 10 runs another kind inside a
 * trace section.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ads_mobile_sdk.k43;

import home.GridAdapter;

import java.util.Map;

import speeddial.Bookmark;

/**
 * a, b and c are untyped slots whose meaning depends on kind. Each case casts them, so a kind
 * paired with the wrong arguments fails with ClassCastException.
 */
public class m_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    /**
     * Mind the argument order: kind comes last, after the three slots.
     */
    public m_2(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Kind 25 fetches the site icon of a speed-dial cell (its GridAdapter a, Bookmark b and icon
     * view c) off the main thread, keeps it, and shows it in the view if that still shows the cell.
     */
    @Override
    public void run() {
        switch (kind) {
            // Kind 1 composes the Orcas engine's state (a) into the signal map (b) with the context
            // (c), under the engine's compose-state trace (CallableTask kind 3).
            case 1:
                ((k43) a).b((Map) b, (Context) c);
                return;
            case 25: {
                final GridAdapter adapter = (GridAdapter) a;
                final Bookmark item = (Bookmark) b;
                final ImageView view = (ImageView) c;
                // Views may only be touched on the UI thread, so the fetched bitmap is handed to
                // the view through post.
                final Bitmap icon = adapter.thumbnailCache.fetchIcon(item.url);
                // A null icon leaves the view's current image as it is.
                if (icon != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The grid may have changed during the fetch. A null items list, or
                            // one that no longer contains this bookmark by equals, skips the
                            // update.
                            if (adapter.items != null && adapter.items.contains(item)) {
                                view.setImageBitmap(icon);
                            }
                        }
                    });
                }
                return;
            }
            // A kind with no case does nothing.
            default:
                return;
        }
    }
}
