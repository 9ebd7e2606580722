/*
 * Parses HLS playlist text into stream descriptions and rewrites playlists with absolute URIs.
 * extractor fetches a playlist and uses parseMaster to tell media from master. For a master it
 * walks the variants: those with muxed audio become streams of their own, deduplicated by URL. All
 * variants with separate audio are covered by one stream for the master URL, labelled with what
 * select picks. selectExternalAudioVariant reruns the same parse and select on text the caller
 * already holds, so its choice matches that label. resolveUris makes every URI in a playlist
 * absolute.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads HLS playlists. A media playlist is one stream; a master playlist gives one stream per
 * variant whose audio is muxed in, and one stream for the master itself when its variants take
 * their audio from a separate rendition (the HLS download engine then picks the video variant and
 * the audio rendition with selectExternalAudioVariant, as the extractor did to label it).
 */
public final class M3U8Extractor {
    static final String HLS_MIME_TYPE = "application/x-mpegURL";
    static final String HLS_AUDIO_MIME_TYPE = "audio/x-mpegurl";
    /**
     * Passed to fetchText as the byte limit for one playlist, 2 MiB.
     */
    private static final int MAX_PLAYLIST_BYTES = 2 * 1024 * 1024;
    /**
     * NAME=value pairs of a tag; a quoted value may hold commas, as CODECS="avc1.64001f,mp4a.40.2"
     * does.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^\",]*)");
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]*)\"");
    /**
     * RESOLUTION=1280x720 gives group 2 = 720. The x may be in either case; any other shape leaves
     * the height at 0.
     */
    private static final Pattern RESOLUTION = Pattern.compile("^(\\d+)[xX](\\d+)$");

    private M3U8Extractor() {
    }

    /**
     * The video variant and audio rendition of a master playlist whose audio is separate, both as
     * absolute URLs, and the variant's quality label.
     */
    public static final class ExternalAudioSelection {
        public final String videoUrl;
        public final String audioUrl;
        public final String quality;

        ExternalAudioSelection(String videoUrl, String audioUrl, String quality) {
            this.videoUrl = videoUrl;
            this.audioUrl = audioUrl;
            this.quality = quality;
        }
    }

    /**
     * One #EXT-X-STREAM-INF entry with its URI. bandwidth and height stay 0 when absent or
     * unparseable, and audioGroup is the AUDIO group id or null.
     */
    private static final class Variant {
        String url;
        long bandwidth;
        int height;
        String codecs;
        String audioGroup;
    }

    /**
     * One #EXT-X-MEDIA entry; url is null when the tag has no URI.
     */
    private static final class Rendition {
        String type;
        String groupId;
        String url;
        boolean isDefault;
        boolean autoSelect;
    }

    private static final class MasterPlaylist {
        final List<Variant> variants = new ArrayList<>();
        final List<Rendition> renditions = new ArrayList<>();
    }

    /**
     * Fetches the playlist at url with the given headers and lists its streams. Never null: a
     * failed fetch, a body that is not a playlist, or a master without usable variants gives an
     * empty list. Each stream carries the headers for its own URL, with the same referer.
     */
    public static List<M3U8StreamInfo> extractor(String url, Map<String, String> headers) {
        List<M3U8StreamInfo> streams = new ArrayList<>();
        // Nothing is fetched for a non-http URL; the empty list comes back at once.
        if (!MediaRequestHeaders.isHttp(url)) {
            return streams;
        }
        String playlist;
        try {
            playlist = MediaHttp.fetchText(url, headers, MAX_PLAYLIST_BYTES);
        } catch (IOException | RuntimeException e) {
            return streams;
        }
        if (!isPlaylist(playlist)) {
            return streams;
        }
        MasterPlaylist master = parseMaster(url, playlist);
        if (master == null) {
            // A media playlist is downloaded as it is; it has no quality of its own.
            streams.add(newStream(url, headers, null, HLS_MIME_TYPE));
            return streams;
        }
        // Only the referer is carried over, looked up under the lowercase key after normalize.
        // Each variant then gets headers built from it and its own URL.
        String referer = headers == null ? null : MediaRequestHeaders.normalize(headers).get("referer");
        Set<String> seen = new HashSet<>();
        boolean masterAdded = false;
        for (Variant variant : master.variants) {
            if (hasExternalAudio(master, variant)) {
                // select looks at the whole master, so its answer would be the same for every
                // variant with separate audio. Only the first such variant adds the master URL,
                // once. masterAdded is set even when select finds nothing, and none of these
                // variants becomes a stream of its own.
                if (!masterAdded) {
                    masterAdded = true;
                    ExternalAudioSelection selection = select(master);
                    if (selection != null) {
                        streams.add(newStream(url, headers, selection.quality, HLS_MIME_TYPE));
                    }
                }
                continue;
            }
            // A variant whose URL is not http(s), or repeats an earlier one, is skipped; the first
            // occurrence keeps its place.
            if (!MediaRequestHeaders.isHttp(variant.url) || !seen.add(variant.url)) {
                continue;
            }
            // A variant whose CODECS are all audio gets the audio HLS MIME type, which tells it
            // apart from the video variants.
            streams.add(newStream(variant.url, MediaHttp.headersForTarget(headers, referer, variant.url),
                    qualityOf(variant), isAudioOnly(variant.codecs) ? HLS_AUDIO_MIME_TYPE : HLS_MIME_TYPE));
        }
        return streams;
    }

    /**
     * Rewrites every URI in the playlist, the plain URI lines and the URI="..." attributes, as an
     * absolute URL resolved against baseUrl, and leaves every other line as it was. A URI that
     * does not resolve, such as a data: or skd: one, stays unchanged.
     */
    public static String resolveUris(String baseUrl, String playlist) {
        if (playlist == null) {
            return null;
        }
        // The -1 limit keeps trailing empty strings, so a playlist ending in a newline still ends
        // in one; \r\n line ends come out as \n.
        String[] lines = playlist.split("\r?\n", -1);
        StringBuilder out = new StringBuilder(playlist.length() + 256);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                out.append('\n');
            }
            String line = lines[i];
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                out.append(line);
            } else if (!trimmed.startsWith("#")) {
                // A URI line is trimmed before it is resolved, so surrounding spaces are dropped.
                // With base /hls/master.m3u8, seg1.ts becomes /hls/seg1.ts on the same host.
                out.append(ExtractorUtils.urlJoin(baseUrl, trimmed));
            } else {
                Matcher matcher = URI_ATTRIBUTE.matcher(line);
                StringBuffer rewritten = new StringBuffer();
                while (matcher.find()) {
                    // quoteReplacement keeps a $ or backslash in the resolved URL from being read
                    // by appendReplacement as a group reference. Only quoted URI values are
                    // rewritten; every other attribute on the tag is copied as it stands.
                    matcher.appendReplacement(rewritten, Matcher.quoteReplacement(
                            "URI=\"" + ExtractorUtils.urlJoin(baseUrl, matcher.group(1)) + "\""));
                }
                matcher.appendTail(rewritten);
                out.append(rewritten);
            }
        }
        return out.toString();
    }

    /**
     * For a master playlist whose variants take their audio from a separate rendition: the variant
     * of highest bandwidth (then height) among those, and from its audio group the DEFAULT=YES
     * rendition, else an AUTOSELECT=YES one, else the first. Null when the text is not a master
     * playlist or no variant has separate audio.
     */
    public static ExternalAudioSelection selectExternalAudioVariant(String url, String playlist) {
        if (!isPlaylist(playlist)) {
            return null;
        }
        MasterPlaylist master = parseMaster(url, playlist);
        return master == null ? null : select(master);
    }

    private static ExternalAudioSelection select(MasterPlaylist master) {
        Variant best = null;
        for (Variant variant : master.variants) {
            if (!hasExternalAudio(master, variant) || !MediaRequestHeaders.isHttp(variant.url)) {
                continue;
            }
            // Ties on bandwidth go to the greater height, and a tie on both keeps the earlier
            // variant; a missing BANDWIDTH counts as 0.
            if (best == null || variant.bandwidth > best.bandwidth
                    || (variant.bandwidth == best.bandwidth && variant.height > best.height)) {
                best = variant;
            }
        }
        if (best == null) {
            return null;
        }
        Rendition chosen = null;
        for (Rendition rendition : audioRenditions(master, best.audioGroup)) {
            // DEFAULT ranks over AUTOSELECT, which ranks over neither, and among equals the first
            // stays. For [plain, AUTOSELECT, DEFAULT], chosen moves from plain to AUTOSELECT to
            // DEFAULT.
            if (chosen == null
                    || (rendition.isDefault && !chosen.isDefault)
                    || (rendition.autoSelect && !chosen.isDefault && !chosen.autoSelect)) {
                chosen = rendition;
            }
        }
        // best was picked only among variants whose group has an http(s) audio rendition, so
        // chosen is set whenever best is.
        return chosen == null ? null : new ExternalAudioSelection(best.url, chosen.url, qualityOf(best));
    }

    private static boolean hasExternalAudio(MasterPlaylist master, Variant variant) {
        // A variant has separate audio only if its group holds an http(s) audio rendition. When
        // all of a group's renditions lack a URI, its variants stay streams of their own.
        return variant.audioGroup != null && !audioRenditions(master, variant.audioGroup).isEmpty();
    }

    /**
     * The audio renditions of the group that have their own http(s) playlist; a rendition without
     * URI is the audio muxed into the variant.
     */
    private static List<Rendition> audioRenditions(MasterPlaylist master, String groupId) {
        List<Rendition> renditions = new ArrayList<>();
        for (Rendition rendition : master.renditions) {
            if ("AUDIO".equals(rendition.type) && groupId != null && groupId.equals(rendition.groupId)
                    && MediaRequestHeaders.isHttp(rendition.url)) {
                renditions.add(rendition);
            }
        }
        return renditions;
    }

    private static boolean isPlaylist(String playlist) {
        // Every byte order mark is removed and surrounding whitespace trimmed before the #EXTM3U
        // check, so a BOM or a blank first line does not hide the header.
        return !TextUtils.isEmpty(playlist) && playlist.replace("\ufeff", "").trim().startsWith("#EXTM3U");
    }

    /**
     * Null for a media playlist (no #EXT-X-STREAM-INF). Variant and rendition URIs are resolved
     * against baseUrl; I-frame variants are not downloadable and are left out.
     */
    private static MasterPlaylist parseMaster(String baseUrl, String playlist) {
        MasterPlaylist master = new MasterPlaylist();
        boolean isMaster = false;
        // pending carries a STREAM-INF's attributes until the next URI line. A second STREAM-INF
        // before any URI replaces it, and the first is dropped.
        Variant pending = null;
        for (String line : playlist.replace("\ufeff", "").split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            // #EXT-X-I-FRAME-STREAM-INF does not start with this prefix, which is how I-frame
            // variants stay out.
            if (trimmed.startsWith("#EXT-X-STREAM-INF:")) {
                isMaster = true;
                Map<String, String> attributes = attributes(trimmed);
                pending = new Variant();
                pending.bandwidth = parseLong(attributes.get("BANDWIDTH"));
                pending.codecs = attributes.get("CODECS");
                pending.audioGroup = attributes.get("AUDIO");
                String resolution = attributes.get("RESOLUTION");
                Matcher matcher = resolution == null ? null : RESOLUTION.matcher(resolution);
                if (matcher != null && matcher.matches()) {
                    pending.height = (int) parseLong(matcher.group(2));
                }
            } else if (trimmed.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = attributes(trimmed);
                Rendition rendition = new Rendition();
                rendition.type = attributes.get("TYPE");
                rendition.groupId = attributes.get("GROUP-ID");
                String uri = attributes.get("URI");
                rendition.url = uri == null ? null : ExtractorUtils.urlJoin(baseUrl, uri.trim());
                rendition.isDefault = "YES".equals(attributes.get("DEFAULT"));
                rendition.autoSelect = "YES".equals(attributes.get("AUTOSELECT"));
                master.renditions.add(rendition);
            } else if (!trimmed.startsWith("#") && pending != null) {
                pending.url = ExtractorUtils.urlJoin(baseUrl, trimmed);
                master.variants.add(pending);
                pending = null;
            }
        }
        // A playlist without any STREAM-INF counts as media, even if it has MEDIA tags.
        return isMaster ? master : null;
    }

    /**
     * Matches on the text after the first colon. For
     * BANDWIDTH=800000,CODECS="avc1.64001f,mp4a.40.2",AUDIO="aud" the map holds 800000,
     * avc1.64001f,mp4a.40.2 and aud, with quotes stripped. Names must be uppercase letters, digits
     * or dashes, an unquoted value ends at a comma or quote, and a repeated name keeps its last
     * value.
     */
    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        int colon = line.indexOf(':');
        Matcher matcher = ATTRIBUTE.matcher(colon < 0 ? "" : line.substring(colon + 1));
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), value);
        }
        return attributes;
    }

    /**
     * Empty or non-numeric values, such as BANDWIDTH=high, become 0, so such a variant ranks
     * lowest in select and gets no quality from its bandwidth.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * "720p" from RESOLUTION=1280x720; without a resolution the bandwidth in kbit/s, such as
     * "128k"; null when the variant gives neither.
     */
    private static String qualityOf(Variant variant) {
        if (variant.height > 0) {
            return variant.height + "p";
        }
        if (variant.bandwidth > 0) {
            // Integer division in kbit/s: BANDWIDTH=2560000 gives "2560k".
            return (variant.bandwidth / 1000) + "k";
        }
        return null;
    }

    /**
     * True when CODECS lists only audio codecs, as "mp4a.40.2" does.
     */
    private static boolean isAudioOnly(String codecs) {
        if (TextUtils.isEmpty(codecs)) {
            return false;
        }
        // Every listed codec must start with an audio prefix: "avc1.64001f,mp4a.40.2" fails at
        // avc1, while "mp4a.40.2,ac-3" passes. Missing CODECS counts as not audio-only.
        for (String codec : codecs.split(",")) {
            String name = codec.trim().toLowerCase(Locale.ROOT);
            if (!(name.startsWith("mp4a") || name.startsWith("ac-3") || name.startsWith("ec-3")
                    || name.startsWith("opus") || name.startsWith("flac") || name.startsWith("mp3"))) {
                return false;
            }
        }
        return true;
    }

    private static M3U8StreamInfo newStream(String url, Map<String, String> headers, String quality, String mimeType) {
        M3U8StreamInfo stream = new M3U8StreamInfo();
        stream.setUrl(url);
        stream.setMimeType(mimeType);
        stream.setRequestHeaders(headers);
        stream.setQuality(quality);
        // The quality doubles as the display name, so a stream without a quality gets a null
        // display name.
        stream.setDisplayName(quality);
        return stream;
    }
}
