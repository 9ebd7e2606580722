/*
 * Immutable value for one page row: the display title, the link target and the icon file's URL,
 * all set once in the constructor.
 */
package bookmarkpage;

/**
 * One row of the generated bookmark page: a bookmark or a folder, with the icon file it shows.
 */
public final class BookmarkViewModel {
    public final String title;
    public final String url;
    public final String iconUrl;

    public BookmarkViewModel(String title, String url, String iconUrl) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }
}
