/*
 * Stand-in for an internal of the Firebase analytics connector (not served), under the name the
 * app's code calls: the connector's blocked origins (c), blocked events (b) and the
 * parameter keys an event forwarded again must not carry yet (d; its size is d.d).
 */
package r9;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Set;

public final class a_2 {
    public static final Set<String> c = Collections.emptySet();
    public static final Set<String> b = Collections.emptySet();
    public static final Keys d = new Keys("_r");

    private a_2() {
    }

    public static final class Keys extends AbstractList<Object> {
        private final Object[] keys;
        public final int d;

        Keys(Object... keys) {
            this.keys = keys;
            this.d = keys.length;
        }

        @Override
        public Object get(int index) {
            return keys[index];
        }

        @Override
        public int size() {
            return d;
        }
    }
}
