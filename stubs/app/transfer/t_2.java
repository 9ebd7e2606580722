/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): a response info that reads an android.net.http (HttpEngine) response info.
 */
package app.transfer;

import android.net.http.UrlResponseInfo;

import java.util.List;
import java.util.Map;

public final class t_2 extends d1_2 {
    public final UrlResponseInfo a;

    public t_2(UrlResponseInfo info) {
        this.a = info;
    }

    /** Wraps the HttpEngine response info. */
    public static t_2 b(UrlResponseInfo info) {
        return new t_2(info);
    }

    @Override
    public String getUrl() {
        return a.getUrl();
    }

    @Override
    public int getHttpStatusCode() {
        return a.getHttpStatusCode();
    }

    @Override
    public List<String> getUrlChain() {
        return a.getUrlChain();
    }

    @Override
    public String getHttpStatusText() {
        return a.getHttpStatusText();
    }

    @Override
    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return a.getHeaders().getAsList();
    }

    @Override
    public Map<String, List<String>> getAllHeaders() {
        return a.getHeaders().getAsMap();
    }

    @Override
    public boolean wasCached() {
        return a.wasCached();
    }

    @Override
    public String getNegotiatedProtocol() {
        return a.getNegotiatedProtocol();
    }

    /** HttpEngine's response info names no proxy. */
    @Override
    public String getProxyServer() {
        return null;
    }

    @Override
    public long getReceivedByteCount() {
        return a.getReceivedByteCount();
    }
}
