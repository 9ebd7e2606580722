/*
 * Three consecutive named ints, 2131755008 to 2131755010, in mutable static fields.
 */
package app.res2;

public abstract class MipmapResources {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_round = 2131755009;
    public static int nova_icon_launch_statusbar = 2131755010;
}
