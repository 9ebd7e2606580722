/*
 * Holds a three-element int array and the position of each element in it, so
 * CategoryLayout[CategoryLayout_category_text] reads 2130968760.
 */
package app.res2;

public abstract class StyleableResources {

    public static int[] CategoryLayout = {2130968758, 2130968759, 2130968760};

    public static int CategoryLayout_category_icon = 0;

    public static int CategoryLayout_category_iconColor = 1;

    public static int CategoryLayout_category_text = 2;
}
