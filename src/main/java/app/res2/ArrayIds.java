/*
 * Holds int identifiers for six named arrays; all share the upper half 0x7f03, and values rise as
 * the names go in ASCII order.
 */
package app.res2;

public abstract class ArrayIds {
    public static int download_folder = 0x7f030000;

    public static int homepage = 0x7f030002;

    public static int language_options = 0x7f030003;

    public static int proxy_choices_array = 0x7f03000a;

    public static int suggestions = 0x7f03000b;

    public static int user_agent = 0x7f03000c;
}
