/*
 * Reads a page-held configuration object by running a script in the WebView and parsing what comes
 * back. The script returns the object together with the page's current address as one JSON string.
 * readObjectConfig decodes that string, checks the address against the expected page, and hands
 * out only the configuration part.
 */
package polaris.downloader.extractor;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a configuration object that the page loaded in the WebView already holds (such as
 * window.playerConfig), so an extractor can skip fetching the page again.
 */
final class LoadedPageConfigReader {

    private LoadedPageConfigReader() {
    }

    /**
     * Serialises the object named by expression in the loaded page and returns it, or null when
     * there is no WebView, the call is on the main thread (ExtractorUtils.evaluateJs would wait
     * there for a callback that cannot run), the page shown is not pageUrl (ignoring any
     * fragment), the value is not an object, or no answer comes in time. The page's address is
     * read by the same script, so the WebView is only touched on the main thread.
     */
    static JSONObject readObjectConfig(WebView webView, String pageUrl, String expression) {
        if (webView == null || TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(expression)
                || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        // The expression is evaluated inside try, so a missing variable or a throwing getter
        // yields null instead of a script error. A JSON.stringify failure, for example on a cyclic
        // object, ends the same way.
        String script = "(function(){try{var c=" + expression + ";"
                + "if(!c||typeof c!=='object')return null;"
                + "return JSON.stringify({url:location.href,config:c});}catch(e){return null;}})()";
        String result = ExtractorUtils.evaluateJs(webView, script);
        // The literal null is how a script that returned null arrives.
        if (TextUtils.isEmpty(result) || "null".equals(result)) {
            return null;
        }
        try {
            // evaluateJavascript hands back the script's value as JSON, so the returned string
            // arrives quoted and is decoded once before it is parsed.
            Object value = new JSONTokener(result).nextValue();
            if (!(value instanceof String)) {
                return null;
            }
            JSONObject loaded = new JSONObject((String) value);
            // optString gives "" when url is absent, which never equals a non-empty pageUrl, so
            // such a result is refused.
            if (!withoutFragment(pageUrl).equals(withoutFragment(loaded.optString("url")))) {
                return null;
            }
            // optJSONObject returns null when config is missing or is not an object.
            return loaded.optJSONObject("config");
        } catch (JSONException e) {
            return null;
        }
    }

    private static String withoutFragment(String url) {
        int hash = url.indexOf('#');
        // For /watch#t=30 the result is /watch; a URL without # comes back unchanged.
        return hash < 0 ? url : url.substring(0, hash);
    }
}
