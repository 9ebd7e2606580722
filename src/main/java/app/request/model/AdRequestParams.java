/*
 * Holds the parameters of one ad request as flat public fields. Gson writes them to a JSON object,
 * each field under the key named in its SerializedName annotation. Callers fill the fields
 * directly after construction. The class runs no checks and needs no particular order of writes.
 * The nested pii, device and sdkEnv objects and several lists are created up front and held in
 * final fields, so callers change them in place rather than replacing them. Most optional values
 * start null. Two private fields are changed through the small setters at the end.
 */
package app.request.model;

import android.os.Bundle;

import ads.config.AdConfig;
import ads.config.CommonConfig;
import payload.CldPayload;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Primitive fields always go out with their current value, while boxed fields stay null until set.
 * Under Gson's default settings, which skip nulls, an unset boxed field leaves its key out
 * entirely, so a boxed type marks a signal that can be absent and a primitive one that always
 * reports.
 */
public final class AdRequestParams {
    /**
     * The list reference is fixed and starts empty; callers add AdSizeInfo entries to it, and if
     * none are added it is written as an empty JSON array rather than left out.
     */
    @SerializedName("valid_ad_sizes")
    public final ArrayList<AdSizeInfo> validAdSizes = new ArrayList<>();
    @SerializedName("is_greater_than_max_allowed_banner_size")
    public boolean isGreaterThanMaxAllowedBannerSize = false;
    @SerializedName("rafmt")
    public String rafmt = null;
    @SerializedName("inline_adaptive_slot")
    public Boolean inlineAdaptiveSlot = null;
    @SerializedName("format")
    public String format = null;
    @SerializedName("fluid")
    public String fluid = null;
    @SerializedName("sz")
    public String size = null;
    @SerializedName("u_sd")
    public float screenDensity = 0.0f;
    @SerializedName("sw")
    public int screenWidth = 0;
    @SerializedName("sh")
    public int screenHeight = 0;
    @SerializedName("u_w")
    public int userWidth = 0;
    @SerializedName("u_h")
    public int userHeight = 0;
    @SerializedName("u_so")
    public String userOrientation = null;
    /**
     * Starts as an empty string rather than null, so the slotname key is written even when no slot
     * name is set; adid_p below behaves the same way with the string 0, which is text, not a
     * number.
     */
    @SerializedName("slotname")
    public String slotName = "";
    @SerializedName("adid_p")
    public String adidP = "0";
    @SerializedName("rbv")
    public Boolean rbv = null;
    @SerializedName("rbi")
    public Boolean rbi = null;
    @SerializedName("start_signals_timestamp")
    public long startSignalsTimestamp = 0L;
    @SerializedName("kw")
    public ArrayList<String> keywords = null;
    /**
     * The four sam_ values and the four rc_ values below are independent boxed fields, so any
     * subset may be sent; nothing here forces them to be set as a group.
     */
    @SerializedName("sam_l")
    public Integer samLeft = null;
    @SerializedName("sam_t")
    public Integer samTop = null;
    @SerializedName("sam_r")
    public Integer samRight = null;
    @SerializedName("sam_b")
    public Integer samBottom = null;
    @SerializedName("rc_tl")
    public Integer roundedCornerTopLeft = null;
    @SerializedName("rc_tr")
    public Integer roundedCornerTopRight = null;
    @SerializedName("rc_bl")
    public Integer roundedCornerBottomLeft = null;
    @SerializedName("rc_br")
    public Integer roundedCornerBottomRight = null;
    /**
     * As an int this is sent as 0 when never set, whereas tfat two fields below, being an Integer,
     * is omitted until assigned.
     */
    @SerializedName("tag_for_child_directed_treatment")
    public int tagForChildDirectedTreatment = 0;
    @SerializedName("tfat")
    public Integer tagForAdTreatment = null;
    /**
     * Holds a ready-made JSON tree that Gson embeds as is under the eco key, without mapping it
     * through a Java type.
     */
    @SerializedName("eco")
    public JsonObject eco = null;
    @SerializedName("test_request")
    public boolean isTestRequest = false;
    @SerializedName("d_imp_hdr")
    public boolean dImpHeader = false;
    @SerializedName("ppid")
    public String publisherProvidedId = null;
    @SerializedName("url")
    public String url = null;
    @SerializedName("neighboring_content_urls")
    public Set<String> neighboringContentUrls = null;
    @SerializedName("custom_targeting")
    public Map<String, String> customTargeting = null;
    @SerializedName("request_agent")
    public String requestAgent = null;
    @SerializedName("tag_for_under_age_of_consent")
    public int tagForUnderAgeOfConsent = 0;
    @SerializedName("max_ad_content_rating")
    public String maxAdContentRating = null;
    @SerializedName("arek")
    public String arek = null;
    @SerializedName("ms")
    public String ms = "";
    @SerializedName("ad_types")
    public final ArrayList<String> adTypes = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so adapter entries appear in the JSON object in the
     * order they were put; putting an existing key again replaces its value but keeps its original
     * position.
     */
    @SerializedName("installed_adapter_data")
    public final Map<String, AdapterData> installedAdapterData = new LinkedHashMap<>();
    @SerializedName("app_switched")
    public Boolean appSwitched = null;
    @SerializedName("android_permissions")
    public final ArrayList<String> androidPermissions = new ArrayList<>();
    /**
     * Built by the constructor that ignores its argument, so every identifier starts null; the
     * object itself is always present, and with nothing set it serializes as an empty object under
     * Gson's defaults.
     */
    @SerializedName("pii")
    public final PersonallyIdentifiableInformation pii = new PersonallyIdentifiableInformation(0);
    @SerializedName("quality_signals")
    public QualitySignals qualitySignals = null;
    @SerializedName("am")
    public int am = 0;
    @SerializedName("ma")
    public boolean ma = false;
    @SerializedName("sp")
    public boolean sp = false;
    @SerializedName("muv")
    public int muv = 0;
    @SerializedName("muv_min")
    public Integer muvMin = null;
    @SerializedName("muv_max")
    public Integer muvMax = null;
    @SerializedName("muv_percent")
    public Double muvPercent = null;
    @SerializedName("rm")
    public int rm = 0;
    @SerializedName("riv")
    public int riv = 0;
    @SerializedName("android_app_volume")
    public float androidAppVolume = 0.0f;
    @SerializedName("android_app_muted")
    public boolean androidAppMuted = false;
    /**
     * Created up front and final like pii, so the device key always has an object; callers fill
     * its fields instead of replacing it.
     */
    @SerializedName("device")
    public final DeviceInfo device = new DeviceInfo(0);
    @SerializedName("cldut")
    public long cldut = 0L;
    /**
     * Each forwarded payload has a string field and an object field under separate keys; nothing
     * here keeps the pair in step, so setting one leaves the other null.
     */
    @SerializedName("fwd_cld")
    public String forwardCld = null;
    @SerializedName("fwd_cld_obj")
    public CldPayload forwardCldObj = null;
    @SerializedName("fwd_common_cld")
    public String forwardCommonCld = null;
    @SerializedName("fwd_common_cld_obj")
    public JsonObject forwardCommonCldObj = null;
    /**
     * Starts as an empty Bundle, unlike extras further down, which stays null until assigned.
     */
    @SerializedName("shared_pref")
    public Bundle sharedPref = new Bundle();
    @SerializedName("gct")
    public String gct = null;
    @SerializedName("de")
    public String de = null;
    @SerializedName("collect_response_logs")
    public Boolean collectResponseLogs = null;
    @SerializedName("test_mode")
    public int testMode = 0;
    @SerializedName("linked_device")
    public int linkedDevice = 0;
    @SerializedName("inspector_extras")
    public String inspectorExtras = null;
    @SerializedName("risd")
    public Integer risd = null;
    @SerializedName("omid_v")
    public String omidVersion = null;
    @SerializedName("client_omid_v")
    public String clientOmidVersion = null;
    @SerializedName("client_omid_p")
    public String clientOmidPartner = null;
    @SerializedName("pn")
    public String pn = "";
    @SerializedName("vc")
    public Integer vc = null;
    @SerializedName("an")
    public String an = null;
    @SerializedName("vnm")
    public String vnm = null;
    @SerializedName("dl")
    public String dl = null;
    @SerializedName("request_id")
    public String requestId = null;
    @SerializedName("rtb")
    public String rtb = null;
    // Not serialized: carries no key annotation.
    public List auxiliaryList = null;
    @SerializedName("gmp_app_id")
    public String gmpAppId = null;
    @SerializedName("fbs_aiid")
    public String fbsAiid = null;
    @SerializedName("fbs_aeid")
    public String fbsAeid = null;
    @SerializedName("apm_id_origin")
    public String apmIdOrigin = null;
    @SerializedName("app_wp_code")
    public String appWpCode = null;
    @SerializedName("app_code")
    public String appCode = null;
    @SerializedName("js")
    public String js = "";
    /**
     * Final and initialized to false, so this key always carries false; isDecagon next to it is
     * mutable and defaults to true.
     */
    @SerializedName("is_nonagon")
    public final boolean isNonagon = false;
    @SerializedName("is_decagon")
    public boolean isDecagon = true;
    @SerializedName("extra_caps")
    public String extraCaps = null;
    @SerializedName("target_api")
    public Integer targetApi = null;
    @SerializedName("ev")
    public String ev = null;
    @SerializedName("sdk_env")
    public final SdkEnvironment sdkEnv = new SdkEnvironment(0);
    @SerializedName("cog")
    public Boolean cog = null;
    @SerializedName("coh")
    public Boolean coh = null;
    @SerializedName("gl")
    public String gl = null;
    @SerializedName("dgl")
    public String dgl = null;
    @SerializedName("simulator")
    public Boolean simulator = null;
    @SerializedName("is_latchsky")
    public boolean isLatchsky = false;
    @SerializedName("hl")
    public String hl = null;
    @SerializedName("client_hl")
    public String clientHl = null;
    /**
     * Final and created empty like adTypes and androidPermissions, so callers append to it rather
     * than replace it.
     */
    @SerializedName("hl_list")
    public final ArrayList<String> hlList = new ArrayList<>();
    @SerializedName("dlc")
    public String dlc = null;
    @SerializedName("mv")
    public String mv = null;
    @SerializedName("submodel")
    public String submodel = null;
    @SerializedName("is_bstar")
    public Boolean isBstar = null;
    @SerializedName("build_api_level")
    public Integer buildApiLevel = null;
    @SerializedName("carrier")
    public String carrier = null;
    @SerializedName("cnt")
    public Integer cnt = null;
    @SerializedName("gnt")
    public Integer gnt = null;
    @SerializedName("pt")
    public Integer pt = null;
    @SerializedName("eid")
    public String eid = null;
    @SerializedName("support_transparent_background")
    public Boolean supportTransparentBackground = null;
    @SerializedName("session_id")
    public String sessionId = null;
    @SerializedName("ad_unit_quality_signals")
    public AdUnitQualitySignals adUnitQualitySignals = null;
    @SerializedName("extras")
    public Bundle extras = null;
    @SerializedName("native_version")
    public Integer nativeVersion = null;
    @SerializedName("native_templates")
    public List<String> nativeTemplates = null;
    @SerializedName("native_custom_templates")
    public List<String> nativeCustomTemplates = null;
    @SerializedName("enable_native_media_orientation")
    public Boolean enableNativeMediaOrientation = null;
    @SerializedName("native_media_orientation")
    public String nativeMediaOrientation = null;
    @SerializedName("use_custom_mute")
    public Boolean useCustomMute = null;
    @SerializedName("ccg_on")
    public Boolean ccgOn = null;
    @SerializedName("sccg_dir")
    public Integer sccgDir = null;
    @SerializedName("sccg_tap")
    public Boolean sccgTap = null;
    @SerializedName("video")
    public VideoOptionsSignal video = null;
    @SerializedName("disable_image_loading")
    public Boolean disableImageLoading = null;
    @SerializedName("preferred_ad_choices_position")
    public Integer preferredAdChoicesPosition = null;
    @SerializedName("nrwv")
    public Integer nrwv = null;
    @SerializedName("topics")
    public String topics = null;
    @SerializedName("atps")
    public Integer atps = null;
    @SerializedName("aos")
    public int aos = 0;
    @SerializedName("ibrr")
    public Boolean ibrr = null;
    @SerializedName("iconad")
    public Boolean iconAd = null;
    @SerializedName("iconad_placement")
    public Integer iconAdPlacement = null;
    @SerializedName("correlation_id")
    public String correlationId = null;
    @SerializedName("uses_media_view")
    public Boolean usesMediaView = null;
    @SerializedName("ins_pn")
    public String insPn = null;
    @SerializedName("ini_pn")
    public String iniPn = null;
    @SerializedName("signal_type")
    public String signalType = null;
    @SerializedName("scar")
    public Boolean scar = null;
    @SerializedName("ppt_p13n")
    public Integer pptP13n = null;
    @SerializedName("lft")
    public Integer lft = null;
    @SerializedName("p_signals")
    public Map<String, String> pSignals = null;
    @SerializedName("is_sdk_preload")
    public Boolean isSdkPreload = null;
    @SerializedName("dspct")
    public Integer dspct = null;
    @SerializedName("l_signals")
    public JsonObject lSignals = null;
    /**
     * The parent configuration objects here and under parent_common_config are nested whole under
     * their keys when set, and left out while null under Gson's defaults.
     */
    @SerializedName("parent_ad_config")
    public AdConfig parentAdConfig = null;
    @SerializedName("m_state")
    public Map<String, String> mState = null;

    @SerializedName("max_num_ads")
    public Integer maxNumAds = null;

    @SerializedName("csrb_output")
    public CsrbOutput csrbOutput = null;

    @SerializedName("parent_common_config")
    public CommonConfig parentCommonConfig = null;
    /**
     * tsi and s2s_rr are changed from outside through the setters below; Gson still reads these
     * private fields by reflection like the public ones.
     */
    @SerializedName("tsi")
    private Long tsi = null;
    @SerializedName("s2s_rr")
    private Integer s2sRr = null;
    @SerializedName("ic")
    private Boolean ic = null;
    @SerializedName("isi")
    public Boolean isi = null;
    @SerializedName("max_shd_s")
    public Integer maxShdS = null;
    @SerializedName("max_w")
    public Integer maxWidth = null;
    @SerializedName("max_h")
    public Integer maxHeight = null;
    @SerializedName("pcr")
    public Boolean pcr = null;
    @SerializedName("cpr")
    public Boolean cpr = null;

    /**
     * Stores the value as given; passing null clears it, so the tsi key drops out of the JSON
     * under Gson's default null handling.
     */
    public final void setTsi(Long value) {
        this.tsi = value;
    }

    /**
     * Sets s2s_rr to 1; having no parameter, this method can only switch the value on, not choose
     * another number or clear it.
     */
    public final void enableS2sRr() {
        this.s2sRr = 1;
    }
}
