/*
 * Stand-in for Firebase Components' cycle-detector key (private in the served firebase-components),
 * under the name the app's code calls: a provided interface and whether it is a set binding; equal
 * keys index the same providers.
 */
package t9;

import com.google.firebase.components.Qualified;

public final class i {
    private final Qualified anInterface;
    private final boolean set;

    public i(Qualified anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof i)) {
            return false;
        }
        i key = (i) other;
        return key.anInterface.equals(anInterface) && key.set == set;
    }

    @Override
    public int hashCode() {
        return (anInterface.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(set).hashCode();
    }
}
