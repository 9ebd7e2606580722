/*
 * Maps each name to a fixed int value through one public static int field per name, with no
 * methods, constructors or other logic. The names are listed in character order and the values
 * rise down the list, so the listing order and the numeric order agree from the first field to the
 * last. Nothing ties one field to another: code simply reads a field by name, and keeping the
 * rising pattern means giving any new entry a value that falls between its neighbours.
 */
package app.res2;

/**
 * The class is abstract but has no abstract members, so its only effect is that new
 * StringResources2() does not compile and every field is reached statically, as
 * StringResources2.action_ok. The fields are static but not final, so none is a compile-time
 * constant. They cannot serve as case labels in a switch, they are read at run time rather than
 * copied into callers, and an assignment anywhere changes the value every reader sees.
 */
public abstract class StringResources2 {

    /**
     * The action_ fields run from 2131951668 here to 2131951705 at action_yes. That is 38 names on
     * 38 consecutive values (2131951705 - 2131951668 + 1 = 38), so within this group each value is
     * the one before it plus one.
     */
    public static int action_add_bookmark = 2131951668;

    public static int action_add_to_homescreen = 2131951669;

    public static int action_allow = 2131951670;

    public static int action_back = 2131951671;

    public static int action_blank = 2131951672;

    public static int action_bookmarks = 2131951673;

    public static int action_cancel = 2131951674;

    public static int action_change = 2131951675;

    public static int action_confirm = 2131951676;

    public static int action_continue = 2131951677;

    public static int action_copy = 2131951678;

    public static int action_delete = 2131951679;

    public static int action_desktop = 2131951680;

    public static int action_dont_allow = 2131951681;

    public static int action_download = 2131951682;

    public static int action_download_only_wifi = 2131951683;

    public static int action_downloads = 2131951684;

    public static int action_find = 2131951685;

    public static int action_folder = 2131951686;

    public static int action_follow_me = 2131951687;

    public static int action_forward = 2131951688;

    public static int action_history = 2131951689;

    public static int action_homepage = 2131951690;

    public static int action_incognito = 2131951691;

    public static int action_new_tab = 2131951692;

    public static int action_no = 2131951693;

    public static int action_ok = 2131951694;

    public static int action_open = 2131951695;

    public static int action_pause = 2131951696;

    public static int action_play = 2131951697;

    public static int action_redownload = 2131951698;

    public static int action_rename = 2131951699;

    public static int action_return = 2131951700;

    public static int action_save = 2131951701;

    public static int action_share = 2131951702;

    public static int action_visit = 2131951703;

    public static int action_webpage = 2131951704;

    public static int action_yes = 2131951705;

    /**
     * Numbering carries straight on across a change of prefix: ad_blocked is 2131951706, one above
     * action_yes.
     */
    public static int ad_blocked = 2131951706;

    public static int add = 2131951707;

    /**
     * The bare name agent sorts ahead of its suffixed forms because a shorter prefix comes first.
     * The five agent fields take 2131951708 through 2131951712.
     */
    public static int agent = 2131951708;

    public static int agent_custom = 2131951709;

    public static int agent_default = 2131951710;

    public static int agent_desktop = 2131951711;

    public static int agent_mobile = 2131951712;

    public static int android_open_source_project = 2131951713;

    /**
     * Neighbouring fields are not always one apart: apache is two above the field before it
     * (2131951715 - 2131951713 = 2). A value therefore cannot be worked out by adding one to the
     * previous field.
     */
    public static int apache = 2131951715;

    public static int app_name = 2131951716;

    /**
     * beg_slogon is 14 above app_name (2131951730 - 2131951716 = 14), another step larger than
     * one.
     */
    public static int beg_slogon = 2131951730;

    public static int best = 2131951731;

    public static int billing_error = 2131951732;

    public static int block = 2131951734;

    public static int block_ads = 2131951735;

    public static int boost_speed_fmt = 2131951736;

    public static int bottom_confirm_menu_title = 2131951737;

    public static int cannot_download = 2131951751;

    public static int check_title = 2131951755;

    public static int check_version = 2131951756;

    public static int clear_all_most_visit_content = 2131951757;

    public static int clear_cache = 2131951758;

    public static int clear_cookies = 2131951759;

    public static int clear_history = 2131951760;

    public static int close_all_tabs = 2131951763;

    public static int close_other_tabs = 2131951765;

    public static int close_tab = 2131951766;

    public static int color_mode = 2131951767;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951768;

    /**
     * congratulation is 19 above the field before it (2131951787 - 2131951768 = 19).
     */
    public static int congratulation = 2131951787;

    public static int custom_choice_null = 2131951789;

    public static int default_web_client_id = 2131951790;

    public static int delete_double_check = 2131951792;

    public static int delete_item_title = 2131951793;

    public static int demo_des = 2131951794;

    public static int demo_watch = 2131951795;

    /**
     * The dialog_ group has 14 fields on consecutive values, 2131951796 through 2131951809.
     */
    public static int dialog_bookmarks = 2131951796;

    public static int dialog_cookies = 2131951797;

    public static int dialog_copy_link = 2131951798;

    public static int dialog_delete_all_downloads = 2131951799;

    public static int dialog_download_image = 2131951800;

    public static int dialog_edit_bookmark = 2131951801;

    public static int dialog_history = 2131951802;

    public static int dialog_open_background_tab = 2131951803;

    public static int dialog_open_new_tab = 2131951804;

    public static int dialog_remove_bookmark = 2131951805;

    public static int dialog_remove_folder = 2131951806;

    public static int dialog_remove_from_history = 2131951807;

    public static int dialog_title_close_browser = 2131951808;

    public static int dialog_title_share = 2131951809;

    public static int disclaimer = 2131951810;

    public static int dislikeit = 2131951811;

    public static int dl_complete_view_btn_check = 2131951813;

    public static int dl_complete_view_btn_install = 2131951814;

    public static int done = 2131951815;

    /**
     * The bare download field opens 38 download-prefixed fields on consecutive values (2131951853
     * - 2131951816 + 1 = 38), ending at download_turbo_mode_title.
     */
    public static int download = 2131951816;

    /**
     * Because digits come before letters in character order, download_4 sorts before
     * download_again, and its value 2131951817 sits right after download.
     */
    public static int download_4_4_sdcard_save_folder = 2131951817;

    public static int download_again = 2131951818;

    public static int download_alreadyexist_info = 2131951819;

    public static int download_default_save_path = 2131951820;

    /**
     * download_detail_left_time takes 2131951821, just ahead of its _hour, _minute and _second
     * forms at 2131951822 through 2131951824.
     */
    public static int download_detail_left_time = 2131951821;

    public static int download_detail_left_time_hour = 2131951822;

    public static int download_detail_left_time_minute = 2131951823;

    public static int download_detail_left_time_second = 2131951824;

    public static int download_detail_network_error = 2131951825;

    public static int download_detail_pause = 2131951826;

    public static int download_detail_pause_conducting = 2131951827;

    public static int download_detail_space_invalid = 2131951828;

    public static int download_detail_speeding = 2131951829;

    public static int download_detail_stop_cant_continue = 2131951830;

    public static int download_detail_stop_no_connectivity = 2131951831;

    public static int download_detail_stop_no_wifi_connectivity = 2131951832;

    public static int download_detail_waiting = 2131951833;

    public static int download_dialog_url_cant_continue = 2131951834;

    public static int download_dialog_url_invalid = 2131951835;

    public static int download_no_sdcard_dlg_msg = 2131951836;

    public static int download_no_sdcard_dlg_title = 2131951837;

    public static int download_notify_finish = 2131951838;

    public static int download_path = 2131951839;

    public static int download_pending = 2131951840;

    public static int download_restrictions = 2131951841;

    public static int download_save_dir_unavailable = 2131951842;

    public static int download_save_folder_miss_permission = 2131951843;

    public static int download_sdcard_busy_dlg_msg = 2131951844;

    public static int download_sdcard_busy_dlg_title = 2131951845;

    public static int download_sdcard_unavailable = 2131951846;

    public static int download_speed = 2131951847;

    public static int download_status_failed = 2131951848;

    public static int download_status_pending = 2131951849;

    public static int download_task_count = 2131951850;

    public static int download_tips = 2131951851;

    public static int download_turbo_mode_summary = 2131951852;

    public static int download_turbo_mode_title = 2131951853;

    public static int err_no_internet = 2131951854;

    public static int error_available_space = 2131951856;

    public static int exit = 2131951858;

    /**
     * family is 60 above exit (2131951918 - 2131951858 = 60).
     */
    public static int family = 2131951918;

    public static int feedback = 2131951919;

    public static int feedback_toast = 2131951920;

    public static int firebase_database_url = 2131951924;

    public static int folder = 2131951925;

    public static int folder_custom = 2131951926;

    public static int folder_default = 2131951927;

    public static int folder_msg_fmt = 2131951928;

    public static int follow = 2131951929;

    public static int forbid = 2131951930;

    public static int forbid_guild = 2131951931;

    public static int freeware = 2131951933;

    /**
     * Field names keep mixed case, as in gcm_defaultSenderId and s_download_innerSDCard. Java
     * names are case-sensitive, so each reference must match the case exactly.
     */
    public static int gcm_defaultSenderId = 2131951934;

    public static int google_api_key = 2131951935;

    public static int google_app_id = 2131951936;

    public static int google_crash_reporting_api_key = 2131951937;

    public static int google_storage_bucket = 2131951938;

    public static int got_it = 2131951939;

    public static int guide_download_video = 2131951940;

    public static int guide_step0_desc = 2131951941;

    public static int guide_step1_desc = 2131951942;

    public static int guide_step2_desc = 2131951943;

    /**
     * The three numbered guild_disclaimer fields take consecutive values, 2131951944 to
     * 2131951946, in the order of their digits.
     */
    public static int guild_disclaimer_1 = 2131951944;

    public static int guild_disclaimer_2 = 2131951945;

    public static int guild_disclaimer_3 = 2131951946;

    public static int hateit = 2131951947;

    public static int hint_feedback = 2131951949;

    public static int hint_password = 2131951950;

    public static int hint_title = 2131951951;

    public static int hint_url = 2131951952;

    public static int hint_username = 2131951953;

    public static int home = 2131951954;

    public static int host = 2131951955;

    public static int how_to_download = 2131951956;

    public static int hphosts_ad_server_list = 2131951957;

    public static int http_proxy = 2131951958;

    public static int install_orbot = 2131951960;

    public static int invite_friend = 2131951961;

    public static int invite_friend_content = 2131951962;

    public static int invite_friend_tips = 2131951963;

    /**
     * java is a legal field name because it is not a Java keyword, so this declaration compiles
     * like the others.
     */
    public static int java = 2131951965;

    public static int join_vip = 2131951966;

    public static int jsoup = 2131951967;

    public static int label_downloaded = 2131951968;

    public static int label_realm = 2131951969;

    public static int last_version = 2131951970;

    public static int legal_restrictions = 2131951971;

    public static int library_netcipher = 2131951972;

    public static int license_gnu = 2131951982;

    public static int licenses = 2131951983;

    public static int likeit = 2131951984;

    public static int loading = 2131951986;

    public static int loading_ad_confirem_message = 2131951987;

    public static int loading_ads = 2131951988;

    public static int loveit = 2131951989;

    /**
     * The next field, message_added_to_homescreen, is 24 above manual_proxy (2131952030 -
     * 2131952006 = 24).
     */
    public static int manual_proxy = 2131952006;

    public static int message_added_to_homescreen = 2131952030;

    public static int message_blocked_local = 2131952031;

    public static int message_bookmark_added = 2131952032;

    public static int message_cache_cleared = 2131952033;

    /**
     * The six message_certificate_ fields sit on consecutive values, 2131952034 through
     * 2131952039.
     */
    public static int message_certificate_date_invalid = 2131952034;

    public static int message_certificate_domain_mismatch = 2131952035;

    public static int message_certificate_expired = 2131952036;

    public static int message_certificate_invalid = 2131952037;

    public static int message_certificate_not_yet_valid = 2131952038;

    public static int message_certificate_untrusted = 2131952039;

    public static int message_clear_history = 2131952040;

    public static int message_cookies_cleared = 2131952041;

    public static int message_form_resubmission = 2131952042;

    public static int message_insecure_connection = 2131952043;

    public static int message_link_copied = 2131952044;

    public static int message_open_download_fail = 2131952045;

    public static int message_permission_request = 2131952046;

    public static int mit_license = 2131952064;

    public static int most_visit_title = 2131952065;

    public static int mp_open_with = 2131952066;

    public static int mp_share_with = 2131952067;

    public static int mpl_license = 2131952068;

    /**
     * name_empty_prompt is 69 above mpl_license (2131952137 - 2131952068 = 69).
     */
    public static int name_empty_prompt = 2131952137;

    /**
     * The bare no is followed by eleven no_ fields, giving 12 consecutive values from 2131952141
     * to 2131952152.
     */
    public static int no = 2131952141;

    public static int no_apk = 2131952142;

    public static int no_bookmark = 2131952143;

    public static int no_documents = 2131952144;

    public static int no_downloading = 2131952145;

    public static int no_history = 2131952146;

    public static int no_images = 2131952147;

    public static int no_music = 2131952148;

    public static int no_others = 2131952149;

    public static int no_rar = 2131952150;

    public static int no_video_found = 2131952151;

    public static int no_videos = 2131952152;

    public static int notification_incognito_running_description = 2131952153;

    public static int notification_incognito_running_message = 2131952154;

    public static int okay = 2131952155;

    public static int password = 2131952156;

    public static int paste = 2131952158;

    public static int pasteandgo = 2131952159;

    public static int port = 2131952164;

    /**
     * The four powered_by_ fields take 2131952165 through 2131952168.
     */
    public static int powered_by_baidu = 2131952165;

    public static int powered_by_duck = 2131952166;

    public static int powered_by_google = 2131952167;

    public static int powered_by_naver = 2131952168;

    /**
     * privacy_policy is 44 above powered_by_naver (2131952212 - 2131952168 = 44).
     */
    public static int privacy_policy = 2131952212;

    public static int problem_download = 2131952213;

    public static int problem_location_download = 2131952214;

    public static int project_id = 2131952215;

    public static int purchase_error = 2131952216;

    public static int purchase_guide_bug = 2131952217;

    public static int purchase_guide_buglater = 2131952218;

    public static int purchase_guide_subtitle = 2131952219;

    public static int purchase_guide_title = 2131952220;

    public static int quicksite_add_title_empty = 2131952221;

    public static int quicksite_invalid_title = 2131952222;

    public static int quicksite_repeated_title = 2131952223;

    public static int rate = 2131952224;

    public static int rate_later = 2131952225;

    public static int rate_now = 2131952226;

    public static int reading_mode = 2131952227;

    public static int recommended = 2131952228;

    public static int remove_ad = 2131952229;

    public static int reopening_recent_tab = 2131952230;

    public static int report = 2131952231;

    public static int report_cancel = 2131952232;

    public static int report_feedback = 2131952233;

    public static int report_message = 2131952234;

    public static int report_title = 2131952235;

    public static int revisit = 2131952236;

    public static int root_folder = 2131952237;

    /**
     * The s_ fields come before search because the underscore sorts ahead of the letter e. They
     * are 23 fields on consecutive values (2131952260 - 2131952238 + 1 = 23).
     */
    public static int s_dialog_delete = 2131952238;

    public static int s_download_alert_no_file = 2131952239;

    public static int s_download_clean_deletefile = 2131952240;

    public static int s_download_hint_mobile = 2131952241;

    public static int s_download_hint_sd_card_no_space = 2131952242;

    public static int s_download_innerSDCard = 2131952243;

    public static int s_download_not_acceptable = 2131952244;

    public static int s_download_op_sdcard_faild = 2131952245;

    public static int s_download_outerSDCard = 2131952246;

    public static int s_download_text_auto_start_hint = 2131952247;

    public static int s_download_text_availableSpace = 2131952248;

    public static int s_download_text_interrupted = 2131952249;

    public static int s_download_text_resuming_tips = 2131952250;

    public static int s_empty_content_text = 2131952251;

    public static int s_files_type_num = 2131952252;

    public static int s_label_apk = 2131952253;

    public static int s_label_documents = 2131952254;

    public static int s_label_images = 2131952255;

    public static int s_label_music = 2131952256;

    public static int s_label_others = 2131952257;

    public static int s_label_rar = 2131952258;

    public static int s_label_videos = 2131952259;

    public static int s_total_available = 2131952260;

    public static int search = 2131952261;

    /**
     * The twelve search_engine_ fields take 2131952262 through 2131952273. Each longer name, such
     * as search_engine_duckduckgo_lite, sits directly after the shorter name it extends.
     */
    public static int search_engine_ask = 2131952262;

    public static int search_engine_baidu = 2131952263;

    public static int search_engine_bing = 2131952264;

    public static int search_engine_custom = 2131952265;

    public static int search_engine_duckduckgo = 2131952266;

    public static int search_engine_duckduckgo_lite = 2131952267;

    public static int search_engine_google = 2131952268;

    public static int search_engine_naver = 2131952269;

    public static int search_engine_startpage = 2131952270;

    public static int search_engine_startpage_mobile = 2131952271;

    public static int search_engine_yahoo = 2131952272;

    public static int search_engine_yandex = 2131952273;

    public static int search_hint = 2131952274;

    /**
     * search_suggestions is two above search_hint (2131952276 - 2131952274 = 2).
     */
    public static int search_suggestions = 2131952276;

    public static int search_suggestions_off = 2131952277;

    /**
     * The setting_ fields come before settings because the underscore sorts ahead of the letter s.
     */
    public static int setting_language_choose = 2131952283;

    public static int setting_language_title = 2131952284;

    public static int settings = 2131952285;

    public static int settings_about = 2131952286;

    public static int settings_browser = 2131952287;

    public static int settings_general = 2131952288;

    public static int settings_help = 2131952289;

    public static int share_now = 2131952290;

    public static int shortcut_message_failed_to_add = 2131952291;

    public static int snacktory = 2131952294;

    /**
     * The eight speed_dial_ fields take consecutive values, 2131952295 through 2131952302.
     */
    public static int speed_dial_add = 2131952295;

    public static int speed_dial_add_fromhistory = 2131952296;

    public static int speed_dial_add_success = 2131952297;

    public static int speed_dial_address_dup = 2131952298;

    public static int speed_dial_custom = 2131952299;

    public static int speed_dial_edit_mode = 2131952300;

    public static int speed_dial_full = 2131952301;

    public static int speed_dial_not_address = 2131952302;

    public static int ssl_warning_dont_ask_again = 2131952303;

    public static int start_btn = 2131952304;

    public static int stream_default_title = 2131952306;

    public static int stream_type_audio = 2131952307;

    public static int stream_type_video = 2131952308;

    public static int submit = 2131952309;

    public static int success_download = 2131952310;

    public static int suggestion = 2131952311;

    public static int system_default = 2131952312;

    /**
     * tab_bookmark and tab_download precede tabs for the same underscore-before-letter reason.
     */
    public static int tab_bookmark = 2131952313;

    public static int tab_download = 2131952314;

    public static int tabs = 2131952315;

    /**
     * The title_ group has 14 fields on consecutive values (2131952332 - 2131952319 + 1 = 14).
     */
    public static int title_clear_bookmarks = 2131952319;

    public static int title_clear_cookies = 2131952320;

    public static int title_clear_history = 2131952321;

    public static int title_custom_homepage = 2131952322;

    public static int title_download_location = 2131952323;

    public static int title_edit_bookmark = 2131952324;

    public static int title_file_chooser = 2131952325;

    public static int title_form_resubmission = 2131952326;

    public static int title_permission_request = 2131952327;

    public static int title_rename_folder = 2131952328;

    public static int title_search_engine = 2131952329;

    public static int title_sign_in = 2131952330;

    public static int title_user_agent = 2131952331;

    public static int title_warning = 2131952332;

    public static int unknown = 2131952333;

    public static int unknown_size = 2131952334;

    public static int untitled = 2131952335;

    public static int update = 2131952336;

    public static int update_info = 2131952337;

    public static int update_please = 2131952338;

    public static int update_title = 2131952339;

    public static int url_twitter = 2131952340;

    public static int use_i2p_prompt = 2131952341;

    public static int use_tor_prompt = 2131952342;

    public static int user_buyed = 2131952343;

    /**
     * version is three above user_buyed (2131952346 - 2131952343 = 3).
     */
    public static int version = 2131952346;

    public static int version_available = 2131952347;

    /**
     * version_available1 follows version_available at the next value, 2131952348.
     */
    public static int version_available1 = 2131952348;

    public static int version_suffix = 2131952349;

    public static int video_download_guide = 2131952350;

    /**
     * The seven video_player_ fields take 2131952351 through 2131952357.
     */
    public static int video_player_label = 2131952351;

    public static int video_player_open_error = 2131952352;

    public static int video_player_open_with_other = 2131952353;

    public static int video_player_screen_locked = 2131952354;

    public static int video_player_screen_unlocked = 2131952355;

    public static int video_player_share = 2131952356;

    public static int video_player_view_with = 2131952357;

    public static int yes = 2131952358;

    /**
     * This is the last and highest value in the class, one above yes.
     */
    public static int youtube_restrictions = 2131952359;
}
