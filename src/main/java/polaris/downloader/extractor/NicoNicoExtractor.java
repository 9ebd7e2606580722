/*
 * Extracts downloadable streams for nicovideo watch URLs (www, secure or sp hosts, or nico.ms
 * short links) in one of two ways. The modern path fetches the desktop watch page and reads the
 * JSON in its server-response meta tag. It checks that the video is free and public, picks an
 * H.264 video and an AAC audio rendition, posts them to the HLS access-rights API, and expands the
 * returned playlist into M3U8 streams. The legacy path reads the page's data-api-data attribute
 * and either opens a DMC session for each available video/audio pair or uses the single mp4 URL.
 * Modern-path traffic goes through the NicoHttpClient given to the constructor, while the legacy
 * path calls NetworkUtils and OkHttp directly.
 */
package polaris.downloader.extractor;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.crypto.RegexBuilder;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import polaris.downloader.extractor.model.FetchResult;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

class NicoNicoExtractor implements VideoExtractor {
    /**
     * Cap on the body that readBounded will read: 1024 * 1024 = 1,048,576 bytes. A larger
     * access-rights reply makes postJson return null.
     */
    private static final int MAX_RESPONSE_BYTES = 1024 * 1024;

    /**
     * Status code and body of an access-rights POST. With postJson as the transport, the body is
     * null whenever the code is not 201, because the body is read only on 201.
     */
    public static final class PostResponse {
        final int code;
        final String body;

        public PostResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Transport for the modern path. get returns the page HTML and post returns a PostResponse, or
     * null on failure. A caller can pass its own implementation through the one-argument
     * constructor.
     */
    public interface NicoHttpClient {
        String get(String url, Map<String, String> headers);
        PostResponse post(String url, Map<String, String> headers, String body);
    }

    private final Pattern watchUrlPattern = Pattern.compile("(?i)^https?://(?:(?:(?:www|secure|sp)\\.)?nicovideo\\.jp/watch/|nico\\.ms/)(?:[a-z]{2})?[0-9]+(?:[/?#]|$)");
    private final Pattern videoIdPattern = Pattern.compile("(?i)^https?://(?:(?:(?:www|secure|sp)\\.)?nicovideo\\.jp/watch/|nico\\.ms/)((?:[a-z]{2})?[0-9]+)(?:[/?#]|$)");
    /**
     * Captures the raw attribute value, still HTML-escaped, up to the first double quote.
     */
    private final Pattern dataApiDataPattern = Pattern.compile("data-api-data=\"([^\"]+)");
    private final Pattern initialStatePattern = Pattern.compile("window\\.initials\\s*=\\s*(\\{.+?\\})\\s*;\\s*");
    private final NicoHttpClient httpClient;

    public NicoNicoExtractor() {
        // Default transport: GET goes through ExtractorUtils.fetchMetadata and passes the
        // lower-case "referer" entry as a separate argument; POST goes through postJson.
        this(new NicoHttpClient() {
            @Override
            public String get(String url, Map<String, String> headers) {
                return ExtractorUtils.fetchMetadata(url, headers,
                        headers == null ? null : headers.get("referer"));
            }

            @Override
            public PostResponse post(String url, Map<String, String> headers, String body) {
                return postJson(url, headers, body);
            }
        });
    }

    public NicoNicoExtractor(NicoHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public VideoInfo getVideoInfo(WebView view, String url) {
        return getVideoInfo(view, url, Collections.emptyMap());
    }

    @Override
    public VideoInfo getVideoInfo(WebView view, String url, Map<String, String> headers) {
        VideoInfo access = getModernVideoInfo(url, headers);
        // When the caller supplies any headers, the legacy fallback is skipped and a null from the
        // modern path is returned as is. With null or empty headers, a failed modern attempt falls
        // back to the data-api-data page.
        if (headers != null && !headers.isEmpty()) return access;
        return access != null ? access : getLegacyVideoInfo(view, url);
    }

    // Older watch pages embed the player data in the data-api-data attribute.
    private VideoInfo getLegacyVideoInfo(WebView view, String url) {
        if (TextUtils.isEmpty(url)) return null;
        String videoId = ExtractorUtils.regexFind(url, videoIdPattern, 1);
        if (TextUtils.isEmpty(videoId)) return null;
        // The page is always fetched at the canonical www URL built from the captured ID, whatever
        // host the input URL used.
        FetchResult result = NetworkUtils.fetchUrl("https://www.nicovideo.jp/watch/" + videoId);
        String response = result.response;
        if (!result.success || TextUtils.isEmpty(response)) return null;
        String dataApiData = ExtractorUtils.regexFind(response, dataApiDataPattern, 1);
        if (TextUtils.isEmpty(dataApiData)) return null;
        // The info is marked successful before parsing. A JSONException below is only logged, so
        // the caller gets an info holding whatever streams and fields were set before the failure.
        VideoInfo info = new VideoInfo();
        info.setId(videoId);
        info.setStatus(true);
        info.setUrl(url);
        try {
            // The attribute value is HTML-escaped. Parsing it with Jsoup and taking text() turns
            // entities such as &quot; back into JSON characters.
            JSONObject root = new JSONObject(Jsoup.parse(dataApiData).text());
            JSONObject videoObj = root.getJSONObject("video");
            JSONObject smileObj = videoObj.getJSONObject("smileInfo");
            String smileUrl = smileObj.getString("url");
            // getString on a JSON null yields the text "null", so that string is treated like a
            // missing dmcInfo and the plain smile mp4 URL is used instead.
            String dmcInfo = videoObj.has("dmcInfo") ? videoObj.getString("dmcInfo") : null;
            if (!TextUtils.isEmpty(dmcInfo) && !dmcInfo.equals("null")) {
                JSONObject dmcInfoObj = videoObj.getJSONObject("dmcInfo");
                JSONObject qualityObj = dmcInfoObj.getJSONObject("quality");
                JSONArray videos = qualityObj.getJSONArray("videos");
                JSONArray audios = qualityObj.getJSONArray("audios");
                // Each available video is paired with each available audio, and each pair gets its
                // own DMC session. With 3 available videos and 2 available audios that means 6
                // session requests and up to 6 streams.
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    if (video.getBoolean("available")) {
                        for (int j = 0; j < audios.length(); j++) {
                            JSONObject audio = audios.getJSONObject(j);
                            if (audio.getBoolean("available")) {
                                List<StreamInfo> streams = getStream(dmcInfoObj.getJSONObject("session_api"),
                                        video, audio);
                                if (streams != null) {
                                    for (StreamInfo stream : streams) {
                                        stream.setInfo(info);
                                        info.addStream(stream);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                GenericStreamInfo stream = new GenericStreamInfo();
                stream.setUrl(smileUrl);
                stream.setMimeType("video/mp4");
                stream.setTitle("mp4");
                stream.setInfo(info);
                info.addStream(stream);
            }
            // An empty or absent title falls back to the page's Open Graph title.
            String title = videoObj.has("title") ? videoObj.getString("title") : null;
            info.setTitle(!TextUtils.isEmpty(title) ? title : ExtractorUtils.getOGTitle(response));
            String thumb = videoObj.has("thumbnail_url") ? videoObj.getString("thumbnail_url") : null;
            // thumbnail_url is preferred; thumbnailURL is read only when the first is absent or
            // empty, and the Open Graph thumbnail is the last resort.
            if (TextUtils.isEmpty(thumb) && videoObj.has("thumbnailURL")) {
                thumb = videoObj.getString("thumbnailURL");
            }
            info.setThumb(!TextUtils.isEmpty(thumb) ? thumb : ExtractorUtils.getOGThumbnail(response));
            // Duration sources are tried in order: length, then duration, then the video:duration
            // meta tag of the page.
            String length = videoObj.has("length") ? videoObj.getString("length") : null;
            if (TextUtils.isEmpty(length) && videoObj.has("duration")) {
                length = videoObj.getString("duration");
            }
            if (TextUtils.isEmpty(length)) {
                length = ExtractorUtils.getHtmlMeta(response, "video:duration");
            }
            if (!TextUtils.isEmpty(length)) {
                // The length is the video's duration in the units the page reports; a fractional one
                // is truncated to a whole number.
                info.setLength((int) Double.parseDouble(length));
            }
        } catch (JSONException e) {
            // A parse failure is logged and the partly filled info is still returned.
            e.printStackTrace();
        }
        return info;
    }

    // Requests HLS access rights from the watch API and expands the returned playlist.
    private VideoInfo getModernVideoInfo(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) return null;
        String videoId = ExtractorUtils.regexFind(url, videoIdPattern, 1);
        if (TextUtils.isEmpty(videoId)) return null;
        // canonical is both the page that is fetched and the referer that desktopHeaders installs,
        // so every later request carries the desktop watch page as its referer.
        String canonical = RegexBuilder.concat("https://www.nicovideo.jp/watch/", videoId);
        Map<String, String> desktopHeaders = desktopHeaders(headers, canonical);
        String html = httpClient.get(canonical,
                MediaHttp.headersForTarget(desktopHeaders, url, canonical));
        JSONObject response = serverResponse(html);
        // A video that is not free for all users, or is private, deleted or requires
        // authentication, stops here with null.
        if (response == null || !isPublicFree(response)) return null;
        JSONObject media = response.optJSONObject("media");
        JSONObject domand = media == null ? null : media.optJSONObject("domand");
        JSONObject client = response.optJSONObject("client");
        JSONObject video = response.optJSONObject("video");
        if (domand == null || client == null || video == null) return null;
        // The page's video.id must equal the ID captured from the URL, otherwise no streams are
        // built.
        if (!videoId.equals(video.optString("id"))) return null;
        JSONObject selectedVideo = selectVideo(domand.optJSONArray("videos"));
        JSONObject selectedAudio = selectAudio(domand.optJSONArray("audios"), selectedVideo);
        String accessRight = domand.optString("accessRightKey", null);
        String watchTrackId = client.optString("watchTrackId", null);
        // All four inputs to the access-rights call are required; missing renditions or keys give
        // null, which permits the legacy fallback when no headers were passed.
        if (selectedVideo == null || selectedAudio == null || TextUtils.isEmpty(accessRight)
                || TextUtils.isEmpty(watchTrackId)) return null;
        // watchTrackId is URI-encoded into the actionTrackId query parameter of the HLS
        // access-rights endpoint for this video.
        String authEndpoint = RegexBuilder.concatToBuilder("https://nvapi.nicovideo.jp/v1/watch/", videoId,
                "/access-rights/hls?actionTrackId=").append(Uri.encode(watchTrackId)).toString();
        Map<String, String> requestHeaders = MediaHttp.headersForTarget(
                desktopHeaders, canonical, authEndpoint);
        // The API headers are added to a new LinkedHashMap built from requestHeaders, leaving
        // desktopHeaders untouched for the manifest request further down.
        Map<String, String> apiHeaders = new LinkedHashMap<>(requestHeaders);
        apiHeaders.put("x-frontend-id", "6");
        apiHeaders.put("x-frontend-version", "0");
        apiHeaders.put("x-request-with", "https://www.nicovideo.jp");
        apiHeaders.put("origin", "https://www.nicovideo.jp");
        // The access-right key from the page's domand object authorises the call; the other values
        // above are fixed literals.
        apiHeaders.put("x-access-right-key", accessRight);
        apiHeaders.put("content-type", "application/json");
        String authBody;
        try {
            // The body pairs the chosen renditions in one output. For example, ids v1 and a1 give
            // {"outputs":[["v1","a1"]]}.
            JSONArray outputSet = new JSONArray()
                    .put(new JSONArray()
                            .put(selectedVideo.getString("id"))
                            .put(selectedAudio.getString("id")));
            authBody = new JSONObject().put("outputs", outputSet).toString();
        } catch (JSONException ignored) {
            return null;
        }
        PostResponse postResponse = httpClient.post(authEndpoint, apiHeaders, authBody);
        // Only 201 counts as success.
        if (postResponse == null || postResponse.code != 201
                || TextUtils.isEmpty(postResponse.body)) return null;
        final String manifestUrl;
        try {
            JSONObject authObj = new JSONObject(postResponse.body);
            JSONObject data = authObj.getJSONObject("data");
            // data.contentUrl is the playlist URL; a reply without it ends the attempt with null.
            manifestUrl = data.getString("contentUrl");
        } catch (JSONException ignored) {
            return null;
        }
        // The playlist is fetched only when MediaRequestHeaders.isHttp accepts contentUrl.
        if (!MediaRequestHeaders.isHttp(manifestUrl)) return null;
        // The playlist request gets the desktop headers, retargeted from the canonical page to the
        // manifest URL.
        List<M3U8StreamInfo> streams = M3U8Extractor.extractor(
                manifestUrl, MediaHttp.headersForTarget(desktopHeaders, canonical, manifestUrl));
        if (streams == null || streams.isEmpty()) return null;
        VideoInfo info = new VideoInfo();
        info.setId(videoId);
        info.setStatus(true);
        info.setUrl(url);
        // The title falls back to the Open Graph title of the fetched HTML, and the duration
        // defaults to 0.
        info.setTitle(video.optString("title", ExtractorUtils.getOGTitle(html)));
        JSONObject thumbnail = video.optJSONObject("thumbnail");
        if (thumbnail != null) info.setThumb(thumbnail.optString("url", null));
        info.setLength(video.optInt("duration", 0));
        for (M3U8StreamInfo stream : streams) {
            stream.setInfo(info);
            info.addStream(stream);
        }
        return info;
    }

    // Creates a DMC session for the given video/audio pair and returns its download URL.
    private List<StreamInfo> getStream(JSONObject sessionApi, JSONObject video, JSONObject audio) {
        try {
            JSONArray urls = sessionApi.getJSONArray("urls");
            // Only the first session endpoint and the first listed protocol are used.
            JSONObject url = urls.getJSONObject(0);
            String apiUrl = url.getString("url");
            boolean isSsl = url.getBoolean("is_ssl");
            boolean isWellKnownPort = url.getBoolean("is_well_known_port");
            String videoId = video.getString("id");
            String audioId = audio.getString("id");
            String recipeId = sessionApi.getString("recipe_id");
            String playerId = sessionApi.getString("player_id");
            JSONArray protocols = sessionApi.getJSONArray("protocols");
            JSONObject authTypes = sessionApi.getJSONObject("auth_types");
            int contentKeyTimeout = sessionApi.getInt("content_key_timeout");
            String serviceUserId = sessionApi.getString("service_user_id");
            String token = sessionApi.getString("token");
            String signature = sessionApi.getString("signature");
            int priority = sessionApi.getInt("priority");
            int heartbeatLifetime = sessionApi.getInt("heartbeat_lifetime");
            String contentId = sessionApi.getString("content_id");
            String protocolName = protocols.getString(0);
            // The auth type is looked up in auth_types under the first protocol's name; a missing
            // entry throws and the method returns null.
            String authType = authTypes.getString(protocolName);
            // The session request always asks for the http protocol with download parameters,
            // whatever protocolName was, and muxes exactly one video source ID and one audio
            // source ID.
            String postData = "{\n" +
                    "    \"session\": {\n" +
                    "        \"protocol\": {\n" +
                    "            \"name\": \"http\",\n" +
                    "            \"parameters\": {\n" +
                    "                \"http_parameters\": {\n" +
                    "                    \"parameters\": {\n" +
                    "                        \"http_output_download_parameters\": {\n" +
                    "                            \"use_ssl\": \"" + (isSsl ? "yes" : "no") + "\",\n" +
                    "                            \"use_well_known_port\": \"" + (isWellKnownPort ? "yes" : "no") + "\"\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"content_uri\": \"\",\n" +
                    "        \"content_auth\": {\n" +
                    "            \"auth_type\": \"" + authType + "\",\n" +
                    "            \"content_key_timeout\": " + contentKeyTimeout + ",\n" +
                    "            \"service_user_id\": \"" + serviceUserId + "\",\n" +
                    "            \"service_id\": \"nicovideo\"\n" +
                    "        },\n" +
                    "        \"recipe_id\": \"" + recipeId + "\",\n" +
                    "        \"session_operation_auth\": {\n" +
                    "            \"session_operation_auth_by_signature\": {\n" +
                    "                \"token\": \"" + token.replace("\"", "\\\"") + "\",\n" +
                    "                \"signature\": \"" + signature + "\"\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"content_type\": \"movie\",\n" +
                    "        \"content_src_id_sets\": [\n" +
                    "            {\n" +
                    "                \"content_src_ids\": [\n" +
                    "                    {\n" +
                    "                        \"src_id_to_mux\": {\n" +
                    "                            \"video_src_ids\": [\n" +
                    "                                \"" + videoId + "\"\n" +
                    "                            ],\n" +
                    "                            \"audio_src_ids\": [\n" +
                    "                                \"" + audioId + "\"\n" +
                    "                            ]\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                ]\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"timing_constraint\": \"unlimited\",\n" +
                    "        \"client_info\": {\n" +
                    "            \"player_id\": \"" + playerId + "\"\n" +
                    "        },\n" +
                    "        \"priority\": " + priority + ",\n" +
                    "        \"keep_method\": {\n" +
                    "            \"heartbeat\": {\n" +
                    "                \"lifetime\": " + heartbeatLifetime + "\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"content_id\": \"" + contentId + "\"\n" +
                    "    }\n" +
                    "}";
            // A new OkHttpClient is created on every call.
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), postData);
            HttpUrl parsedUrl = null;
            try {
                parsedUrl = HttpUrl.get(apiUrl);
            } catch (IllegalArgumentException ignored) {
                // An unparsable URL leaves parsedUrl null, and no session is requested.
            }
            if (parsedUrl == null) return null;
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            // _format=json is added to whatever query the endpoint URL already has.
            urlBuilder.addQueryParameter("_format", "json");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlBuilder.build());
            requestBuilder.method("POST", requestBody);
            // execute blocks the calling thread; an IOException from it or from reading the body
            // is logged and null is returned.
            Response response = client.newCall(requestBuilder.build()).execute();
            if (!response.isSuccessful() || response.body() == null) return null;
            String json = response.body().string();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONObject sessionObj = dataObj.getJSONObject("session");
            String contentUri = sessionObj.getString("content_uri");
            NicoNicoStreamInfo stream = new NicoNicoStreamInfo();
            stream.setUrl(contentUri);
            stream.setMimeType("video/mp4");
            stream.setTitle(video.getString("label"));
            // The heartbeat timeout is a third of the lifetime the server granted, using integer
            // division: a lifetime of 120000 gives 40000.
            stream.setHeartbeatTimeout(sessionObj.getJSONObject("keep_method")
                    .getJSONObject("heartbeat").getInt("lifetime") / 3);
            String sessionId = dataObj.getJSONObject("session").getString("id");
            stream.setSessionId(sessionId);
            // The session id, the whole data object and the endpoint URL are stored on the stream
            // alongside its content URI.
            stream.setSessionData(dataObj);
            stream.setRequestUrl(apiUrl);
            return Collections.singletonList(stream);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires both a payment.video and a video object. watchableUserType must be "all" and
     * billingType "free", and every listed flag must be false or absent, since optBoolean defaults
     * to false.
     */
    private static boolean isPublicFree(JSONObject response) {
        JSONObject payment = response.optJSONObject("payment");
        JSONObject video = response.optJSONObject("video");
        if (payment == null || video == null) return false;
        JSONObject paymentVideo = payment.optJSONObject("video");
        if (paymentVideo == null) return false;
        return "all".equals(paymentVideo.optString("watchableUserType"))
                && "free".equals(paymentVideo.optString("billingType"))
                && !paymentVideo.optBoolean("isPpv")
                && !paymentVideo.optBoolean("isAdmission")
                && !paymentVideo.optBoolean("isContinuationBenefit")
                && !paymentVideo.optBoolean("isPremium")
                && !video.optBoolean("isPrivate")
                && !video.optBoolean("isDeleted")
                && !video.optBoolean("isAuthenticationRequired");
    }

    /**
     * Copies the caller's headers, which are read with lower-case keys, and turns a mobile user
     * agent into a desktop one. " Mobile" is removed and the first parenthesised group containing
     * Android becomes (X11; Linux x86_64). For example, "Mozilla/5.0 (Linux; Android 14; K) ...
     * Mobile Safari" becomes "Mozilla/5.0 (X11; Linux x86_64) ... Safari". The referer is always
     * overwritten.
     */
    private static Map<String, String> desktopHeaders(
            Map<String, String> source, String referer) {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        if (source != null) headers.putAll(source);
        String userAgent = headers.get("user-agent");
        if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Mobile")) {
            headers.put("user-agent", userAgent.replace(" Mobile", "")
                    .replaceFirst("\\([^)]*Android[^)]*\\)", "(X11; Linux x86_64)"));
        }
        headers.put("referer", referer);
        return headers;
    }

    /**
     * Blocking POST behind the default client. It does not follow redirects and uses a 10 s
     * connect and 20 s read timeout. Any IOException or RuntimeException, including one from a
     * null headers map or body, gives null, and the finally block disconnects the connection.
     */
    public static PostResponse postJson(String url, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(20_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Set after the caller's headers, so the reply is requested without compression.
            connection.setRequestProperty("Accept-Encoding", "identity");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends the exact UTF-8 byte count as the content length, with
            // no chunking.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(bytes);
            }
            int code = connection.getResponseCode();
            // Cookies are stored before the status check, so they are kept even for replies other
            // than 201.
            storeCookies(connection);
            if (code != 201) return new PostResponse(code, null);
            try (InputStream input = connection.getInputStream()) {
                return new PostResponse(code, readBounded(input));
            }
        } catch (IOException | RuntimeException ignored) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The running size is checked before each write, so a body of exactly 1,048,576 bytes is
     * accepted and one byte more throws. The collected bytes are decoded as UTF-8.
     */
    private static String readBounded(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            if (output.size() + read > MAX_RESPONSE_BYTES) {
                throw new IOException("Nico response too large");
            }
            output.write(buffer, 0, read);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    // Picks the best available AAC track not above the video's recommended audio level.
    private static JSONObject selectAudio(JSONArray audios, JSONObject selectedVideo) {
        // A missing recommendedHighestAudioQualityLevel, or a null video, leaves no upper limit.
        int maxQuality = selectedVideo == null
                ? Integer.MAX_VALUE
                : selectedVideo.optInt("recommendedHighestAudioQualityLevel", Integer.MAX_VALUE);
        JSONObject best = null;
        if (audios == null) return null;
        for (int i = 0; i < audios.length(); i++) {
            JSONObject candidate = audios.optJSONObject(i);
            if (candidate == null || !candidate.optBoolean("isAvailable")) continue;
            if (!candidate.optString("id").contains("aac")) continue;
            // A candidate without qualityLevel counts as 0 against the cap but as -1 in the
            // ranking. Ties keep the earlier entry because the comparison is strict.
            if (candidate.optInt("qualityLevel", 0) > maxQuality) continue;
            if (best == null || candidate.optInt("qualityLevel", -1)
                    > best.optInt("qualityLevel", -1)) {
                best = candidate;
            }
        }
        return best;
    }

    // Picks the highest-quality available H.264 rendition up to 720p.
    private static JSONObject selectVideo(JSONArray videos) {
        JSONObject best = null;
        if (videos == null) return null;
        for (int i = 0; i < videos.length(); i++) {
            JSONObject candidate = videos.optJSONObject(i);
            if (candidate == null || !candidate.optBoolean("isAvailable")) continue;
            // Requires h264 in the id and a height from 1 to 720. For example, among available
            // 1080, 720 and 480 renditions only 720 and 480 remain, and the one with the higher
            // qualityLevel wins.
            if (!candidate.optString("id").contains("h264")
                    || candidate.optInt("height", 0) <= 0
                    || candidate.optInt("height", 0) > 720) continue;
            if (best == null || candidate.optInt("qualityLevel", -1)
                    > best.optInt("qualityLevel", -1)) best = candidate;
        }
        return best;
    }

    /**
     * Returns data.response from the JSON in the content attribute of the first meta tag named
     * server-response, with HTML entities already decoded by Jsoup. Returns null for empty HTML, a
     * missing tag, invalid JSON or missing keys.
     */
    public static JSONObject serverResponse(String html) {
        if (TextUtils.isEmpty(html)) return null;
        try {
            Document document = Jsoup.parse(html);
            Element meta = document.selectFirst("meta[name=server-response]");
            if (meta == null) return null;
            JSONObject wrapper = new JSONObject(meta.attr("content"));
            JSONObject data = wrapper.optJSONObject("data");
            return data == null ? null : data.optJSONObject("response");
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Copies each Set-Cookie header into the WebView CookieManager under the request URL. The null
     * key that HttpURLConnection uses for the status line is skipped.
     */
    private static void storeCookies(HttpURLConnection connection) {
        CookieManager.getInstance().setAcceptCookie(true);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() == null || !"set-cookie".equalsIgnoreCase(header.getKey())) continue;
            for (String cookie : header.getValue()) {
                CookieManager.getInstance().setCookie(connection.getURL().toString(), cookie);
            }
        }
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        // Both checks match the same URL shape and differ only in which pattern object they use.
        return ExtractorUtils.isMatch(url, videoIdPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, watchUrlPattern);
    }
}
