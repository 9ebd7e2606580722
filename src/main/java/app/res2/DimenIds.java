/*
 * Assigns int identifiers with upper half 0x7f07 to named dimensions, in ascending order that
 * follows the names' ASCII order rather than any size the names suggest. As in the sibling
 * classes, the fields are static but not final, so they are read at run time and cannot be used
 * where Java needs a constant expression.
 */
package app.res2;

public abstract class DimenIds {
    /**
     * address_height at 0x7f070053 and address_plus_trend_height at 0x7f070054 are neighbours only
     * in value; each is a separate identifier and neither is computed from the other.
     */
    public static int address_height = 0x7f070053;

    public static int address_plus_trend_height = 0x7f070054;

    public static int bookmark_item_icon_size = 0x7f07005e;

    public static int default_padding = 0x7f07006e;

    public static int dialog_max_size = 0x7f07009f;

    public static int dialog_padding = 0x7f0700a0;

    public static int extra_padding = 0x7f0700c8;

    public static int fab_elevation = 0x7f0700c9;

    public static int fab_margin_bottom = 0x7f0700ca;

    public static int fab_margin_end = 0x7f0700cb;

    public static int files_category_item_port_height = 0x7f0700d3;

    /**
     * The home_grid_ entries run from 0x7f0700db to 0x7f0700df. home_web_icon_size and
     * homepage_toolbar_height continue at 0x7f0700e0 and 0x7f0700e1, because home_ sorts before
     * homep.
     */
    public static int home_grid_item_close_half = 0x7f0700db;

    public static int home_grid_item_horizontal_spacing = 0x7f0700dc;

    public static int home_grid_item_vertical_spacing = 0x7f0700dd;

    public static int home_grid_left_right_padding = 0x7f0700de;

    public static int home_grid_top_padding = 0x7f0700df;

    public static int home_web_icon_size = 0x7f0700e0;

    public static int homepage_toolbar_height = 0x7f0700e1;

    /**
     * Values jump from 0x7f0700e1 to 0x7f07028e here, so range checks on these identifiers cannot
     * assume a dense block.
     */
    public static int max_native_ad_height = 0x7f07028e;

    public static int most_visit_margin_end = 0x7f0702af;

    public static int most_visit_margin_start = 0x7f0702b0;

    public static int most_visit_subtitle_text_size = 0x7f0702b1;

    public static int most_visit_title_text_size = 0x7f0702b2;

    /**
     * most_visited_icon_size follows most_visit_title_text_size because the underscore sorts
     * before e, which gives 0x7f0702b3 after 0x7f0702b2.
     */
    public static int most_visited_icon_size = 0x7f0702b3;

    public static int most_visited_logo_size = 0x7f0702b4;

    public static int mp_info_dialog_height = 0x7f0702b5;

    public static int mp_info_dialog_margin_top = 0x7f0702b6;

    public static int mp_info_dialog_text_size = 0x7f0702b7;

    public static int mp_info_dialog_width = 0x7f0702b8;

    /**
     * The plain controller height and the _new one are distinct identifiers, 0x7f0702b9 and
     * 0x7f0702ba, so swapping one for the other changes which value a caller passes on.
     */
    public static int mp_media_controller_height = 0x7f0702b9;

    public static int mp_media_controller_height_new = 0x7f0702ba;

    public static int mp_media_controller_seek_bar_height = 0x7f0702bb;

    public static int mp_media_controller_time_size = 0x7f0702bc;

    public static int mp_media_player_play_icon_background_size = 0x7f0702bd;

    public static int mp_menu_height = 0x7f0702be;

    public static int mp_menu_item_icon_width = 0x7f0702bf;

    public static int mp_menu_padding = 0x7f0702c0;

    public static int mp_menu_right_margin = 0x7f0702c1;

    public static int mp_menu_text_height = 0x7f0702c2;

    public static int mp_menu_title_height = 0x7f0702c3;

    public static int mp_menu_title_size = 0x7f0702c4;

    public static int mp_menu_width = 0x7f0702c5;

    public static int mp_status_bar_menu_height = 0x7f0702c6;

    public static int mp_status_bar_status_height = 0x7f0702c7;

    public static int mp_status_time_size = 0x7f0702c8;

    public static int mp_status_title_size = 0x7f0702c9;

    public static int mp_status_title_width = 0x7f0702ca;

    public static int navigation_width = 0x7f070391;

    public static int notification_text_size = 0x7f07039f;

    public static int notification_title_text_size = 0x7f0703a0;

    public static int search_bar_height = 0x7f0703a4;

    public static int setting_storage_text_storage_size = 0x7f0703a5;

    public static int setting_storage_text_type_size = 0x7f0703a6;

    /**
     * The size_ fields are ordered as text, not by number: size_10dp through size_18dp come first
     * and size_1dp follows. A larger identifier therefore does not mean a larger size.
     */
    public static int size_10dp = 0x7f0703a7;

    public static int size_11dp = 0x7f0703a8;

    public static int size_12dp = 0x7f0703a9;

    public static int size_13dp = 0x7f0703aa;

    public static int size_14dp = 0x7f0703ab;

    public static int size_15dp = 0x7f0703ac;

    public static int size_16dp = 0x7f0703ad;

    public static int size_17dp = 0x7f0703ae;

    public static int size_18dp = 0x7f0703af;

    /**
     * Example: size_18dp is 0x7f0703af, this field is 0x7f0703b0 and size_20dp is 0x7f0703b1,
     * because the character d after the 1 sorts above 8.
     */
    public static int size_1dp = 0x7f0703b0;

    public static int size_20dp = 0x7f0703b1;

    public static int size_22dp = 0x7f0703b2;

    public static int size_23dp = 0x7f0703b3;

    public static int size_24dp = 0x7f0703b4;

    public static int size_25dp = 0x7f0703b5;

    public static int size_28dp = 0x7f0703b6;

    public static int size_2dp = 0x7f0703b7;

    public static int size_30dp = 0x7f0703b8;

    public static int size_32dp = 0x7f0703b9;

    public static int size_34dp = 0x7f0703ba;

    public static int size_35dp = 0x7f0703bb;

    public static int size_36dp = 0x7f0703bc;

    public static int size_3dp = 0x7f0703bd;

    public static int size_40dp = 0x7f0703be;

    public static int size_45dp = 0x7f0703bf;

    public static int size_48dp = 0x7f0703c0;

    public static int size_4dp = 0x7f0703c1;

    public static int size_50dp = 0x7f0703c2;

    public static int size_55dp = 0x7f0703c3;

    public static int size_56dp = 0x7f0703c4;

    public static int size_5dp = 0x7f0703c5;

    public static int size_60dp = 0x7f0703c6;

    public static int size_64dp = 0x7f0703c7;

    public static int size_65dp = 0x7f0703c8;

    public static int size_6dp = 0x7f0703c9;

    public static int size_76dp = 0x7f0703ca;

    public static int size_7dp = 0x7f0703cb;

    public static int size_80dp = 0x7f0703cc;

    public static int size_8dp = 0x7f0703cd;

    /**
     * size_9dp ends the class at 0x7f0703ce. The size_ fields cover every value from 0x7f0703a7 up
     * to here, forty in all, with no gaps.
     */
    public static int size_9dp = 0x7f0703ce;
}
