/*
 * Gives 93 names their int identifiers as public, non-final static fields of an abstract holder
 * class, read as LayoutResources.name. As in IdResources, values ascend with the ASCII order of
 * the names, here from 2131558428 to 2131558660, and none repeats. The whole range lies above
 * every IdResources value and below every MenuResources value, so a value from this class never
 * equals one from either of those.
 */
package app.res2;

public abstract class LayoutResources {
    /**
     * The activity_ entries fill 2131558428 through 2131558436 without a gap, nine names for nine
     * values.
     */
    public static int activity_file_list = 2131558428;
    public static int activity_files = 2131558429;
    public static int activity_glide_trans = 2131558430;
    public static int activity_location_selection = 2131558431;
    public static int activity_main = 2131558432;
    public static int activity_new_setting = 2131558433;
    public static int activity_speeddial_layout = 2131558434;
    public static int activity_splashactivity = 2131558435;
    public static int activity_storage_setting = 2131558436;
    /**
     * bookmark_drawer is 2131558439, three past activity_storage_setting at 2131558436, so values
     * skip even between neighbouring names.
     */
    public static int bookmark_drawer = 2131558439;
    public static int bookmark_folder_item = 2131558440;
    public static int bookmark_history_item = 2131558441;
    public static int bookmark_list_item = 2131558442;
    public static int browser_content = 2131558445;
    public static int browser_download_notification = 2131558446;
    public static int crop_guide_bg = 2131558448;
    public static int dialog_auth_request = 2131558465;
    public static int dialog_billing_layout = 2131558466;
    public static int dialog_disclaimer = 2131558467;
    public static int dialog_edit_bookmark = 2131558468;
    public static int dialog_edit_file_name = 2131558469;
    /**
     * This dialog_edit_text (2131558470) differs from IdResources.dialog_edit_text (2131362048),
     * as do dialog_list, mp_info_dialog, home_view, search and toolbar; the class named decides
     * the value.
     */
    public static int dialog_edit_text = 2131558470;
    public static int dialog_exit = 2131558471;
    public static int dialog_feedback = 2131558472;
    public static int dialog_five_start = 2131558473;
    public static int dialog_legal_restrictions = 2131558474;
    /**
     * dialog_list (2131558475) and dialog_list_item (2131558476) sit side by side because a name
     * sorts directly before longer names that begin with it.
     */
    public static int dialog_list = 2131558475;
    public static int dialog_list_item = 2131558476;
    public static int dialog_manual_proxy = 2131558477;
    public static int dialog_multiple_download = 2131558478;
    public static int dialog_multiple_download_item = 2131558479;
    public static int dialog_multiple_download_item_header = 2131558480;
    public static int dialog_no_video_found = 2131558481;
    public static int dialog_onload_download = 2131558482;
    public static int dialog_onload_stream_item = 2131558483;
    public static int dialog_report = 2131558484;
    public static int dialog_single_download = 2131558485;
    public static int dialog_ssl_warning = 2131558486;
    public static int dialog_update = 2131558487;
    public static int dialog_view_photo = 2131558488;
    public static int download_layout = 2131558489;
    public static int download_nativead_layout = 2131558490;
    public static int downloading_list_item = 2131558491;
    public static int exit_native_ad = 2131558492;
    public static int file_grid_item = 2131558504;
    public static int file_list_item = 2131558505;
    public static int fragment_bookmark = 2131558506;
    public static int fragment_bookmark_history = 2131558507;
    public static int fragment_customize = 2131558508;
    public static int fragment_dial_from_history = 2131558509;
    public static int fragment_downloading_list = 2131558510;
    public static int guild_item_layout = 2131558511;
    public static int home_big_grid_item = 2131558512;
    public static int home_grid_mask_container = 2131558513;
    public static int home_native_ad = 2131558514;
    public static int home_view = 2131558515;
    public static int layout_category = 2131558520;
    public static int layout_empty_loading = 2131558521;
    public static int layout_toolbar = 2131558522;
    public static int list_dialog = 2131558523;
    public static int location_selection_list_item = 2131558524;
    public static int location_selection_title_item = 2131558525;
    /**
     * most_visit jumps to 2131558574 from 2131558525 on the line above, a gap of 49 with no field
     * in between.
     */
    public static int most_visit = 2131558574;
    public static int mp_arrow_icon = 2131558575;
    public static int mp_info_dialog = 2131558576;
    public static int mp_media_controller = 2131558577;
    public static int mp_media_controller_new = 2131558578;
    public static int mp_media_player = 2131558579;
    public static int mp_popup_menu = 2131558580;
    public static int mp_popup_menu_item = 2131558581;
    public static int mp_status_bar = 2131558582;
    public static int mp_video_player_activity = 2131558583;
    /**
     * nativead_layout at 2131558616 follows mp_video_player_activity at 2131558583, an unfilled
     * gap of 33.
     */
    public static int nativead_layout = 2131558616;
    public static int purchase_guide_layout = 2131558632;
    public static int rate_view = 2131558633;
    public static int search = 2131558635;
    public static int search_interface = 2131558636;
    public static int setting_storage_item = 2131558640;
    public static int simple_list_item = 2131558641;
    public static int tab_drawer = 2131558643;
    public static int tab_list_item = 2131558644;
    public static int tab_list_item_horizontal = 2131558645;
    public static int tab_strip = 2131558646;
    public static int toolbar = 2131558651;
    public static int toolbar_content = 2131558652;
    public static int toolbar_settings = 2131558653;
    public static int two_line_autocomplete = 2131558654;
    public static int update_descrip = 2131558655;
    public static int update_notification = 2131558656;
    public static int video_loading_progress = 2131558657;
    public static int view_download_done_layout = 2131558658;
    public static int webview_progress_bar = 2131558659;
    /**
     * window_item holds the class maximum, 2131558660, still below MenuResources' smallest value,
     * 2131689473.
     */
    public static int window_item = 2131558660;
}
