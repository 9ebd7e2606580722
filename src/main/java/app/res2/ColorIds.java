/*
 * Gives each named color an int identifier whose upper half is 0x7f06, with distinct values that
 * rise as the names go in ASCII order. The fields are public, static and not final, so javac does
 * not inline them. Callers read the current value at run time, any class may assign a new one, and
 * none can serve as a switch case label.
 */
package app.res2;

/**
 * Declared abstract, so it cannot be created with new; with only static fields it acts as a
 * namespace for them.
 */
public abstract class ColorIds {
    /**
     * Values are not contiguous: this one is 0x7f060019 and the next, ad_flag, is 0x7f06001c, so
     * an identifier cannot be derived by adding an offset to its neighbour.
     */
    public static int accent_color = 0x7f060019;

    public static int ad_flag = 0x7f06001c;

    public static int address_bar_list_bg_pressed = 0x7f06001d;

    public static int black = 0x7f06003b;

    public static int bookmark_default_blue = 0x7f06003c;

    public static int bookmark_default_green = 0x7f06003d;

    public static int bookmark_default_orange = 0x7f06003e;

    public static int bookmark_default_red = 0x7f06003f;

    public static int bottombar_background = 0x7f060040;

    /**
     * colorAccent, colorPrimary and colorPrimaryDark sort before color_04A402 because uppercase
     * letters come before the underscore in ASCII. That is why their values, 0x7f060053 to
     * 0x7f060055, come first.
     */
    public static int colorAccent = 0x7f060053;

    public static int colorPrimary = 0x7f060054;

    public static int colorPrimaryDark = 0x7f060055;

    /**
     * The hex digits in names such as this one belong to the name only. The field's own value is
     * 0x7f060056, the next in the same sequence as its neighbours.
     */
    public static int color_04A402 = 0x7f060056;

    public static int color_1F000000 = 0x7f060057;

    public static int color_293D6C = 0x7f060058;

    public static int color_309F62 = 0x7f060059;

    public static int color_DD000000 = 0x7f06005a;

    public static int color_FF293D6C = 0x7f06005b;

    public static int common_color = 0x7f06005c;

    public static int divider_color_error = 0x7f060094;

    public static int divider_dark = 0x7f060095;

    public static int divider_light = 0x7f060096;

    /**
     * In this ordering a suffixed name follows its base directly, as download_button at 0x7f060097
     * and download_button_press at 0x7f060098 do.
     */
    public static int download_button = 0x7f060097;

    public static int download_button_press = 0x7f060098;

    public static int download_fab_color = 0x7f060099;

    public static int download_norm_bg = 0x7f06009a;

    public static int download_notification_error_progress_color = 0x7f06009b;

    public static int download_notification_paused_progress_color = 0x7f06009c;

    public static int download_notification_running_progress_color = 0x7f06009d;

    public static int download_pause_color = 0x7f06009e;

    public static int download_sniff_bg = 0x7f06009f;

    public static int download_subtitle = 0x7f0600a0;

    public static int download_subtitle_selected = 0x7f0600a1;

    public static int download_title = 0x7f0600a2;

    public static int download_title_selected = 0x7f0600a3;

    public static int downloading_default_color = 0x7f0600a4;

    public static int drawer_background = 0x7f0600a5;

    public static int drawer_background_dark = 0x7f0600a6;

    public static int edit_mode_bg = 0x7f0600a7;

    public static int error_red = 0x7f0600aa;

    public static int file_list_item_split = 0x7f0600b3;

    public static int gray_dark = 0x7f0600b6;

    public static int gray_list_bg = 0x7f0600b7;

    public static int gray_medium = 0x7f0600b8;

    public static int grey = 0x7f0600b9;

    public static int grey_half = 0x7f0600ba;

    public static int grey_light = 0x7f0600bb;

    public static int guide_title = 0x7f0600bc;

    public static int half_white = 0x7f0600bd;

    public static int hint_text = 0x7f0600c0;

    public static int home_grid_image_add_bg_color = 0x7f0600c1;

    public static int home_grid_image_default_bg_color = 0x7f0600c2;

    public static int home_page_grid_text = 0x7f0600c3;

    public static int home_search_bg_color = 0x7f0600c4;

    public static int icon_dark_theme = 0x7f0600c5;

    public static int icon_dark_theme_disabled = 0x7f0600c6;

    public static int icon_light_theme = 0x7f0600c7;

    public static int icon_light_theme_disabled = 0x7f0600c8;

    public static int light_green = 0x7f0600c9;

    public static int light_middle_pink = 0x7f0600ca;

    public static int light_orange = 0x7f0600cb;

    public static int light_pink = 0x7f0600cc;

    /**
     * The sequence jumps here from 0x7f0600cc to 0x7f060280, the largest gap in this class, so
     * fields next to each other in the file can still be far apart in value.
     */
    public static int main_page_address_bg = 0x7f060280;

    public static int middle_green = 0x7f06032c;

    public static int most_visit_sub_title_color = 0x7f06032d;

    public static int most_visit_title_color = 0x7f06032e;

    /**
     * The mp_ entries run without a break from 0x7f06032f to 0x7f06033b, thirteen consecutive
     * values.
     */
    public static int mp_info_dialog_background = 0x7f06032f;

    public static int mp_info_dialog_text = 0x7f060330;

    public static int mp_media_controller_icon_background = 0x7f060331;

    public static int mp_media_controller_time = 0x7f060332;

    public static int mp_menu_background = 0x7f060333;

    public static int mp_menu_item_click_background = 0x7f060334;

    public static int mp_menu_text = 0x7f060335;

    public static int mp_menu_title = 0x7f060336;

    public static int mp_progress_background = 0x7f060337;

    public static int mp_progress_main = 0x7f060338;

    public static int mp_progress_secondary = 0x7f060339;

    public static int mp_status_bar_title = 0x7f06033a;

    public static int mp_wizard_background = 0x7f06033b;

    public static int no_download_fab_color = 0x7f060373;

    public static int notification_bg = 0x7f060375;

    public static int notification_color = 0x7f060376;

    public static int notification_progress_bg = 0x7f060379;

    public static int orange = 0x7f06037a;

    public static int primary_color = 0x7f060384;

    public static int primary_color_dark = 0x7f060385;

    public static int ratiing_bar_color = 0x7f06038e;

    public static int secondary_color = 0x7f060391;

    public static int secondary_color_settings = 0x7f060392;

    /**
     * Light and dark variants are separate fields with separate values, as here at 0x7f060392 and
     * 0x7f060393 for the _dark one, so choosing between them is left to the caller.
     */
    public static int secondary_color_settings_dark = 0x7f060393;

    public static int selected_dark = 0x7f060398;

    public static int selected_light = 0x7f060399;

    public static int selector_item_nav = 0x7f06039a;

    public static int setting_bg_new = 0x7f06039b;

    public static int speeddial_bg = 0x7f06039c;

    public static int ssl_secured = 0x7f06039d;

    public static int ssl_unsecured = 0x7f06039e;

    public static int statu_bar_color = 0x7f06039f;

    public static int tab_un_select = 0x7f0603a6;

    public static int topbar_background = 0x7f0603a9;

    public static int transparent = 0x7f0603aa;

    public static int white = 0x7f0603ab;
}
