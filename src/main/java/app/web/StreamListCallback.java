/*
 * Merges a list of stream variants for a URL into the tab's VideoInfo. It acts only if the
 * MediaSniffer is live, on the same generation, and still on the same current URL. A non-empty
 * list reuses or creates the VideoInfo, attaches streams not yet in seenUrls and marks every
 * stream URL pending. For a new VideoInfo it installs the object and rebuilds seenUrls, then flags
 * success and logs an event. An empty list clears the page URL from pending and processing.
 */
package app.web;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sniff.SniffListener;
import analytics.Analytics;

import polaris.downloader.extractor.M3U8StreamInfo;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

public final class StreamListCallback implements Function1 {
    public final MediaSniffer owner;
    public final int generation;
    public final String url;
    public final String pageUrl;

    public StreamListCallback(MediaSniffer owner, int generation, String url, String pageUrl) {
        this.owner = owner;
        this.generation = generation;
        this.url = url;
        this.pageUrl = pageUrl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Beyond the generation check, the sniffer's currentUrl must still equal url, so results
        // for a URL the sniffer has moved off are dropped.
        if (!this.owner.destroyed && this.generation == this.owner.generation && Objects.equals(this.url, this.owner.currentUrl)) {
            if (!list.isEmpty()) {
                VideoInfo current = this.owner.tab.videoInfo;
                VideoInfo info;
                if (current == null) {
                    info = new VideoInfo();
                } else {
                    info = current;
                }
                // A reused VideoInfo is reset to reason 0 and status true and pointed at url.
                info.reason = 0;
                info.setStatus(true);
                info.setUrl(this.url);
                String title = info.getTitle();
                // A null or empty title falls back to the tab's title.
                if (title == null || title.length() == 0) {
                    info.setTitle(this.owner.tab.getTitle());
                }
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Each element is cast to M3U8StreamInfo, so the list must hold only that
                    // type.
                    StreamInfo stream = (M3U8StreamInfo) iterator.next();
                    String streamUrl = stream.getUrl();
                    // Only streams not seen before are attached to the video
                    if (streamUrl != null && this.owner.seenUrls.add(streamUrl)) {
                        stream.setInfo(info);
                        info.addStream(stream);
                    }
                    // Every non-null stream URL is marked pending, including ones already seen and
                    // therefore not attached.
                    if (streamUrl != null) {
                        this.owner.tab.pendingUrls.add(streamUrl);
                    }
                }
                // Only a newly created VideoInfo is installed; an existing one was already updated
                // in place.
                if (current == null) {
                    this.owner.tab.setVideoInfo(info);
                    this.owner.seenUrls.clear();
                    // Reads back the tab's VideoInfo rather than using info, so seenUrls matches
                    // whatever setVideoInfo stored.
                    VideoInfo updated = this.owner.tab.videoInfo;
                    if (updated != null) {
                        List<StreamInfo> streams = updated.getStreams();
                        if (streams != null) {
                            HashSet seenUrls = this.owner.seenUrls;
                            for (StreamInfo stream : streams) {
                                String streamUrl = stream.getUrl();
                                if (streamUrl != null) {
                                    seenUrls.add(streamUrl);
                                }
                            }
                        }
                    }
                }
                BrowserTab tab = this.owner.tab;
                tab.sniffSucceeded = true;
                SniffListener listener = tab.sniffListener;
                if (listener != null) {
                    listener.onSniffSuccess();
                }
                Analytics.logEvent(null, "download_sniff_success");
            } else {
                // An empty list ends the work for pageUrl, not url.
                this.owner.tab.pendingUrls.remove(this.pageUrl);
                this.owner.tab.processingUrls.remove(this.pageUrl);
            }
        }
        return Unit.INSTANCE;
    }
}
