/*
 * Maps 334 names to int identifiers, held in public static fields of an abstract holder class and
 * read as IdResources.name without any instance. Nothing here computes or links values; each field
 * is only an initialized static int. The values rise strictly as the names run in ASCII order,
 * from 2131361841 up to 2131362731, a span of 891 numbers of which 334 are used, so gaps are
 * common. No value repeats within the class, and the whole range lies below the smallest value of
 * LayoutResources and of every other class in this package.
 */
package app.res2;

/**
 * Being abstract, it cannot be created with new, and since every member is static the type serves
 * only as a namespace for the values below.
 */
public abstract class IdResources {
    /**
     * None of these fields is final, so none is a compile-time constant: they cannot be switch
     * case labels, and an assignment anywhere in the program changes what every later reader of
     * the field sees.
     */
    public static int action_add_bookmark = 2131361841;
    /**
     * Values are not contiguous: action_back is 2131361842 but the next field, action_copy, is
     * 2131361853, a jump of 11, so a value cannot be worked out by counting fields from the top.
     */
    public static int action_back = 2131361842;
    public static int action_copy = 2131361853;
    public static int action_delete = 2131361854;
    public static int action_desktop = 2131361855;
    public static int action_downloads = 2131361857;
    public static int action_edit_bookmark = 2131361858;
    public static int action_find = 2131361859;
    public static int action_follow = 2131361860;
    public static int action_forward = 2131361861;
    public static int action_help = 2131361862;
    public static int action_home = 2131361863;
    public static int action_icon = 2131361864;
    public static int action_incognito = 2131361866;
    public static int action_invite_friend = 2131361867;
    /**
     * action_new_tab (2131361873) and action_open_new_tab (2131361875) differ by two, so picking
     * the wrong one of these near-identical names yields a different identifier with no error
     * raised here.
     */
    public static int action_new_tab = 2131361873;
    public static int action_open_background = 2131361874;
    public static int action_open_new_tab = 2131361875;
    public static int action_reading_mode = 2131361876;
    public static int action_rename_folder = 2131361877;
    public static int action_settings = 2131361878;
    public static int action_share = 2131361879;
    /**
     * The ad_ entries run from 2131361883 to 2131361902 and keep the ascending order, with
     * 2131361887, 2131361888 and 2131361898 left unused between them.
     */
    public static int ad_adm_mediaview = 2131361883;
    public static int ad_buy_later = 2131361884;
    public static int ad_buy_now = 2131361885;
    public static int ad_choices_container = 2131361886;
    public static int ad_cover_image = 2131361889;
    public static int ad_cta_btn = 2131361890;
    public static int ad_cta_group = 2131361891;
    public static int ad_cta_text = 2131361892;
    public static int ad_flag = 2131361893;
    public static int ad_flag_and_choices = 2131361894;
    public static int ad_icon_image = 2131361895;
    public static int ad_label = 2131361896;
    public static int ad_off_image = 2131361897;
    public static int ad_progressbar = 2131361899;
    public static int ad_subtitle = 2131361900;
    public static int ad_subtitle_text = 2131361901;
    public static int ad_title = 2131361902;
    public static int add_speed = 2131361905;
    public static int added = 2131361906;
    public static int address = 2131361907;
    public static int arrow = 2131361935;
    public static int arrow_button = 2131361936;
    public static int auth_request_password_edittext = 2131361939;
    public static int auth_request_realm_textview = 2131361940;
    public static int auth_request_username_edittext = 2131361941;
    /**
     * back (2131361946), action_back (2131361842), button_back (2131361978), icon_back
     * (2131362224), tool_back (2131362668) and mp_status_back (2131362370) are all distinct
     * values, so names that look alike are never interchangeable.
     */
    public static int back = 2131361946;
    public static int backRl = 2131361947;
    public static int back_img = 2131361948;
    public static int bg_arrow = 2131361957;
    public static int bg_text = 2131361958;
    /**
     * bookmarkViewPager sorts before bookmark_back_button because an uppercase letter precedes the
     * underscore in ASCII, and its value 2131361960 is one below 2131361961 to match; the same
     * rule places backRl before back_img and checkBoxDontAskAgain before check_box.
     */
    public static int bookmarkViewPager = 2131361960;
    public static int bookmark_back_button = 2131361961;
    public static int bookmark_back_button_image = 2131361962;
    /**
     * bookmark_folder here is 2131361963, while MenuResources.bookmark_folder is 2131689474, so
     * the class name has to be written; a static import of both would make the simple name
     * ambiguous.
     */
    public static int bookmark_folder = 2131361963;
    public static int bookmark_list_view = 2131361964;
    public static int bookmark_title = 2131361965;
    public static int bookmark_url = 2131361966;
    public static int bottom_nav_view = 2131361968;
    public static int bottom_weight = 2131361969;
    public static int bt_start = 2131361976;
    public static int button_back = 2131361978;
    public static int button_next = 2131361979;
    public static int button_quit = 2131361980;
    public static int cancel = 2131361981;
    public static int cancel_button = 2131361983;
    public static int category_icon = 2131361985;
    public static int category_name = 2131361986;
    public static int category_num = 2131361987;
    public static int checkBoxDontAskAgain = 2131361995;
    public static int check_box = 2131361996;
    public static int cl_root = 2131362002;
    public static int content = 2131362013;
    public static int content_frame = 2131362015;
    public static int coordinator_layout = 2131362018;
    public static int cover_layout = 2131362021;
    /**
     * The five delete entries from delete to delete_file take the consecutive values 2131362032
     * through 2131362036.
     */
    public static int delete = 2131362032;
    public static int deleteAction = 2131362033;
    public static int deleteButton = 2131362034;
    public static int delete_all = 2131362035;
    public static int delete_file = 2131362036;
    public static int desc = 2131362039;
    public static int description = 2131362040;
    /**
     * dialog_edit_text (2131362048) and dialog_list (2131362049) share their names with
     * LayoutResources fields valued 2131558470 and 2131558475; because the two classes' ranges do
     * not overlap, the values never coincide even when the names do.
     */
    public static int dialog_edit_text = 2131362048;
    public static int dialog_list = 2131362049;
    public static int dialog_title = 2131362050;
    public static int dismiss = 2131362057;
    public static int download_button = 2131362058;
    public static int download_done_layout = 2131362059;
    public static int download_done_play_btn = 2131362060;
    public static int download_done_root_view = 2131362061;
    public static int download_full_path = 2131362062;
    public static int download_list = 2131362063;
    public static int download_name = 2131362064;
    public static int download_notify_icon = 2131362065;
    public static int download_notify_text = 2131362066;
    public static int download_progress = 2131362067;
    public static int download_progress_error = 2131362068;
    public static int download_progress_paused = 2131362069;
    public static int download_tip = 2131362070;
    public static int download_type_icon = 2131362071;
    public static int downloadpath = 2131362072;
    public static int drawer_layout = 2131362079;
    public static int edit_title = 2131362087;
    public static int edit_url = 2131362088;
    public static int empty_desc = 2131362092;
    public static int empty_icon = 2131362093;
    public static int empty_layout = 2131362094;
    public static int empty_text = 2131362095;
    public static int empty_view = 2131362096;
    public static int end_weight = 2131362100;
    public static int exit = 2131362104;
    public static int exitad = 2131362106;
    /**
     * The widest gap between neighbouring fields in this class falls here: exitad is 2131362106
     * and fab_no_download is 2131362158, 52 apart.
     */
    public static int fab_no_download = 2131362158;
    public static int fab_sniff_or_not = 2131362159;
    public static int family = 2131362161;
    public static int fastRl = 2131362162;
    public static int fast_img = 2131362163;
    public static int faviconBookmark = 2131362164;
    public static int faviconTab = 2131362165;
    public static int file_icon = 2131362166;
    public static int file_icon_container = 2131362167;
    public static int file_list = 2131362168;
    public static int file_name = 2131362169;
    public static int file_size = 2131362170;
    public static int file_time = 2131362171;
    public static int fl_content = 2131362185;
    public static int fl_progress = 2131362186;
    public static int folder_list_view = 2131362189;
    public static int folder_title_bar = 2131362190;
    public static int grid_item_delete = 2131362201;
    public static int grid_item_icon = 2131362202;
    public static int grid_item_text = 2131362203;
    public static int grid_item_title = 2131362204;
    public static int grid_mask = 2131362205;
    public static int grid_mask_bottom = 2131362206;
    public static int grid_mask_container = 2131362207;
    public static int grid_mask_top = 2131362208;
    public static int grid_mask_top_empty = 2131362209;
    public static int gridview = 2131362210;
    public static int header_title = 2131362213;
    public static int home_title = 2131362218;
    /**
     * home_view also exists in LayoutResources (2131558515 there, 2131362219 here); toolbar,
     * search and mp_info_dialog repeat the same way, each with a different value per class.
     */
    public static int home_view = 2131362219;
    public static int icon = 2131362222;
    public static int iconImageView = 2131362223;
    public static int icon_back = 2131362224;
    public static int icon_container = 2131362225;
    public static int icon_forward = 2131362226;
    public static int icon_home = 2131362228;
    public static int icon_plus = 2131362230;
    public static int icon_status = 2131362231;
    public static int image = 2131362235;
    public static int images = 2131362238;
    public static int include_toolbar = 2131362239;
    public static int item_border = 2131362248;
    public static int item_detail = 2131362249;
    public static int item_exist = 2131362250;
    public static int item_title = 2131362251;
    public static int iv_main = 2131362253;
    public static int later = 2131362257;
    public static int laterupdate = 2131362258;
    public static int left_drawer = 2131362262;
    public static int left_rl = 2131362263;
    public static int length = 2131362265;
    public static int linear_imagelyt = 2131362270;
    public static int list_view = 2131362275;
    public static int ll_text = 2131362277;
    public static int load_ad = 2131362278;
    public static int loading_bar = 2131362279;
    public static int logo = 2131362280;
    public static int mask_bottom_text = 2131362283;
    public static int mask_top_text = 2131362284;
    /**
     * media_controller_bar (2131362327) and mp_media_controller_bar (2131362365) are separate
     * entries; the mp_ names from 2131362356 to 2131362380 form an unbroken run of 25 values for
     * 25 fields.
     */
    public static int media_controller_bar = 2131362327;
    public static int media_controller_play = 2131362329;
    public static int media_controller_play_container = 2131362330;
    public static int media_controller_play_time = 2131362331;
    public static int media_controller_progress = 2131362332;
    public static int media_controller_switch = 2131362333;
    public static int media_controller_switch_container = 2131362334;
    public static int media_controller_total_time = 2131362335;
    public static int media_player = 2131362336;
    public static int media_rotation_switch = 2131362337;
    public static int menu_bookmark = 2131362338;
    public static int menu_download = 2131362339;
    public static int menu_home = 2131362340;
    public static int mode = 2131362345;
    public static int more = 2131362352;
    public static int most_visit_stub = 2131362353;
    public static int most_visited_empty = 2131362354;
    public static int mp_activity_video_player = 2131362356;
    public static int mp_fast_forward = 2131362357;
    public static int mp_fast_reverse = 2131362358;
    public static int mp_info_dialog = 2131362359;
    public static int mp_info_text = 2131362360;
    public static int mp_info_type = 2131362361;
    public static int mp_loading_panel = 2131362362;
    public static int mp_lock = 2131362363;
    public static int mp_lock_rl = 2131362364;
    public static int mp_media_controller_bar = 2131362365;
    public static int mp_menu_icon = 2131362366;
    public static int mp_menu_list = 2131362367;
    public static int mp_menu_text = 2131362368;
    public static int mp_menu_title = 2131362369;
    public static int mp_status_back = 2131362370;
    public static int mp_status_battery = 2131362371;
    public static int mp_status_open = 2131362372;
    public static int mp_status_open_container = 2131362373;
    public static int mp_status_share = 2131362374;
    public static int mp_status_share_container = 2131362375;
    public static int mp_status_time = 2131362376;
    public static int mp_status_title = 2131362377;
    public static int mp_video_holder = 2131362378;
    public static int mp_video_view = 2131362379;
    public static int mp_wizard = 2131362380;
    public static int msgTextView = 2131362384;
    public static int name = 2131362410;
    public static int nameTextView = 2131362411;
    public static int name_tv = 2131362412;
    public static int native_container = 2131362415;
    public static int new_setting_fragment = 2131362427;
    public static int new_tab_button = 2131362428;
    public static int notification_icon = 2131362434;
    public static int notification_icon_container = 2131362435;
    public static int notification_text = 2131362438;
    public static int notification_text_left = 2131362439;
    public static int notification_title = 2131362440;
    public static int numbers = 2131362441;
    public static int ok_button = 2131362443;
    public static int originprice = 2131362460;
    public static int others = 2131362461;
    /**
     * paste (2131362471) and pasteandgo (2131362472) are adjacent, and MenuResources has its own
     * paste field valued 2131689483.
     */
    public static int paste = 2131362471;
    public static int pasteandgo = 2131362472;
    public static int period = 2131362477;
    public static int plusIcon = 2131362481;
    public static int progress = 2131362486;
    public static int progress_view = 2131362489;
    public static int progressbar = 2131362490;
    /**
     * proxyHost (2131362491) and proxyPort (2131362492) are consecutive, since 'H' sorts before
     * 'P'.
     */
    public static int proxyHost = 2131362491;
    public static int proxyPort = 2131362492;
    public static int radio_icon = 2131362494;
    public static int rate = 2131362495;
    public static int ratenow = 2131362496;
    public static int realprice = 2131362498;
    public static int redownload = 2131362501;
    public static int relative_lyt = 2131362502;
    public static int rename = 2131362503;
    public static int rename_button = 2131362504;
    /**
     * The rename entries fill 2131362503 through 2131362507 without a gap, while
     * action_rename_folder (2131361877) lies far away because it sorts under action_.
     */
    public static int rename_cancel_button = 2131362505;
    public static int rename_icon = 2131362506;
    public static int rename_ok_button = 2131362507;
    public static int revisit = 2131362513;
    public static int right_drawer = 2131362518;
    public static int rl_icon = 2131362521;
    public static int sale = 2131362525;
    public static int search = 2131362537;
    public static int search_bar = 2131362539;
    public static int search_container = 2131362542;
    public static int search_query = 2131362547;
    public static int select_all = 2131362550;
    public static int select_cb = 2131362551;
    public static int setting = 2131362555;
    public static int setting_lv = 2131362556;
    public static int share = 2131362557;
    public static int size = 2131362565;
    public static int size_text = 2131362566;
    public static int speedViewPager = 2131362576;
    public static int speed_dial_layout = 2131362577;
    public static int speed_dial_root = 2131362578;
    public static int speed_tabLayout = 2131362579;
    public static int splase_bottom_layout = 2131362581;
    public static int splase_viewpager = 2131362582;
    public static int square_image_switch_icon = 2131362588;
    public static int start_weight = 2131362597;
    public static int status = 2131362600;
    public static int status_icon = 2131362602;
    public static int storage_pb = 2131362605;
    public static int storage_space = 2131362606;
    public static int storage_type = 2131362607;
    public static int storage_type_image = 2131362608;
    public static int storage_type_selected = 2131362609;
    public static int stream_list = 2131362610;
    public static int subtitle = 2131362614;
    public static int suggestionIcon = 2131362615;
    public static int tabLayout = 2131362617;
    public static int tab_header_button = 2131362619;
    public static int tab_item_background = 2131362620;
    public static int tabs_list = 2131362622;
    public static int tabs_toolbar_container = 2131362623;
    public static int text = 2131362637;
    public static int textBookmark = 2131362639;
    public static int textTab = 2131362644;
    public static int text_input = 2131362647;
    public static int thumb_container = 2131362658;
    public static int thumb_image = 2131362659;
    public static int time = 2131362660;
    public static int title = 2131362661;
    public static int title_bar_holder = 2131362663;
    public static int title_right_img = 2131362664;
    public static int title_text = 2131362666;
    /**
     * The names from tool_back to toolset fill 2131362668 through 2131362678 with no gap; toolbar
     * lands after tool_share because '_' sorts before 'b'.
     */
    public static int tool_back = 2131362668;
    public static int tool_bar = 2131362669;
    public static int tool_copy = 2131362670;
    public static int tool_hashtag = 2131362671;
    public static int tool_open = 2131362672;
    public static int tool_open_in_instagram = 2131362673;
    public static int tool_repost = 2131362674;
    public static int tool_share = 2131362675;
    public static int toolbar = 2131362676;
    public static int toolbar_layout = 2131362677;
    public static int toolset = 2131362678;
    public static int top_weight = 2131362681;
    /**
     * tv_desc through tv_desc3 take 2131362695 to 2131362698; a bare name sorts before the same
     * name with a digit appended, so tv_desc comes first.
     */
    public static int tv_desc = 2131362695;
    public static int tv_desc1 = 2131362696;
    public static int tv_desc2 = 2131362697;
    public static int tv_desc3 = 2131362698;
    public static int tv_disclaimer = 2131362699;
    public static int tv_disclaimer_1 = 2131362700;
    public static int tv_get = 2131362701;
    public static int tv_title = 2131362702;
    public static int ui_layout = 2131362703;
    public static int update = 2131362708;
    public static int update_reason = 2131362709;
    public static int updatenow = 2131362710;
    public static int url = 2131362712;
    public static int v_progress_highlight = 2131362714;
    public static int v_topbar = 2131362715;
    public static int video_thumbnail = 2131362718;
    public static int video_time = 2131362719;
    public static int video_title = 2131362720;
    public static int videos = 2131362721;
    public static int viewpager = 2131362727;
    public static int vp_images = 2131362730;
    /**
     * vs_download_done_root_view holds the class maximum, 2131362731, while
     * download_done_root_view holds 2131362061; the prefixed name is last only because 'v' sorts
     * late, and even this maximum is below LayoutResources' smallest value, 2131558428.
     */
    public static int vs_download_done_root_view = 2131362731;
}
