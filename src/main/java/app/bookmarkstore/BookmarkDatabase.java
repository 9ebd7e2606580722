package app.bookmarkstore;

/**
 * The bookmark model's database, as the suggestion lookups name it: database.BookmarkDao.
 */
public interface BookmarkDatabase extends BookmarkModel {
}
