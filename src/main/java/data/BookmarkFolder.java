/*
 * A folder's identity is its title alone. Two instances with the same title are equal and hash
 * alike, which lets callers build a fresh instance for each query.
 */
package data;

/**
 * A bookmark folder, named by its title; ROOT holds the bookmarks that are in no folder.
 */
public final class BookmarkFolder implements BookmarkNode {
    public static final BookmarkFolder ROOT = new BookmarkFolder("");

    public final String title;

    public BookmarkFolder(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    /** The address of the folder's generated page. */
    public final String getUrl() {
        return "folder://" + title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BookmarkFolder && title.equals(((BookmarkFolder) other).title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
