/*
 * Gives four named entries fixed int values through public static fields, with no other code.
 */
package app.res2;

public abstract class XmlResources2 {

    public static int default_remote_config = 2132148225;

    public static int filepaths = 2132148226;

    public static int preference_about = 2132148229;

    public static int preference_new_setting = 2132148230;
}
