/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: its protobuf runtime's list;
 * copyWithCapacity gives a mutable copy with room for that many elements.
 */
package app.crypto;

import java.util.ArrayList;
import java.util.Collection;

public class ProtoList extends ArrayList {
    public ProtoList() {
    }

    public ProtoList(Collection items) {
        super(items);
    }

    public ProtoList copyWithCapacity(int capacity) {
        ProtoList copy = new ProtoList();
        // A capacity below size is raised to size here; protobuf's own list copy throws
        // IllegalArgumentException instead.
        copy.ensureCapacity(Math.max(capacity, size()));
        copy.addAll(this);
        return copy;
    }
}
