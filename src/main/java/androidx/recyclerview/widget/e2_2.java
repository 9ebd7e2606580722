/*
 * Keeps per-holder flags and layout info in records drawn from one shared pool of up to 20, so
 * records are reused instead of allocated each time.
 */
package androidx.recyclerview.widget;

import androidx.core.util.Pools;

/**
 * The per-holder record of app.shared.AdConfig kind 8 (RecyclerView's view info store; the
 * library's own record class is not public): a holds the flags (1 disappeared, 4 pre-layout info
 * present, 8 post-layout info present), b the pre-layout info, c the post-layout info. Records are
 * pooled in d.
 */
public final class e2_2 {
    public static final Pools.Pool<e2_2> d = new Pools.SimplePool<>(20);

    public int a;
    public RecyclerView.ItemAnimator.ItemHolderInfo b;
    public RecyclerView.ItemAnimator.ItemHolderInfo c;

    /**
     * A reused record keeps the a, b and c it last held, because nothing here resets them.
     */
    public static e2_2 a() {
        e2_2 record = d.acquire();
        return record == null ? new e2_2() : record;
    }
}
