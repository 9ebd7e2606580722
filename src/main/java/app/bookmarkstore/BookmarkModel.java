package app.bookmarkstore;

import database.BookmarkRepository;

/**
 * The bookmark model under the name the suggestion lookups use; database.BookmarkDao keeps it.
 */
public interface BookmarkModel extends BookmarkRepository {
}
