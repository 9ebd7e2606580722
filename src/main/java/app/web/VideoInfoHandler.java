/*
 * A Function1 with three behaviours chosen by kind, each ignoring results from an older
 * generation. Kind 0 removes url from pending while the sniffer is live. Kind 1 removes it from
 * both pending and processing, even after destroy. Other kinds take a VideoInfo, rewrite each
 * stream's headers via buildHeaders, install it on the tab, rebuild seenUrls and report success.
 * When no streams were found, they instead clear sniffing and log a failure carrying url.
 */
package app.web;

import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.Analytics;
import sniff.SniffListener;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

public final class VideoInfoHandler implements Function1 {
    public final int kind;
    public final int generation;
    public final MediaSniffer owner;
    public final String url;

    public VideoInfoHandler(int generation, MediaSniffer owner, String url) {
        // The three-argument constructor always yields kind 1.
        this.kind = 1;
        this.generation = generation;
        this.owner = owner;
        this.url = url;
    }

    public VideoInfoHandler(MediaSniffer owner, int generation, String url, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.generation = generation;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                if (!this.owner.destroyed && this.generation == this.owner.generation) {
                    this.owner.tab.pendingUrls.remove(this.url);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Unlike the other kinds, this one does not check destroyed, so cleanup still
                // happens after the sniffer is destroyed.
                if (this.generation == this.owner.generation) {
                    this.owner.tab.pendingUrls.remove(this.url);
                    this.owner.tab.processingUrls.remove(this.url);
                }
                return Unit.INSTANCE;
            }
            default: {
                VideoInfo info = (VideoInfo) obj;
                if (!this.owner.destroyed && this.generation == this.owner.generation) {
                    List<StreamInfo> streams = info.getStreams();
                    // getStreams must not return null here, because isEmpty is called on it
                    // directly.
                    if (!streams.isEmpty()) {
                        for (StreamInfo stream : info.getStreams()) {
                            String streamUrl = stream.getUrl();
                            Map<String, String> requestHeaders = stream.getRequestHeaders();
                            // Each stream's headers are replaced with those buildHeaders derives
                            // from the stream URL and its existing headers.
                            stream.setRequestHeaders(this.owner.buildHeaders(streamUrl, requestHeaders));
                        }
                        info.reason = 0;
                        this.owner.tab.setVideoInfo(info);
                        this.owner.seenUrls.clear();
                        // seenUrls is rebuilt from the VideoInfo the tab now holds, not from info.
                        VideoInfo current = this.owner.tab.videoInfo;
                        if (current != null) {
                            List<StreamInfo> currentStreams = current.getStreams();
                            if (currentStreams != null) {
                                HashSet seenUrls = this.owner.seenUrls;
                                for (StreamInfo stream : currentStreams) {
                                    String streamUrl = stream.getUrl();
                                    if (streamUrl != null) {
                                        seenUrls.add(streamUrl);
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
                        // Returns early so a successful result never reaches the failure logging
                        // below.
                        return Unit.INSTANCE;
                    }
                }
                // Reached for empty streams or for a stale or destroyed sniffer. The
                // live-and-current check is repeated, so stale results log nothing.
                if (!this.owner.destroyed && this.generation == this.owner.generation && info.getStreams().isEmpty()) {
                    this.owner.sniffing = false;
                    Analytics.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", this.url);
                    Analytics.logEvent(null, "download_sniff_fail", bundle);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
