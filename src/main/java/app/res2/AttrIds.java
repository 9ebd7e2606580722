/*
 * Maps fourteen attribute names to distinct int identifiers whose upper half is 0x7f04, with
 * values rising in the same order as the names.
 */
package app.res2;

/**
 * Being abstract, it cannot be created with new; callers read its static fields through the class
 * name, and nothing here holds instance state.
 */
public abstract class AttrIds {
    public static int autoCompleteTitleColor = 0x7f040046;

    public static int autoCompleteUrlColor = 0x7f040047;

    public static int category_icon = 0x7f0400b6;

    public static int category_iconColor = 0x7f0400b7;

    public static int category_text = 0x7f0400b8;

    public static int dividerColor = 0x7f040187;

    public static int drawerBackground = 0x7f04019c;

    public static int listBackground = 0x7f0402c0;

    public static int numberColor = 0x7f04036d;

    public static int progressBackgroundColor = 0x7f0403a1;

    public static int scrollViewStyle = 0x7f0403d0;

    public static int searchBackground = 0x7f0403d6;

    public static int selectedBackground = 0x7f0403de;

    public static int toolbarSettingsBackground = 0x7f0404d0;
}
