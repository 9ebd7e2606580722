/*
 * Value type for a history row. Equality and hash cover all four fields, and a null url or title
 * is allowed through Objects.equals and Objects.hash.
 */
package data;

/**
 * One row of the history table: a visited page, when it was last visited and how often.
 */
public final class HistoryItem {
    public final String url;
    public final String title;
    public final long time;
    public final int visitCount;

    public HistoryItem(String url, String title, long time, int visitCount) {
        this.url = url;
        this.title = title;
        this.time = time;
        this.visitCount = visitCount;
    }

    @Override
    public boolean equals(Object other) {
        // Returns at once for the same object, before any field is compared.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryItem)) {
            return false;
        }
        HistoryItem item = (HistoryItem) other;
        // The primitive fields are compared first because they are cheaper than the strings.
        return time == item.time && visitCount == item.visitCount
                && java.util.Objects.equals(url, item.url) && java.util.Objects.equals(title, item.title);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, title, time, visitCount);
    }
}
