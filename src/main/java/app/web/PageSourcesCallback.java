/*
 * Receives the result of the media-discovery script run in a MediaSniffer's WebView and feeds each
 * found source back to that sniffer. The result is dropped if the sniffer was destroyed or its
 * generation changed after the scan began. Otherwise the JSON is unwrapped and matched against the
 * page URL the scan started on. Up to 100 sources go to MediaSniffer.checkUrl, and then the next
 * scan is scheduled.
 */
package app.web;

import android.webkit.ValueCallback;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class PageSourcesCallback implements ValueCallback {
    public final MediaSniffer owner;
    public final int generation;
    public final String pageUrl;

    public PageSourcesCallback(int generation, MediaSniffer owner, String pageUrl) {
        this.owner = owner;
        this.generation = generation;
        this.pageUrl = pageUrl;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String result = (String) obj;
        // A result from before the generation changed is ignored entirely, and no next scan is
        // scheduled from it.
        if (!this.owner.destroyed && this.generation == this.owner.generation) {
            try {
                // The script result arrives as a JSON string literal wrapping the JSON text
                Object value = new JSONTokener(result).nextValue();
                String json;
                if (value instanceof String) {
                    json = (String) value;
                } else {
                    json = null;
                }
                JSONObject object;
                if (json != null) {
                    object = new JSONObject(json);
                } else {
                    object = null;
                }
                // A null object or a different page (the page navigated while the script ran)
                // skips the sources, but the next scan is still scheduled.
                if (Objects.equals(object != null ? object.optString("page") : null, this.pageUrl)) {
                    JSONArray sources = object.optJSONArray("sources");
                    if (sources != null) {
                        // Caps the loop at 100, the same limit the script applies when collecting.
                        int count = Math.min(sources.length(), 100);
                        for (int i = 0; i < count; i++) {
                            JSONObject source = sources.optJSONObject(i);
                            if (source != null) {
                                MediaSniffer.checkUrl(this.owner, source.optString("url"), this.pageUrl, null, source.optString("type"), 4);
                            }
                        }
                    }
                    // Called even when the sources array is absent, as long as the page matched.
                    this.owner.onSourcesScanned(this.pageUrl, object.optBoolean("siteConfigReady"));
                }
            } catch (JSONException e) {
            }
            // Also runs after a JSONException, so a malformed result does not stop the scan loop.
            this.owner.scheduleNextScan();
        }
    }
}
