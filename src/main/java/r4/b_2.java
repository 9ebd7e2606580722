/*
 * Holds a name that is never null. The constructor rejects null at once, and each call to b turns
 * the name into an Encoding.
 */
package r4;

import com.google.android.datatransport.Encoding;

/** A payload encoding by name (a is the name, e.g. "proto"). */
public final class b_2 {
    public final String a;

    public b_2(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.a = name;
    }

    /** The datatransport encoding of this name. */
    public Encoding b() {
        return Encoding.of(a);
    }
}
