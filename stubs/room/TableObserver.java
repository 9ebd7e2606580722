/*
 * Stand-in for Room's table observer (Room is not served): told the ids of the watched tables
 * that changed.
 */
package room;

import java.util.Set;

public abstract class TableObserver {
    public abstract void onInvalidated(Set<Integer> tableIds);
}
