/*
 * Decodes a ws3 byte string by position: decryptByte yields one byte, and decryptBytes yields the
 * range that offset and limit give, as a ws3.
 */
package app.crypto;

import ads_mobile_sdk.ws3;

/**
 * A keyed byte stream over a byte string (nf.DownloadNotifier type 1): each byte read at a
 * position is decoded with the key of its block; copy gives a fresh transform with the same key
 * source.
 */
public interface ByteTransform {
    ByteTransform copy();

    byte decryptByte(ws3 bytes, int pos);

    ws3 decryptBytes(ws3 bytes, int offset, int limit);
}
