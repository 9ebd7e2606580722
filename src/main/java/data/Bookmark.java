/*
 * Immutable value type. Equality compares every field, so the same address with another title,
 * position or folder is a different bookmark.
 */
package data;

/**
 * A saved bookmark: its page, title, place in its folder and the folder.
 */
public final class Bookmark implements BookmarkNode {
    public final String url;
    public final String title;
    public final int position;
    public final BookmarkFolder folder;

    public Bookmark(String url, String title, int position, BookmarkFolder folder) {
        this.url = url;
        this.title = title;
        this.position = position;
        this.folder = folder;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Bookmark)) {
            return false;
        }
        Bookmark bookmark = (Bookmark) other;
        return position == bookmark.position && url.equals(bookmark.url) && title.equals(bookmark.title)
                && folder.equals(bookmark.folder);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal bookmarks hash alike.
        return java.util.Objects.hash(url, title, position, folder);
    }
}
