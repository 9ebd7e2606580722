/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a section of an APK that the v2
 * signature check digests: its size, and feedDigests(digests, offset, size) updates each digest
 * with that many bytes from offset.
 */
package app.crypto;

import java.io.IOException;
import java.security.MessageDigest;

public interface DataSource {
    long size();

    void feedDigests(MessageDigest[] digests, long offset, int size) throws IOException;
}
