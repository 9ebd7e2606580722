/*
 * Stand-in for the observer map of Room's invalidation tracker (Room is not served): observers
 * in the order added, iterated as map entries.
 */
package registry;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class ListenerRegistry implements Iterable {
    public final LinkedHashMap entries = new LinkedHashMap();

    @Override
    public Iterator iterator() {
        return new RegistryIterator(this.entries.entrySet().iterator());
    }
}
