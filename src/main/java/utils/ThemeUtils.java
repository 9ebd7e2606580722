/*
 * Resolves colours from the theme or the resources of the given context.
 */
package utils;

import android.content.Context;
import android.util.TypedValue;

import app.res2.ColorIds;

/**
 * Colours taken from the current theme.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour the theme gives the attribute (for example android.R.attr.colorPrimary). */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // true follows references, so value describes the final resource.
        context.getTheme().resolveAttribute(attr, value, true);
        // A resolved resource that is not an inline colour, such as a colour state list, is read
        // through getColor. An inline colour, or an attribute with no resource id, returns data as
        // it stands.
        if (value.resourceId != 0 && value.type != TypedValue.TYPE_INT_COLOR_ARGB8
                && value.type != TypedValue.TYPE_INT_COLOR_RGB8 && value.type != TypedValue.TYPE_INT_COLOR_ARGB4
                && value.type != TypedValue.TYPE_INT_COLOR_RGB4) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /** The colour of icons: the dark theme's when dark is set, else the light theme's. */
    public static int getTintColor(Context context, boolean dark) {
        return context.getColor(dark ? ColorIds.icon_dark_theme : ColorIds.icon_light_theme);
    }
}
