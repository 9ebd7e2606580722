/*
 * The base for one downloadable stream: URL, mime type, length, request headers and a back-link to
 * its VideoInfo, with each subclass deciding getDisplayTitle. Extractors fill it through the
 * setters; the media type is derived from the mime type.
 */
package polaris.downloader.extractor.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StreamInfo {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    private VideoInfo info = null;
    private String url = null;
    private long length = 0;
    private String mimeType = null;
    private Map<String, String> requestHeaders = Collections.emptyMap();

    public int getFileType() {
        // A null or non-audio mime type counts as video: "audio/mp4" gives TYPE_AUDIO, while
        // "video/mp4" or null gives TYPE_VIDEO.
        return this.mimeType != null && this.mimeType.startsWith("audio") ? TYPE_AUDIO : TYPE_VIDEO;
    }

    public VideoInfo getInfo() {
        return info;
    }

    public long getLength() {
        return length;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public String getUrl() {
        return url;
    }

    public abstract String getDisplayTitle();

    public void setInfo(VideoInfo _info) {
        info = _info;
    }

    public void setLength(long _length) { length = _length; }

    public void setMimeType(String _mimeType) {
        mimeType = _mimeType;
    }

    public void setRequestHeaders(Map<String, String> headers) {
        // Null becomes an empty map; otherwise an unmodifiable copy in insertion order, so later
        // changes to the caller's map are not seen.
        requestHeaders = headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }

    public void setUrl(String _url) {
        url = _url;
    }
}
