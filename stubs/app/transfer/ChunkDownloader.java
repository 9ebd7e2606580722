/*
 * Stand-in for Cronet's per-request traffic info record (as the code was written against it; the
 * served Cronet differs), under the name the app's code calls; the no-op logger only receives it.
 */
package app.transfer;

public final class ChunkDownloader {
}
