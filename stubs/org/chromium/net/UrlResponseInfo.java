/*
 * Stand-in for Cronet's response info (org.chromium.net is not served): the type the merged
 * HttpEngine-to-Cronet callback adapter hands to its Cronet-style callbacks.
 */
package org.chromium.net;

public abstract class UrlResponseInfo {
    public abstract String getUrl();

    public abstract int getHttpStatusCode();
}
