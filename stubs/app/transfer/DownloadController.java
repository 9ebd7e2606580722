/*
 * Stand-in for Cronet's source enum (as the code was written against it; the served Cronet
 * differs), under the name the app's code calls: where the Cronet implementation came from.
 */
package app.transfer;

public enum DownloadController {
    CRONET_SOURCE_UNSPECIFIED,
    CRONET_SOURCE_STATICALLY_LINKED,
    CRONET_SOURCE_PLAY_SERVICES,
    CRONET_SOURCE_FALLBACK
}
