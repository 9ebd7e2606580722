/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (Cronet is not
 * served): a response info that reads an android.net.http (HttpEngine) response info.
 */
package app.transfer;

import android.net.http.UrlResponseInfo;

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
}
