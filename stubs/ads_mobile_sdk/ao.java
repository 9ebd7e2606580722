/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the kind of a flag value (boolean, string, list, ...), one
 * constant per kind the callers name.
 */
package ads_mobile_sdk;

public final class ao {
    public static final ao a$6 = new ao();
    public static final ao a$21 = new ao();
    public static final ao a$26 = new ao();
}
