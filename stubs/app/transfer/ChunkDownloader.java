/*
 * Stand-in for Cronet's per-request traffic info record (Cronet is not served), under the name the
 * app's code calls; the no-op logger only receives it.
 */
package app.transfer;

public final class ChunkDownloader {
}
