/*
 * One mutable static int, 2131820547, above every value in MipmapResources.
 */
package app.res2;

public abstract class StringResources {
    public static int notification_incognito_running_title = 2131820547;
}
