/*
 * Holds nine named ints, 2131689473 to 2131689483, as mutable statics; bookmark_folder and paste
 * share names with IdResources fields but not values.
 */
package app.res2;

public abstract class MenuResources {
    public static int bookmark = 2131689473;
    public static int bookmark_folder = 2131689474;
    public static int download_operation = 2131689476;
    public static int file_operation = 2131689477;
    public static int history = 2131689478;
    public static int incognito = 2131689479;
    public static int main = 2131689480;
    public static int menu_navigation = 2131689482;
    public static int paste = 2131689483;
}
