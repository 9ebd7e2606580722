package data;

/**
 * A row of the bookmark list: a Bookmark or a BookmarkFolder.
 */
public interface BookmarkNode {
}
