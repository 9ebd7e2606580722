/*
 * Handles the content header fetched for a candidate URL. When the MediaSniffer is still live and
 * on the same generation, the URL always leaves the tab's pending set. It is passed on to
 * MediaSniffer.checkUrl with the header's type only when the derived extension is a video type.
 */
package app.web;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import polaris.downloader.extractor.ExtractorUtils;
import polaris.downloader.extractor.model.ContentHeader;

public final class SniffResultCallback implements Function1 {
    public final MediaSniffer owner;
    public final int generation;
    public final String url;
    public final String referer;
    public final Map headers;

    public SniffResultCallback(MediaSniffer owner, int generation, String url, String referer, Map headers) {
        this.owner = owner;
        this.generation = generation;
        this.url = url;
        this.referer = referer;
        this.headers = headers;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentHeader contentHeader = (ContentHeader) obj;
        if (!this.owner.destroyed && this.generation == this.owner.generation) {
            // The extension is derived from the content type and the URL together. A non-video
            // result is just dropped from pending.
            if (ExtractorUtils.isVideoType(ExtractorUtils.getExtension(contentHeader.type, this.url))) {
                this.owner.tab.pendingUrls.remove(this.url);
                MediaSniffer.checkUrl(this.owner, this.url, this.referer, this.headers, contentHeader.type, 16);
            } else {
                this.owner.tab.pendingUrls.remove(this.url);
            }
        }
        // Unit is returned on every path, including stale or destroyed cases.
        return Unit.INSTANCE;
    }
}
