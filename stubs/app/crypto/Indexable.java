/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the protobuf list type (a list read by index).
 */
package app.crypto;

import java.util.List;

public interface Indexable extends List {
}
