/*
 * A singly linked queue node: the AtomicReference's own value is the next node, set atomically,
 * and value holds the item.
 */
package nodes;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A node of app.shared.AdConfig kind 25 (RxJava's linked multi-producer queue; the library's node
 * class is not public): the value and, as the reference, the next node.
 */
public final class LinkedNode extends AtomicReference<LinkedNode> {
    public Object value;
}
