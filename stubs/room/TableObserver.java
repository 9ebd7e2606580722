/*
 * Stand-in for Room's table observer (Room is not served): told which watched tables changed.
 */
package room;

import java.util.Set;

public abstract class TableObserver {
    public abstract void onInvalidated(Set<String> tables);
}
