/*
 * Wraps one string as an Option variant whose equality, hash and text form all come from that
 * string.
 */
package app.util2;

public final class Some extends Option {
    public final String value;

    public Some(String value) {
        this.value = value;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Some)) {
                return false;
            }
            Some some = (Some) o;
            // A null value makes equals and hashCode throw NullPointerException.
            if (!this.value.equals(some.value)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Matches equals, so equal strings always give equal hashes.
        return this.value.hashCode();
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        // For example, new Some("a") prints as "Some(some=a)".
        sb2.append("Some(some=");
        sb2.append(this.value);
        sb2.append(")");
        return sb2.toString();
    }
}
