/*
 * Describes one remote suggestions endpoint. createUrl builds the request address from the base
 * URL plus client, language and query parameters, and parseResults turns a reply body into
 * phrases. The device language is computed once, on first use, and shared by all instances. The
 * client, encoding and cache policy are only stored here, since this class sends no request
 * itself.
 */
package app.suggestions;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * The remote search suggestions service the search bar asks as the user types (CallableTask's default
 * kind). Its answer is the JSON form ["typed words", ["suggestion", ...], ...].
 */
public final class SuggestionsSource {
    /** The language the suggestions are asked in: the device's. */
    public static final Lazy urlParameter = LazyKt.lazy(() -> {
        String language = Locale.getDefault().getLanguage();
        // An empty locale language falls back to "en".
        return language.isEmpty() ? "en" : language;
    });

    public final OkHttpClient client;
    public final String encoding;
    public final CacheControl cachePolicy;
    public final String baseUrl;

    public SuggestionsSource(OkHttpClient client, String encoding, CacheControl cachePolicy, String baseUrl) {
        this.client = client;
        this.encoding = encoding;
        this.cachePolicy = cachePolicy;
        this.baseUrl = baseUrl;
    }

    /** The request URL for the already URL-encoded words, in the given language. */
    public final HttpUrl createUrl(String encodedQuery, String language) {
        // The q value is added as already encoded, so the caller must percent-encode it, while hl
        // is encoded by the builder. The base URL must parse, or HttpUrl.get throws.
        return HttpUrl.get(this.baseUrl).newBuilder()
                .addEncodedQueryParameter("client", "firefox")
                .addQueryParameter("hl", language)
                .addEncodedQueryParameter("q", encodedQuery)
                .build();
    }

    /** The suggested phrases of one answer, in the service's order. */
    public final List<String> parseResults(ResponseBody body) throws IOException, JSONException {
        // string() reads the whole body and closes it, so a body can be parsed only once. Element
        // 1 must be an array, or a JSONException is thrown; for example, ["cat",["cats","cat
        // food"]] gives [cats, cat food].
        JSONArray answer = new JSONArray(body.string());
        JSONArray phrases = answer.getJSONArray(1);
        ArrayList<String> results = new ArrayList<>(phrases.length());
        for (int i = 0; i < phrases.length(); i++) {
            results.add(phrases.getString(i));
        }
        return results;
    }
}
