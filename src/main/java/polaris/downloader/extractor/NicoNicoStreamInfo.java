/*
 * Holds the session state of one stream and keeps that session alive with heartbeat requests.
 * Callers set the request URL, session id, session JSON, timeout and title through the setters.
 * sendHeartBeat then posts the current session JSON to the request URL, with the session id
 * appended as a path segment. When the reply succeeds, its "data" object replaces the stored
 * session JSON, so each heartbeat sends what the previous reply returned. Nothing in this class
 * schedules the heartbeats, and heartbeatTimeout is only stored and returned.
 */
package polaris.downloader.extractor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.StreamInfo;

public class NicoNicoStreamInfo extends StreamInfo {
    private String  requestUrl;
    private String  sessionId;
    /**
     * The request body of every heartbeat; it is replaced by the "data" object of each successful
     * reply.
     */
    private JSONObject sessionData;
    /**
     * Starts at 0 from the constructor and is only stored and returned here; no timing in this
     * class reads it.
     */
    private int heartbeatTimeout;
    private String title;

    @Override
    public String getDisplayTitle() {
        return title;
    }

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

    public boolean sendHeartBeat() {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            // The body is the session JSON as text, so setSessionData must have been called before
            // the first heartbeat.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), this.sessionData.toString());
            String spec = this.requestUrl;
            // This throws NullPointerException when requestUrl is null, so setRequestUrl must be
            // called before sendHeartBeat.
            Intrinsics.checkNotNullParameter(spec, "<this>");
            HttpUrl url = null;
            try {
                url = HttpUrl.get(spec);
            } catch (IllegalArgumentException ignored) {
            }
            // An unparsable requestUrl sends no heartbeat.
            if (url == null) {
                return false;
            }
            HttpUrl.Builder pathBuilder = url.newBuilder();
            String pathSegment = this.sessionId;
            Intrinsics.checkNotNullParameter(pathSegment, "pathSegment");
            // For example, a requestUrl ending in /sessions with session id abc becomes
            // .../sessions/abc?_format=json&_method=PUT.
            pathBuilder.addPathSegment(pathSegment);
            pathBuilder.addQueryParameter("_format", "json");
            pathBuilder.addQueryParameter("_method", "PUT");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(pathBuilder.build());
            // The request goes out as POST; the PUT intent travels only in the _method query
            // parameter added above.
            requestBuilder.method("POST", requestBody);
            // The call runs synchronously on the calling thread; network failures reach the outer
            // IOException handler and return false.
            Response respJson = httpClient.newCall(requestBuilder.build()).execute();
            if (respJson.isSuccessful()) {
                ResponseBody responseBody = respJson.body();
                if (responseBody == null) {
                    return false;
                }
                try {
                    // This throws JSONException when the body is not JSON or has no object under
                    // "data"; in that case sessionData keeps its previous value.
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
            // A status outside 2xx returns false and leaves sessionData unchanged.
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
