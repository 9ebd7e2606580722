/*
 * Lists named drawable identifiers as int fields whose upper half is 0x7f08, each value distinct
 * and rising as the names go in ASCII order. Like the sibling classes in this package, the fields
 * are public, static and not final, so reads happen at run time and any class can assign a new
 * value. Because the values are not constant expressions, they cannot label a switch case, and
 * comparisons must use if chains or lookups instead.
 */
package app.res2;

/**
 * Being abstract, it cannot be created with new; with no instance members, a subclass would only
 * reach the same statics under another name.
 */
public abstract class DrawableIds {
    /**
     * The first value is 0x7f080081, not 0x7f080000, so these identifiers cannot be treated as
     * zero-based indexes into an array.
     */
    public static int add = 0x7f080081;

    public static int address_bar_list_item_bg = 0x7f080082;

    /**
     * bg_download and bg_download_disable take the consecutive values 0x7f0800b8 and 0x7f0800b9,
     * the suffixed name directly after its base.
     */
    public static int bg_download = 0x7f0800b8;

    public static int bg_download_disable = 0x7f0800b9;

    public static int card_bg = 0x7f0800c2;

    public static int card_bg_elevate = 0x7f0800c3;

    public static int category_bg = 0x7f0800c4;

    public static int dailymotion = 0x7f0800d8;

    /**
     * The download_ entries from 0x7f0800de to 0x7f0800e4 form one unbroken run, continued without
     * a gap by the two drawer shadows and empty_box up to 0x7f0800e7.
     */
    public static int download_apk_delete = 0x7f0800de;

    public static int download_extra_storage1 = 0x7f0800df;

    public static int download_internal_storage1 = 0x7f0800e0;

    public static int download_item_time_bg = 0x7f0800e1;

    public static int download_size_bg = 0x7f0800e2;

    public static int download_storage_selected = 0x7f0800e3;

    public static int download_tips_bg = 0x7f0800e4;

    public static int drawer_left_shadow = 0x7f0800e5;

    public static int drawer_right_shadow = 0x7f0800e6;

    public static int empty_box = 0x7f0800e7;

    /**
     * Values leap from 0x7f0800e7 to 0x7f080137 at this field, a gap of 0x50, so neighbouring
     * names need not have neighbouring values.
     */
    public static int face = 0x7f080137;

    public static int file_download = 0x7f080138;

    public static int file_type_bg = 0x7f080139;

    public static int forbidden = 0x7f08013a;

    public static int gag = 0x7f08013b;

    /**
     * gradient_bg at 0x7f08013e follows gag at 0x7f08013b with two values skipped. gray, green and
     * the guide entries after it then step by one.
     */
    public static int gradient_bg = 0x7f08013e;

    public static int gray = 0x7f08013f;

    public static int green = 0x7f080140;

    /**
     * guide0 to guide3 are four separate fields with values 0x7f080141 to 0x7f080144. Adding n to
     * guide0 reaches the n-th one only while these stay consecutive, so picking the field by name
     * is the dependable way.
     */
    public static int guide0 = 0x7f080141;

    public static int guide1 = 0x7f080142;

    public static int guide2 = 0x7f080143;

    public static int guide3 = 0x7f080144;

    public static int guide_item_border_shape = 0x7f080145;

    public static int guide_start_btn = 0x7f080146;

    public static int guide_text_bg = 0x7f080147;

    /**
     * guild_btn_bg_22dp sorts after the guide_ names because l comes after d, so its value
     * 0x7f080148 follows guide_text_bg at 0x7f080147.
     */
    public static int guild_btn_bg_22dp = 0x7f080148;

    public static int hashtag_white = 0x7f080149;

    public static int helper_layout_bg = 0x7f08014a;

    public static int home_page_grid_item_image_bg = 0x7f08014b;

    /**
     * The ic_ icons run from 0x7f08014c to 0x7f0801bd with some values skipped; for example,
     * 0x7f08015a is unused between ic_apk_white_24dp and ic_arrow_back_white_24dp.
     */
    public static int ic_action_back = 0x7f08014c;

    public static int ic_action_back_white = 0x7f08014d;

    public static int ic_action_collapse = 0x7f08014e;

    public static int ic_action_delete = 0x7f08014f;

    public static int ic_action_expand = 0x7f080150;

    public static int ic_action_forward = 0x7f080151;

    public static int ic_action_home = 0x7f080152;

    public static int ic_action_home_white = 0x7f080153;

    public static int ic_action_plus = 0x7f080154;

    public static int ic_action_refresh = 0x7f080155;

    public static int ic_action_star = 0x7f080156;

    public static int ic_action_tabs = 0x7f080157;

    public static int ic_add_black_24dp = 0x7f080158;

    public static int ic_apk_white_24dp = 0x7f080159;

    public static int ic_arrow_back_white_24dp = 0x7f08015b;

    public static int ic_arrow_drop_down_white_24dp = 0x7f08015c;

    public static int ic_arrow_forward_white_24dp = 0x7f08015d;

    public static int ic_bookmark = 0x7f08015e;

    public static int ic_bookmark_black_24dp = 0x7f08015f;

    public static int ic_brightness_high_white_24dp = 0x7f080160;

    /**
     * After ic_brightness_high_white_24dp at 0x7f080160, the value jumps by seven to 0x7f080167
     * here, so icons cannot be enumerated by counting.
     */
    public static int ic_chevron_right_white_24dp = 0x7f080167;

    public static int ic_close = 0x7f08016a;

    public static int ic_close_white_24dp = 0x7f08016b;

    public static int ic_copy_white_24dp = 0x7f08016c;

    public static int ic_delete_black_24dp = 0x7f08016d;

    public static int ic_delete_white_24dp = 0x7f08016e;

    public static int ic_desktop_windows_black_24dp = 0x7f08016f;

    public static int ic_document_white_24dp = 0x7f080170;

    public static int ic_done_black_24dp = 0x7f080171;

    /**
     * ic_download and its _danger, _done, _pause and _start variants occupy 0x7f080172 to
     * 0x7f080176, with the variants placed alphabetically.
     */
    public static int ic_download = 0x7f080172;

    public static int ic_download_danger = 0x7f080173;

    public static int ic_download_done = 0x7f080174;

    public static int ic_download_pause = 0x7f080175;

    public static int ic_download_start = 0x7f080176;

    public static int ic_earth = 0x7f080177;

    public static int ic_edit_black_24dp = 0x7f080178;

    public static int ic_fast_forward_white_24dp = 0x7f080179;

    public static int ic_fast_rewind_white_24dp = 0x7f08017a;

    public static int ic_file_download_blue_24dp = 0x7f08017b;

    public static int ic_folder = 0x7f08017c;

    public static int ic_group_add_black_24dp = 0x7f08017d;

    public static int ic_help_outline_menu = 0x7f08017e;

    public static int ic_help_outline_white_24dp = 0x7f08017f;

    public static int ic_history = 0x7f080180;

    /**
     * The ic_ico_ entries fall after ic_history and before ic_insert_drive_file_black_24dp by
     * plain character order: h before i, then c before n.
     */
    public static int ic_ico_fast = 0x7f080181;

    public static int ic_ico_goback = 0x7f080182;

    /**
     * ic_ico_lock_off and ic_ico_lock_on are separate identifiers, 0x7f080183 and 0x7f080184, so
     * choosing the one that matches a state is left to the caller.
     */
    public static int ic_ico_lock_off = 0x7f080183;

    public static int ic_ico_lock_on = 0x7f080184;

    public static int ic_ico_play = 0x7f080185;

    public static int ic_ico_rotate = 0x7f080186;

    public static int ic_ico_stop = 0x7f080187;

    public static int ic_insert_drive_file_black_24dp = 0x7f080188;

    public static int ic_list_white_24dp = 0x7f08018a;

    public static int ic_lock_open_white_24dp = 0x7f08018b;

    public static int ic_lock_white_24dp = 0x7f08018c;

    public static int ic_more = 0x7f080190;

    public static int ic_more_redpoint_24dp = 0x7f080191;

    public static int ic_more_vert_black_24dp = 0x7f080192;

    public static int ic_more_vert_white_24dp = 0x7f080193;

    public static int ic_movie_white_24dp = 0x7f080194;

    public static int ic_music_note_white_24dp = 0x7f080199;

    public static int ic_navigate_before_white_24dp = 0x7f08019a;

    public static int ic_navigate_next_white_24dp = 0x7f08019b;

    public static int ic_notification_incognito = 0x7f08019c;

    public static int ic_open_in_new_white_24dp = 0x7f08019d;

    public static int ic_open_with_24dp = 0x7f08019e;

    public static int ic_other_white_24dp = 0x7f08019f;

    public static int ic_pause_black_24dp = 0x7f0801a0;

    public static int ic_pause_white_24dp = 0x7f0801a1;

    public static int ic_photo_white_24dp = 0x7f0801a2;

    public static int ic_play_arrow_white_24dp = 0x7f0801a3;

    public static int ic_radio_button_checked_blue_24dp = 0x7f0801a4;

    public static int ic_radio_button_unchecked_black_24dp = 0x7f0801a5;

    public static int ic_refresh_blue_24dp = 0x7f0801a6;

    public static int ic_remove_ad_white = 0x7f0801a7;

    public static int ic_repost_white_24dp = 0x7f0801a8;

    public static int ic_screen_rotation_white_24dp = 0x7f0801a9;

    public static int ic_search = 0x7f0801aa;

    /**
     * ic_secured is 0x7f0801ac, which leaves 0x7f0801ab unused after ic_search. ic_unsecured sits
     * well after it at 0x7f0801ba because u sorts late.
     */
    public static int ic_secured = 0x7f0801ac;

    public static int ic_select_all_white_24dp = 0x7f0801ad;

    public static int ic_setting_arrow = 0x7f0801ae;

    public static int ic_setting_bookmarks = 0x7f0801af;

    public static int ic_setting_copy_link = 0x7f0801b0;

    public static int ic_setting_family = 0x7f0801b1;

    public static int ic_setting_family_red = 0x7f0801b2;

    public static int ic_setting_fellow = 0x7f0801b3;

    public static int ic_setting_newtabs = 0x7f0801b4;

    public static int ic_setting_settings = 0x7f0801b5;

    public static int ic_settings_white_24dp = 0x7f0801b6;

    public static int ic_share_black_24dp = 0x7f0801b7;

    public static int ic_share_white_24dp = 0x7f0801b8;

    public static int ic_speed_add_bg = 0x7f0801b9;

    public static int ic_unsecured = 0x7f0801ba;

    public static int ic_volume_mute_white_24dp = 0x7f0801bb;

    public static int ic_volume_up_white_24dp = 0x7f0801bc;

    public static int ic_webpage = 0x7f0801bd;

    /**
     * icon_ad_label follows every ic_ name because the underscore sorts before o, and its value
     * 0x7f0801be is one above ic_webpage.
     */
    public static int icon_ad_label = 0x7f0801be;

    public static int imdb = 0x7f0801c7;

    public static int imgur = 0x7f0801c8;

    public static int instagram = 0x7f0801ca;

    public static int list_bg = 0x7f0801cb;

    public static int liveleak = 0x7f0801cc;

    public static int metacafe = 0x7f0801ef;

    /**
     * The mp_ entries run without a break from 0x7f0801f0 to 0x7f0801fa, eleven values.
     */
    public static int mp_controller_background = 0x7f0801f0;

    public static int mp_controller_background_top = 0x7f0801f1;

    public static int mp_controller_icon_selector = 0x7f0801f2;

    public static int mp_fast_reverse = 0x7f0801f3;

    public static int mp_lock_icon_background = 0x7f0801f4;

    public static int mp_menu_item_background = 0x7f0801f5;

    public static int mp_play_icon_background = 0x7f0801f6;

    public static int mp_progress_bar = 0x7f0801f7;

    public static int mp_status_background = 0x7f0801f8;

    public static int mp_thumb = 0x7f0801f9;

    public static int mp_wizard = 0x7f0801fa;

    /**
     * A jump from 0x7f0801fa to 0x7f08022a comes just before this field.
     */
    public static int notification_button__bg = 0x7f08022a;

    public static int percentoff = 0x7f080232;

    public static int progress_bg = 0x7f080233;

    public static int progress_float_highlight = 0x7f080234;

    public static int quicksite_grid_delete = 0x7f080235;

    public static int rename_cancel_button_bg = 0x7f080236;

    public static int rename_ok_button_bg = 0x7f080237;

    public static int result_shape_cta_round_btn = 0x7f080238;

    public static int right_arrow = 0x7f080239;

    public static int ripple_bg = 0x7f08023a;

    public static int ripple_bg_delete = 0x7f08023b;

    public static int ripple_bg_transparent = 0x7f08023c;

    public static int ripple_catagory = 0x7f08023d;

    public static int searchview_bg = 0x7f08023e;

    public static int searchview_cursor_width = 0x7f08023f;

    public static int setting_bg = 0x7f080240;

    /**
     * The setting_item_ drawables form four groups: bottom, middle, top and whole. Each group has
     * a base, a _pressed and a _selector field holding three consecutive values; for example, top
     * uses 0x7f080247 to 0x7f080249.
     */
    public static int setting_item_bottom = 0x7f080241;

    public static int setting_item_bottom_pressed = 0x7f080242;

    public static int setting_item_bottom_selector = 0x7f080243;

    public static int setting_item_middle = 0x7f080244;

    public static int setting_item_middle_pressed = 0x7f080245;

    public static int setting_item_middle_selector = 0x7f080246;

    public static int setting_item_top = 0x7f080247;

    public static int setting_item_top_pressed = 0x7f080248;

    public static int setting_item_top_selector = 0x7f080249;

    public static int setting_item_whole = 0x7f08024a;

    public static int setting_item_whole_pressed = 0x7f08024b;

    public static int setting_item_whole_selector = 0x7f08024c;

    /**
     * The shape_ entries run from 0x7f08024d to 0x7f080251, and the two speed_ fields follow.
     * storage_style then lands at 0x7f080256, skipping 0x7f080254 and 0x7f080255.
     */
    public static int shape_arrow = 0x7f08024d;

    public static int shape_button_buy_now = 0x7f08024e;

    public static int shape_cta_round_btn = 0x7f08024f;

    public static int shape_cta_round_stroke_btn = 0x7f080250;

    public static int shape_round_corner_line = 0x7f080251;

    public static int speed_button_bg = 0x7f080252;

    public static int speed_dial_icon_bg = 0x7f080253;

    public static int storage_style = 0x7f080256;

    /**
     * The three toolbar_elevate fields take 0x7f080258 to 0x7f08025a, with the plain name first
     * because a prefix sorts before its extensions.
     */
    public static int toolbar_elevate = 0x7f080258;

    public static int toolbar_elevate_black = 0x7f080259;

    public static int toolbar_elevate_dark = 0x7f08025a;

    public static int trans_bg = 0x7f08025d;

    public static int tumblr = 0x7f08025e;

    public static int vimeo = 0x7f08025f;

    /**
     * The three xml_notification_progress_ fields differ only in one word and sort as error,
     * paused, running, at 0x7f080260 to 0x7f080262.
     */
    public static int xml_notification_progress_error_for_intl = 0x7f080260;

    public static int xml_notification_progress_paused_for_intl = 0x7f080261;

    public static int xml_notification_progress_running_for_intl = 0x7f080262;

    /**
     * youtube closes the class at 0x7f080263, the highest value here.
     */
    public static int youtube = 0x7f080263;
}
