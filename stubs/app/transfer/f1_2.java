/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): the Cronet-style request callback that redirects and reads are forwarded to.
 */
package app.transfer;

import java.nio.ByteBuffer;

public abstract class f1_2 {
    public abstract void onRedirectReceived(w0_2 request, org.chromium.net.UrlResponseInfo info, String newLocationUrl);

    public abstract void onReadCompleted(w0_2 request, org.chromium.net.UrlResponseInfo info, ByteBuffer byteBuffer);
}
