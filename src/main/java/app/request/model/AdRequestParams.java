package app.request.model;

import android.os.Bundle;

import config.AdConfig;
import config.CommonConfig;
import payload.CldPayload;
import payload.SignalBundle;
import serialization.Key;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mutable bag of request fields, each written under its annotation key; boxed types default to
 * null so "unset" differs from zero or false, while primitives always carry a value.
 */
public final class AdRequestParams {
    @Key("valid_ad_sizes")
    public final ArrayList<AdSizeInfo> validAdSizes = new ArrayList<>();
    @Key("is_greater_than_max_allowed_banner_size")
    public boolean isGreaterThanMaxAllowedBannerSize = false;
    @Key("rafmt")
    public String rafmt = null;
    @Key("inline_adaptive_slot")
    public Boolean inlineAdaptiveSlot = null;
    @Key("format")
    public String format = null;
    @Key("fluid")
    public String fluid = null;
    @Key("sz")
    public String size = null;
    @Key("u_sd")
    public float screenDensity = 0.0f;
    @Key("sw")
    public int screenWidth = 0;
    @Key("sh")
    public int screenHeight = 0;
    @Key("u_w")
    public int userWidth = 0;
    @Key("u_h")
    public int userHeight = 0;
    @Key("u_so")
    public String userOrientation = null;
    /**
     * Empty-string defaults such as this one, ms, pn and js always emit a value rather than
     * leaving the key unset.
     */
    @Key("slotname")
    public String slotName = "";
    /**
     * Starts at the string "0" rather than null, so this key is present even when never assigned.
     */
    @Key("adid_p")
    public String adidP = "0";
    @Key("rbv")
    public Boolean rbv = null;
    @Key("rbi")
    public Boolean rbi = null;
    @Key("start_signals_timestamp")
    public long startSignalsTimestamp = 0L;
    @Key("kw")
    public ArrayList<String> keywords = null;
    @Key("sam_l")
    public Integer samLeft = null;
    @Key("sam_t")
    public Integer samTop = null;
    @Key("sam_r")
    public Integer samRight = null;
    @Key("sam_b")
    public Integer samBottom = null;
    @Key("rc_tl")
    public Integer roundedCornerTopLeft = null;
    @Key("rc_tr")
    public Integer roundedCornerTopRight = null;
    @Key("rc_bl")
    public Integer roundedCornerBottomLeft = null;
    @Key("rc_br")
    public Integer roundedCornerBottomRight = null;
    @Key("tag_for_child_directed_treatment")
    public int tagForChildDirectedTreatment = 0;
    @Key("tfat")
    public Integer tagForAdTreatment = null;
    @Key("eco")
    public SignalBundle eco = null;
    @Key("test_request")
    public boolean isTestRequest = false;
    @Key("d_imp_hdr")
    public boolean dImpHeader = false;
    @Key("ppid")
    public String publisherProvidedId = null;
    @Key("url")
    public String url = null;
    @Key("neighboring_content_urls")
    public Set<String> neighboringContentUrls = null;
    @Key("custom_targeting")
    public Map<String, String> customTargeting = null;
    @Key("request_agent")
    public String requestAgent = null;
    @Key("tag_for_under_age_of_consent")
    public int tagForUnderAgeOfConsent = 0;
    @Key("max_ad_content_rating")
    public String maxAdContentRating = null;
    @Key("arek")
    public String arek = null;
    @Key("ms")
    public String ms = "";
    @Key("ad_types")
    public final ArrayList<String> adTypes = new ArrayList<>();
    @Key("installed_adapter_data")
    public final Map<String, AdapterData> installedAdapterData = new LinkedHashMap<>();
    @Key("app_switched")
    public Boolean appSwitched = null;
    @Key("android_permissions")
    public final ArrayList<String> androidPermissions = new ArrayList<>();
    /**
     * Final and created up front, so callers fill these nested objects in place and they are never
     * null.
     */
    @Key("pii")
    public final PersonallyIdentifiableInformation pii = new PersonallyIdentifiableInformation(0);
    @Key("quality_signals")
    public QualitySignals qualitySignals = null;
    @Key("am")
    public int am = 0;
    @Key("ma")
    public boolean ma = false;
    @Key("sp")
    public boolean sp = false;
    @Key("muv")
    public int muv = 0;
    @Key("muv_min")
    public Integer muvMin = null;
    @Key("muv_max")
    public Integer muvMax = null;
    @Key("muv_percent")
    public Double muvPercent = null;
    @Key("rm")
    public int rm = 0;
    @Key("riv")
    public int riv = 0;
    @Key("android_app_volume")
    public float androidAppVolume = 0.0f;
    @Key("android_app_muted")
    public boolean androidAppMuted = false;
    @Key("device")
    public final DeviceInfo device = new DeviceInfo(0);
    @Key("cldut")
    public long cldut = 0L;
    @Key("fwd_cld")
    public String forwardCld = null;
    @Key("fwd_cld_obj")
    public CldPayload forwardCldObj = null;
    @Key("fwd_common_cld")
    public String forwardCommonCld = null;
    @Key("fwd_common_cld_obj")
    public SignalBundle forwardCommonCldObj = null;
    /**
     * The bundle exists from construction, so entries can be added without a null check.
     */
    @Key("shared_pref")
    public Bundle sharedPref = new Bundle();
    @Key("gct")
    public String gct = null;
    @Key("de")
    public String de = null;
    @Key("collect_response_logs")
    public Boolean collectResponseLogs = null;
    @Key("test_mode")
    public int testMode = 0;
    @Key("linked_device")
    public int linkedDevice = 0;
    @Key("inspector_extras")
    public String inspectorExtras = null;
    @Key("risd")
    public Integer risd = null;
    @Key("omid_v")
    public String omidVersion = null;
    @Key("client_omid_v")
    public String clientOmidVersion = null;
    @Key("client_omid_p")
    public String clientOmidPartner = null;
    @Key("pn")
    public String pn = "";
    @Key("vc")
    public Integer vc = null;
    @Key("an")
    public String an = null;
    @Key("vnm")
    public String vnm = null;
    @Key("dl")
    public String dl = null;
    @Key("request_id")
    public String requestId = null;
    @Key("rtb")
    public String rtb = null;
    // Not serialized: carries no key annotation.
    public List auxiliaryList = null;
    @Key("gmp_app_id")
    public String gmpAppId = null;
    @Key("fbs_aiid")
    public String fbsAiid = null;
    @Key("fbs_aeid")
    public String fbsAeid = null;
    @Key("apm_id_origin")
    public String apmIdOrigin = null;
    @Key("app_wp_code")
    public String appWpCode = null;
    @Key("app_code")
    public String appCode = null;
    @Key("js")
    public String js = "";
    /**
     * Final and false, so this key always serializes as false.
     */
    @Key("is_nonagon")
    public final boolean isNonagon = false;
    /**
     * Unlike most flags, this one defaults to true.
     */
    @Key("is_decagon")
    public boolean isDecagon = true;
    @Key("extra_caps")
    public String extraCaps = null;
    @Key("target_api")
    public Integer targetApi = null;
    @Key("ev")
    public String ev = null;
    @Key("sdk_env")
    public final SdkEnvironment sdkEnv = new SdkEnvironment(0);
    @Key("cog")
    public Boolean cog = null;
    @Key("coh")
    public Boolean coh = null;
    @Key("gl")
    public String gl = null;
    @Key("dgl")
    public String dgl = null;
    @Key("simulator")
    public Boolean simulator = null;
    @Key("is_latchsky")
    public boolean isLatchsky = false;
    @Key("hl")
    public String hl = null;
    @Key("client_hl")
    public String clientHl = null;
    @Key("hl_list")
    public final ArrayList<String> hlList = new ArrayList<>();
    @Key("dlc")
    public String dlc = null;
    @Key("mv")
    public String mv = null;
    @Key("submodel")
    public String submodel = null;
    @Key("is_bstar")
    public Boolean isBstar = null;
    @Key("build_api_level")
    public Integer buildApiLevel = null;
    @Key("carrier")
    public String carrier = null;
    @Key("cnt")
    public Integer cnt = null;
    @Key("gnt")
    public Integer gnt = null;
    @Key("pt")
    public Integer pt = null;
    @Key("eid")
    public String eid = null;
    @Key("support_transparent_background")
    public Boolean supportTransparentBackground = null;
    @Key("session_id")
    public String sessionId = null;
    @Key("ad_unit_quality_signals")
    public AdUnitQualitySignals adUnitQualitySignals = null;
    @Key("extras")
    public Bundle extras = null;
    @Key("native_version")
    public Integer nativeVersion = null;
    @Key("native_templates")
    public List<String> nativeTemplates = null;
    @Key("native_custom_templates")
    public List<String> nativeCustomTemplates = null;
    @Key("enable_native_media_orientation")
    public Boolean enableNativeMediaOrientation = null;
    @Key("native_media_orientation")
    public String nativeMediaOrientation = null;
    @Key("use_custom_mute")
    public Boolean useCustomMute = null;
    @Key("ccg_on")
    public Boolean ccgOn = null;
    @Key("sccg_dir")
    public Integer sccgDir = null;
    @Key("sccg_tap")
    public Boolean sccgTap = null;
    @Key("video")
    public VideoOptionsSignal video = null;
    @Key("disable_image_loading")
    public Boolean disableImageLoading = null;
    @Key("preferred_ad_choices_position")
    public Integer preferredAdChoicesPosition = null;
    @Key("nrwv")
    public Integer nrwv = null;
    @Key("topics")
    public String topics = null;
    @Key("atps")
    public Integer atps = null;
    @Key("aos")
    public int aos = 0;
    @Key("ibrr")
    public Boolean ibrr = null;
    @Key("iconad")
    public Boolean iconAd = null;
    @Key("iconad_placement")
    public Integer iconAdPlacement = null;
    @Key("correlation_id")
    public String correlationId = null;
    @Key("uses_media_view")
    public Boolean usesMediaView = null;
    @Key("ins_pn")
    public String insPn = null;
    @Key("ini_pn")
    public String iniPn = null;
    @Key("signal_type")
    public String signalType = null;
    @Key("scar")
    public Boolean scar = null;
    @Key("ppt_p13n")
    public Integer pptP13n = null;
    @Key("lft")
    public Integer lft = null;
    @Key("p_signals")
    public Map<String, String> pSignals = null;
    @Key("is_sdk_preload")
    public Boolean isSdkPreload = null;
    @Key("dspct")
    public Integer dspct = null;
    @Key("l_signals")
    public SignalBundle lSignals = null;
    @Key("parent_ad_config")
    public AdConfig parentAdConfig = null;
    @Key("m_state")
    public Map<String, String> mState = null;

    @Key("max_num_ads")
    public Integer maxNumAds = null;

    @Key("csrb_output")
    public CsrbOutput csrbOutput = null;

    @Key("parent_common_config")
    public CommonConfig parentCommonConfig = null;
    /**
     * Private fields, writable only through the setters below.
     */
    @Key("tsi")
    private Long tsi = null;
    @Key("s2s_rr")
    private Integer s2sRr = null;
    @Key("ic")
    private Boolean ic = null;
    @Key("isi")
    public Boolean isi = null;
    @Key("max_shd_s")
    public Integer maxShdS = null;
    @Key("max_w")
    public Integer maxWidth = null;
    @Key("max_h")
    public Integer maxHeight = null;
    @Key("pcr")
    public Boolean pcr = null;
    @Key("cpr")
    public Boolean cpr = null;

    /**
     * Accepts null, which puts tsi back into its unset state.
     */
    public final void setTsi(Long value) {
        this.tsi = value;
    }

    /**
     * The only way to set s2sRr, and it only ever sets the value 1; no method here clears it
     * again.
     */
    public final void enableS2sRr() {
        this.s2sRr = 1;
    }
}
