/*
 * Holds what an extractor fills in through setters. Only the thumbnail, the title and the stream
 * list can be read back, and addStream appends to the same list that getStreams returns, so a
 * caller holding that list sees streams added later.
 */
package polaris.downloader.extractor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What an extractor found on a page: the video's id, title, thumbnail and length (in seconds),
 * the page URL, and the streams that can be downloaded.
 */
public class VideoInfo {
    /**
     * Set by the page sniffer when it stores a result; 0 means the info was found.
     */
    public int reason = 0;
    private String id = null;
    private String title = null;
    private String thumb = null;
    /**
     * Length of the video in seconds; 0 when it was never set.
     */
    private int length = 0;
    private String url = null;
    private boolean status = false;
    /**
     * getStreams hands out this list itself, not a copy, so changes made through it change this
     * VideoInfo.
     */
    private final List<StreamInfo> streams = new ArrayList<>();

    public void addStream(StreamInfo stream) {
        streams.add(stream);
    }

    /**
     * Never null; empty until a stream is added.
     */
    public List<StreamInfo> getStreams() {
        return streams;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
