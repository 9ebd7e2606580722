package polaris.downloader.extractor;

import media.MediaTypes;

import http.ContentType;
import http.HttpClient;
import http.HttpResponse;
import http.RequestBuilder;
import http.ResponseContent;
import http.WebUrl;
import http.WebUrlBuilder;

import runtime.ParameterChecks;

import request.RequestContent;

import java.io.IOException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.StreamInfo;

/**
 * Holds the session state for a stream that has to be kept alive by heartbeats; each successful
 * sendHeartBeat replaces sessionData with the server's reply.
 */
public class NicoNicoStreamInfo extends StreamInfo {
    private String  requestUrl;
    private String  sessionId;
    private JSONObject sessionData;
    private int heartbeatTimeout;
    private String title;

    @Override
    public String getDisplayTitle() {
        return title;
    }

    /**
     * The title is not set here, so getDisplayTitle returns null until setTitle is called.
     */
    public NicoNicoStreamInfo() {
        heartbeatTimeout = 0;
        sessionId = null;
        sessionData = null;
        requestUrl = null;
    }

    public int getHeartbeatTimeout() {
        return heartbeatTimeout;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public JSONObject getSessionData() {
        return sessionData;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Needs requestUrl, sessionId and sessionData set first: both strings go through checkNotNull
     * and sessionData is serialized as the body. Returns true only for a successful response whose
     * body parses and holds a "data" object. Every other outcome returns false and leaves
     * sessionData unchanged.
     */
    public boolean sendHeartBeat() {
        try {
            HttpClient httpClient = new HttpClient();
            Pattern typePattern = ContentType.TYPE_PATTERN;
            RequestContent requestBody = RequestContent.create(MediaTypes.parse("application/json"), this.sessionData.toString());
            String spec = this.requestUrl;
            ParameterChecks.checkNotNull(spec, "<this>");
            WebUrl url = null;
            try {
                WebUrlBuilder urlBuilder = new WebUrlBuilder();
                urlBuilder.parse(null, spec);

                url = urlBuilder.build();
            } catch (IllegalArgumentException ignored) {
            }
            WebUrlBuilder pathBuilder = url.newBuilder();
            String pathSegment = this.sessionId;
            ParameterChecks.checkNotNull(pathSegment, "pathSegment");
            // sessionId becomes one extra path segment. For example, requestUrl ".../sessions"
            // with id "abc" gives ".../sessions/abc?_format=json&_method=PUT".
            pathBuilder.appendPathSegment(pathSegment, 0, pathSegment.length(), false, false);
            pathBuilder.addQueryParameter("_format", "json");
            pathBuilder.addQueryParameter("_method", "PUT");
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url = pathBuilder.build();
            // The request goes out as POST, and the intended PUT is carried only by the _method
            // query parameter.
            requestBuilder.method("POST", requestBody);
            HttpResponse respJson = httpClient.newCall(requestBuilder.build()).execute();
            if (respJson.isSuccessful()) {
                ResponseContent responseBody = respJson.body;
                if (responseBody == null) {
                    return false;
                }
                try {
                    // Only the inner "data" object is kept, so the next heartbeat sends back
                    // exactly that object.
                    this.sessionData = new JSONObject(responseBody.string()).getJSONObject("data");
                    return true;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return false;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return false;
                }
            }
            return false;
        } catch (IOException e5) {
            e5.printStackTrace();
            return false;
        }

    }

    public void setHeartbeatTimeout(int heartbeatTimeout) {
        this.heartbeatTimeout = heartbeatTimeout;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setSessionData(JSONObject sessionData) {
        this.sessionData = sessionData;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
