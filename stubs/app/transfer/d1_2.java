/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): its response info, handed to callbacks as an org.chromium.net.UrlResponseInfo.
 */
package app.transfer;

public abstract class d1_2 extends org.chromium.net.UrlResponseInfo {
}
