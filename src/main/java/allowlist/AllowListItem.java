package allowlist;

import id.k_2;

/**
 * Value type for one allow-list entry; two entries are equal only when both the url and the
 * creation time match.
 */
public final class AllowListItem {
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
        return k_2.a(this.url, allowListItem.url) && this.timeCreated == allowListItem.timeCreated;
    }

    @Override
    public final int hashCode() {
        // Throws on a null url, although equals goes through k_2.a for the comparison.
        return (this.url.hashCode() * 31) + Long.hashCode(this.timeCreated);
    }

    @Override
    public final String toString() {
        return "AllowListItem(url=" + this.url + ", timeCreated=" + this.timeCreated + ')';
    }
}
