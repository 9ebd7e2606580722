/*
 * Immutable value for the three parts of a data: URI. data is kept as text, so base64 tells a
 * reader whether it still needs decoding.
 */
package home;

/**
 * A parsed data: URI (DownloadUtils.parseDataUri): its MIME type, whether the payload is base64,
 * and the payload text after the comma.
 */
public final class ResourceInfo {
    public final String mimeType;
    public final boolean base64;
    public final String data;

    public ResourceInfo(String mimeType, boolean base64, String data) {
        this.mimeType = mimeType;
        this.base64 = base64;
        this.data = data;
    }
}
