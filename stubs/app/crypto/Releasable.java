/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: something released once by a suspending call.
 */
package app.crypto;

import kotlin.coroutines.Continuation;

public interface Releasable {
    Object release(Continuation continuation);
}
