/*
 * Downloads one url into memory with HttpURLConnection and returns the bytes, or null on any
 * failure.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's own fetcher that GridFetchTask runs: a GET of one address into memory. callback is the
 * request (com.android.billingclient.api.v_2) that the result goes to.
 */
public final class WebFetcher {
    public Object callback;

    /** The body of a 2xx answer, or null when the address can't be read. */
    public ByteArrayOutputStream fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With 15-second connect and read timeouts, a stalled server ends in null instead of
            // blocking indefinitely.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Integer division keeps only the status class: 204 gives 2 and passes, while 404
            // gives 4 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, the early null returns included.
                connection.disconnect();
            }
        }
    }
}
