/*
 * Delegates to datatransport's PriorityMapping.toInt to get a Priority's stored integer.
 */
package e5;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.util.PriorityMapping;

/** Priorities as the numbers the event store keeps. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Priority priority) {
        return PriorityMapping.toInt(priority);
    }
}
