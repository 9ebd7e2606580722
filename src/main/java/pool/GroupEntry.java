/*
 * A ring node whose prev and next are both this until it is linked, so a lone entry is a
 * one-element ring; values has no element type, so reads need casts.
 */
package pool;

import java.util.ArrayList;

/**
 * One entry of the grouped linked map (app.core.MultiHolder kind 17): a key, the values stored
 * under it (created on the first put), and its neighbours in the circular list. A new entry links
 * to itself.
 */
public final class GroupEntry {
    public final PoolKey key;
    public ArrayList values;
    public GroupEntry next;
    public GroupEntry prev;

    public GroupEntry(PoolKey key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
