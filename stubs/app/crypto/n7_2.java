/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a signal updater: it puts its signal into the request's extras.
 */
package app.crypto;

import app.request.model.p_2;

public interface n7_2 {
    void a(p_2 extras);
}
