/*
 * Maps 189 drawable names to distinct int identifiers, one public static field per drawable, so
 * callers write a field name instead of a raw number. Names run in alphabetical order and the
 * values rise with them, in contiguous runs broken by jumps, so no value appears twice. The class
 * is abstract and holds no instance state; its fields are set when the class initializes and need
 * no calls in any order. Because the fields are not final, the compiler cannot inline them as
 * constants, so every use reads the field at run time.
 */
package app.res;

// Drawable resource IDs.
public abstract class DrawableResources {
    /**
     * The opening run is contiguous from 2131230770 here through 2131230848 at abc_vector_test: 79
     * fields, each one above the previous, so no free value lies between any two neighbours in
     * this run.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230770;
    public static int abc_action_bar_item_background_material = 2131230771;
    public static int abc_btn_borderless_material = 2131230772;
    public static int abc_btn_check_material = 2131230773;
    /**
     * Each _anim name sorts right after its plain form and takes the next value:
     * abc_btn_check_material is 2131230773 and abc_btn_check_material_anim is 2131230774.
     */
    public static int abc_btn_check_material_anim = 2131230774;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230775;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230776;
    public static int abc_btn_colored_material = 2131230777;
    public static int abc_btn_default_mtrl_shape = 2131230778;
    public static int abc_btn_radio_material = 2131230779;
    public static int abc_btn_radio_material_anim = 2131230780;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230781;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230782;
    /**
     * The suffixes 00001 and 00012 both have five digits, so text order and numeric order agree,
     * giving 2131230783 then 2131230784.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230783;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230784;
    public static int abc_cab_background_internal_bg = 2131230785;
    public static int abc_cab_background_top_material = 2131230786;
    public static int abc_cab_background_top_mtrl_alpha = 2131230787;
    public static int abc_control_background_material = 2131230788;
    public static int abc_dialog_material_background = 2131230789;
    public static int abc_edit_text_material = 2131230790;
    public static int abc_ic_ab_back_material = 2131230791;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230792;
    public static int abc_ic_clear_material = 2131230793;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230794;
    public static int abc_ic_go_search_api_material = 2131230795;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230797;
    public static int abc_ic_menu_overflow_material = 2131230798;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230800;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230801;
    public static int abc_ic_search_api_material = 2131230802;
    public static int abc_ic_voice_search_api_material = 2131230803;
    public static int abc_item_background_holo_dark = 2131230804;
    public static int abc_item_background_holo_light = 2131230805;
    public static int abc_list_divider_material = 2131230806;
    public static int abc_list_divider_mtrl_alpha = 2131230807;
    public static int abc_list_focused_holo = 2131230808;
    public static int abc_list_longpressed_holo = 2131230809;
    public static int abc_list_pressed_holo_dark = 2131230810;
    public static int abc_list_pressed_holo_light = 2131230811;
    public static int abc_list_selector_background_transition_holo_dark = 2131230812;
    public static int abc_list_selector_background_transition_holo_light = 2131230813;
    public static int abc_list_selector_disabled_holo_dark = 2131230814;
    public static int abc_list_selector_disabled_holo_light = 2131230815;
    public static int abc_list_selector_holo_dark = 2131230816;
    public static int abc_list_selector_holo_light = 2131230817;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230818;
    public static int abc_popup_background_mtrl_mult = 2131230819;
    public static int abc_ratingbar_indicator_material = 2131230820;
    public static int abc_ratingbar_material = 2131230821;
    public static int abc_ratingbar_small_material = 2131230822;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230823;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230826;
    public static int abc_scrubber_track_mtrl_alpha = 2131230827;
    public static int abc_seekbar_thumb_material = 2131230828;
    public static int abc_seekbar_tick_mark_material = 2131230829;
    public static int abc_seekbar_track_material = 2131230830;
    public static int abc_spinner_mtrl_am_alpha = 2131230831;
    public static int abc_spinner_textfield_background_material = 2131230832;
    public static int abc_star_black_48dp = 2131230833;
    public static int abc_star_half_black_48dp = 2131230834;
    public static int abc_switch_thumb_material = 2131230835;
    public static int abc_switch_track_mtrl_alpha = 2131230836;
    public static int abc_tab_indicator_material = 2131230837;
    public static int abc_tab_indicator_mtrl_alpha = 2131230838;
    public static int abc_text_cursor_material = 2131230839;
    public static int abc_text_select_handle_left_mtrl = 2131230840;
    public static int abc_text_select_handle_middle_mtrl = 2131230841;
    public static int abc_text_select_handle_right_mtrl = 2131230842;
    public static int abc_textfield_activated_mtrl_alpha = 2131230843;
    public static int abc_textfield_default_mtrl_alpha = 2131230844;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230846;
    public static int abc_textfield_search_material = 2131230847;
    /**
     * This is the last field of the opening run at 2131230848; the next field is 2131230902, 54
     * higher, so the 53 values between match no field in this class.
     */
    public static int abc_vector_test = 2131230848;
    public static int avd_hide_password = 2131230902;
    public static int avd_show_password = 2131230903;
    /**
     * After avd_show_password at 2131230903 the numbering steps by 3 to 2131230906, and the eight
     * btn_ fields then run without a gap to 2131230913.
     */
    public static int btn_checkbox_checked_mtrl = 2131230906;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230907;
    public static int btn_checkbox_unchecked_mtrl = 2131230908;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230909;
    public static int btn_radio_off_mtrl = 2131230910;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230911;
    public static int btn_radio_on_mtrl = 2131230912;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230913;
    /**
     * The five design_ fields form a run from 2131230937 to 2131230941, 24 above
     * btn_radio_on_to_off_mtrl_animation at 2131230913.
     */
    public static int design_fab_background = 2131230937;
    public static int design_ic_visibility = 2131230938;
    public static int design_ic_visibility_off = 2131230939;
    public static int design_password_eye = 2131230940;
    public static int design_snackbar_background = 2131230941;
    /**
     * ic_arrow_back_black_24 at 2131231066 is 125 above design_snackbar_background at 2131230941,
     * the widest step between neighbouring fields here.
     */
    public static int ic_arrow_back_black_24 = 2131231066;
    /**
     * The six ic_call_ fields run from 2131231073 to 2131231078, each plain name followed one
     * value higher by its _low form, for example ic_call_decline at 2131231077 and
     * ic_call_decline_low at 2131231078.
     */
    public static int ic_call_answer = 2131231073;
    public static int ic_call_answer_low = 2131231074;
    public static int ic_call_answer_video = 2131231075;
    public static int ic_call_answer_video_low = 2131231076;
    public static int ic_call_decline = 2131231077;
    public static int ic_call_decline_low = 2131231078;
    /**
     * ic_clear_black_24 is 2 above ic_call_decline_low and ic_clock_black_24dp follows at
     * 2131231081, but the next steps are 15 to ic_edit_black_24dp, 17 to ic_keyboard_black_24dp
     * and 4 to ic_m3_chip_check, so adjacent names need not have adjacent values.
     */
    public static int ic_clear_black_24 = 2131231080;
    public static int ic_clock_black_24dp = 2131231081;
    public static int ic_edit_black_24dp = 2131231096;
    public static int ic_keyboard_black_24dp = 2131231113;
    /**
     * The three ic_m3_chip_ fields take 2131231117 to 2131231119; the ic_mtrl_ group starts 6
     * higher at 2131231125 and runs four values to 2131231128.
     */
    public static int ic_m3_chip_check = 2131231117;
    public static int ic_m3_chip_checked_circle = 2131231118;
    public static int ic_m3_chip_close = 2131231119;
    public static int ic_mtrl_checked_circle = 2131231125;
    public static int ic_mtrl_chip_checked_black = 2131231126;
    public static int ic_mtrl_chip_checked_circle = 2131231127;
    public static int ic_mtrl_chip_close_circle = 2131231128;
    /**
     * ic_search_black_24 at 2131231147 is 19 above ic_mtrl_chip_close_circle, and
     * logo_play_prism_24dp then steps 34 to 2131231181.
     */
    public static int ic_search_black_24 = 2131231147;
    /**
     * From here at 2131231181 the values run without a gap through
     * material_ic_menu_arrow_up_black_24dp at 2131231202, 22 fields covering the m3_ and material_
     * names.
     */
    public static int logo_play_prism_24dp = 2131231181;
    public static int m3_avd_hide_password = 2131231182;
    public static int m3_avd_show_password = 2131231183;
    public static int m3_bottom_sheet_drag_handle = 2131231184;
    public static int m3_password_eye = 2131231185;
    public static int m3_popupmenu_background_overlay = 2131231186;
    public static int m3_radiobutton_ripple = 2131231187;
    public static int m3_selection_control_ripple = 2131231188;
    public static int m3_tabs_background = 2131231189;
    public static int m3_tabs_line_indicator = 2131231190;
    public static int m3_tabs_rounded_line_indicator = 2131231191;
    public static int m3_tabs_transparent_background = 2131231192;
    public static int material_cursor_drawable = 2131231193;
    public static int material_ic_calendar_black_24dp = 2131231194;
    public static int material_ic_clear_black_24dp = 2131231195;
    public static int material_ic_edit_black_24dp = 2131231196;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231197;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231198;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231199;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231200;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231201;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231202;
    /**
     * mtrl_bottomsheet_drag_handle restarts at 2131231229, 27 above the previous field, and opens
     * a run of 45 contiguous values that ends at notification_bg_normal_pressed, 2131231273.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131231229;
    /**
     * The ten mtrl_checkbox_button fields take 2131231230 through 2131231239; names built from the
     * same words in a different order, such as checked_unchecked and unchecked_checked, are
     * separate fields with separate values.
     */
    public static int mtrl_checkbox_button = 2131231230;
    public static int mtrl_checkbox_button_checked_unchecked = 2131231231;
    public static int mtrl_checkbox_button_icon = 2131231232;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231233;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231234;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231235;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231236;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231237;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231238;
    public static int mtrl_checkbox_button_unchecked_checked = 2131231239;
    public static int mtrl_dialog_background = 2131231240;
    public static int mtrl_dropdown_arrow = 2131231241;
    public static int mtrl_ic_arrow_drop_down = 2131231242;
    public static int mtrl_ic_arrow_drop_up = 2131231243;
    public static int mtrl_ic_cancel = 2131231244;
    public static int mtrl_ic_check_mark = 2131231245;
    public static int mtrl_ic_checkbox_checked = 2131231246;
    public static int mtrl_ic_checkbox_unchecked = 2131231247;
    public static int mtrl_ic_error = 2131231248;
    public static int mtrl_ic_indeterminate = 2131231249;
    public static int mtrl_navigation_bar_item_background = 2131231250;
    public static int mtrl_popupmenu_background = 2131231251;
    public static int mtrl_popupmenu_background_overlay = 2131231252;
    /**
     * The ten mtrl_switch_thumb fields occupy 2131231253 to 2131231262; pressed_checked at
     * 2131231258 and checked_pressed at 2131231255 are distinct entries three apart, so word order
     * in a name matters.
     */
    public static int mtrl_switch_thumb = 2131231253;
    public static int mtrl_switch_thumb_checked = 2131231254;
    public static int mtrl_switch_thumb_checked_pressed = 2131231255;
    public static int mtrl_switch_thumb_checked_unchecked = 2131231256;
    public static int mtrl_switch_thumb_pressed = 2131231257;
    public static int mtrl_switch_thumb_pressed_checked = 2131231258;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131231259;
    public static int mtrl_switch_thumb_unchecked = 2131231260;
    public static int mtrl_switch_thumb_unchecked_checked = 2131231261;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231262;
    public static int mtrl_switch_track = 2131231263;
    public static int mtrl_switch_track_decoration = 2131231264;
    public static int mtrl_tabs_default_indicator = 2131231265;
    public static int navigation_empty_icon = 2131231266;
    /**
     * The notification_ fields continue the same run: notification_bg is 2131231268 and its _low
     * and _normal forms follow in alphabetical order, each one higher.
     */
    public static int notification_action_background = 2131231267;
    public static int notification_bg = 2131231268;
    public static int notification_bg_low = 2131231269;
    public static int notification_bg_low_normal = 2131231270;
    public static int notification_bg_low_pressed = 2131231271;
    public static int notification_bg_normal = 2131231272;
    public static int notification_bg_normal_pressed = 2131231273;
    /**
     * notification_icon_background is 2131231275, two above notification_bg_normal_pressed, so one
     * value between them has no field; a six-value run follows up to
     * notify_panel_notification_icon_bg at 2131231280.
     */
    public static int notification_icon_background = 2131231275;
    public static int notification_oversize_large_icon_bg = 2131231276;
    public static int notification_template_icon_bg = 2131231277;
    public static int notification_template_icon_low_bg = 2131231278;
    public static int notification_tile_bg = 2131231279;
    public static int notify_panel_notification_icon_bg = 2131231280;
    /**
     * test_level_drawable jumps 39 to 2131231319, and the two tooltip_frame_ fields sit 4 and 5
     * above it.
     */
    public static int test_level_drawable = 2131231319;
    public static int tooltip_frame_dark = 2131231323;
    /**
     * At 2131231324 this is the largest value, so any identifier above it, or below the 2131230770
     * of abc_ab_share_pack_mtrl_alpha, matches no field here.
     */
    public static int tooltip_frame_light = 2131231324;
}
