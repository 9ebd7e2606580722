/*
 * Immutable value pairing a URL with a creation timestamp; two items are equal only when both the
 * URL and the timestamp match, and hashCode and toString use the same two fields.
 */
package allowlist;

import kotlin.jvm.internal.Intrinsics;

public final class AllowListItem {
    /**
     * Compared with ==, so two entries for the same URL recorded at different times are not equal.
     */
    public final long timeCreated;
    public final String url;

    public AllowListItem(String url, long timeCreated) {
        this.url = url;
        this.timeCreated = timeCreated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllowListItem)) {
            return false;
        }
        AllowListItem allowListItem = (AllowListItem) obj;
        return Intrinsics.areEqual(this.url, allowListItem.url) && this.timeCreated == allowListItem.timeCreated;
    }

    @Override
    public final int hashCode() {
        // Throws on a null url, although equals compares through Intrinsics.areEqual.
        return (this.url.hashCode() * 31) + Long.hashCode(this.timeCreated);
    }

    @Override
    public final String toString() {
        return "AllowListItem(url=" + this.url + ", timeCreated=" + this.timeCreated + ')';
    }
}
