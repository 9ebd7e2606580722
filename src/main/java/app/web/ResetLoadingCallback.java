/*
 * Clears the owning MediaSniffer's loading flag once a WebView script evaluation reports back,
 * whatever value it returns.
 */
package app.web;

import android.webkit.ValueCallback;

public final class ResetLoadingCallback implements ValueCallback {
    public final MediaSniffer owner;

    public ResetLoadingCallback(MediaSniffer owner) {
        this.owner = owner;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        this.owner.loading = false;
    }
}
