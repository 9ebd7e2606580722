/*
 * A value object whose three strings are set once in the constructor.
 */
package downloads;

/**
 * One finished download as the generated downloads page lists it (ResultHandler 5): its file name
 * (title), address, and its size as text (blank when unknown).
 */
public final class DownloadEntry {
    public final String url;
    public final String title;
    public final String contentSize;

    public DownloadEntry(String url, String title, String contentSize) {
        this.url = url;
        this.title = title;
        this.contentSize = contentSize;
    }
}
