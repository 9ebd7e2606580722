/*
 * One mutable static int, 2131886083, the largest value in this package.
 */
package app.res2;

public abstract class XmlResources {
    public static int default_bookmarks = 2131886083;
}
