/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the error the trace wrappers rethrow as it is, PassthroughException.
 */
package app.crypto

typealias a3_2 = PassthroughException
