/*
 * Fetches one page and reports the outcome in a FetchResult instead of throwing. fetchUrl fills
 * the result field by field as the request goes on and catches every IOException and
 * RuntimeException, so fields set before a failure stay set. read caps the body at
 * MAX_RESPONSE_BYTES and decodes it as UTF-8.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import polaris.downloader.extractor.model.FetchResult;

/**
 * Page fetch that reports how it went, for extractors that need to know more than the body.
 */
final class NetworkUtils {
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 20_000;
    private static final int MAX_RESPONSE_BYTES = 2 * 1024 * 1024;

    private NetworkUtils() {
    }

    /**
     * GETs the URL with the WebView's cookies for it, following redirects. success is true for a
     * 200 whose body was read (as UTF-8, up to 2 MiB); finalUrl is where the redirects ended and
     * redirected tells whether that differs from url. A failure before any response leaves
     * responseCode at -1.
     */
    static FetchResult fetchUrl(String url) {
        FetchResult result = new FetchResult();
        // A URL that is not http(s) returns the result just as it was constructed, without
        // touching the network.
        if (!MediaRequestHeaders.isHttp(url)) {
            return result;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With automatic following, getURL below reports where the redirects ended, which
            // becomes finalUrl.
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Cookies are looked up for the starting URL only.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }
            result.responseCode = connection.getResponseCode();
            result.finalUrl = connection.getURL().toString();
            // The comparison is plain string equality, so any difference in the text of the final
            // URL counts as a redirect.
            result.redirected = !url.equals(result.finalUrl);
            // Only a 200 reads a body; any other status, such as 204 or 206, leaves success false
            // and no response.
            if (result.responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream input = connection.getInputStream()) {
                    result.response = read(input);
                }
                result.success = true;
            }
        } catch (IOException | RuntimeException e) {
            result.success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            if (output.size() + read > MAX_RESPONSE_BYTES) {
                throw new IOException("Response too large");
            }
            output.write(buffer, 0, read);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }
}
