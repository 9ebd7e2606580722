/*
 * AbstractSet whose iterator and size each build a fresh DataAttributeIterator over the owner. It
 * holds no entries of its own and reflects the map's current attributes. Both methods read owner
 * as a DataAttributesMap whatever the kind.
 */
package androidx.datastore.preferences.protobuf;

import attributes.DataAttributeIterator;
import attributes.DataAttributesMap;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Merged set view picked by kind; kind 4 is the entry set of a DataAttributesMap: it walks the
 * owner's "data-" attributes and counts them by walking.
 */
public final class i1_2 extends AbstractSet {
    public final int kind;
    public final Object owner;

    public i1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Iterator iterator() {
        return new DataAttributeIterator((DataAttributesMap) owner);
    }

    @Override
    public int size() {
        int count = 0;
        DataAttributeIterator it = new DataAttributeIterator((DataAttributesMap) owner);
        while (it.hasNext()) {
            count++;
        }
        return count;
    }
}
