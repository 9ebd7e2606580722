/*
 * Stand-in for the entry iterator of Room's observer map (Room is not served).
 */
package registry;

import java.util.Iterator;

public class RegistryIterator implements Iterator {
    private final Iterator entries;

    public RegistryIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public Object next() {
        return this.entries.next();
    }
}
