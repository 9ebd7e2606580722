/*
 * Gives each named style a fixed int through a public static field. Like the string class, it has
 * no methods and cannot be constructed, and its values rise down the list.
 */
package app.res2;

public abstract class StyleResources {

    /**
     * The lowest value here is 2132017152.
     */
    public static int ActivityTranslucent = 2132017152;

    public static int AppCompatDialogStyle = 2132017164;

    public static int AppCompatDialogStyle_Black = 2132017165;

    public static int AppCompatDialogStyle_Dark = 2132017166;

    public static int AppCompatDialogStyle_Light = 2132017167;

    public static int AppNoActionBarThemeNoAnimation = 2132017168;

    public static int BottomSheetEdit = 2132017446;

    public static int CategoryLayoutStyle = 2132017450;

    public static int CustomPopupTheme = 2132017451;

    public static int DialogTheme = 2132017452;

    public static int MyEditText = 2132017522;

    public static int MyToolbarTheme = 2132017523;

    public static int ProgressBar_Horizontal = 2132017538;

    public static int Storage_style = 2132017619;

    public static int Theme_BaseBlackTheme = 2132017767;

    public static int Theme_BaseDarkTheme = 2132017768;

    public static int Theme_BaseLightTheme = 2132017769;

    public static int Theme_BlackTheme = 2132017770;

    public static int Theme_DarkTheme = 2132017771;

    public static int Theme_LightTheme = 2132017780;

    public static int Theme_MainTheme = 2132017781;

    public static int Theme_SettingsTheme = 2132017859;

    public static int Theme_SettingsTheme_Black = 2132017860;

    public static int Theme_SettingsTheme_Dark = 2132017861;

    public static int Theme_SplashTheme = 2132017862;

    /**
     * All capitalised names come before the lowercase ones because uppercase letters sort first in
     * character order. The values keep rising across that switch, from 2132017862 to 2132018365.
     */
    public static int boldText = 2132018365;

    public static int main_menu_animStyle = 2132018393;

    public static int myActionButtonStyle = 2132018394;

    public static int normalText = 2132018395;

    public static int overFlowButtonStyle = 2132018396;

    public static int photoViewDialog = 2132018397;

    public static int tabTheme = 2132018398;
}
