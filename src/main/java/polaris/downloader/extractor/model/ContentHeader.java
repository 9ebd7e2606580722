/*
 * A plain holder of content length, type and disposition with public mutable fields.
 */
package polaris.downloader.extractor.model;

public class ContentHeader {
    public Long length;
    public String type;
    public String disposition;

    public ContentHeader(Long length, String type, String disposition) {
        this.length = length;
        this.type = type;
        this.disposition = disposition;
    }

    /**
     * Zero length and empty strings, not nulls.
     */
    public ContentHeader() {
        this(0L, "", "");
    }
}
