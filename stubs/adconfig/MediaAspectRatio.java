/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: an ad size (width, height in dp, size type).
 */
package adconfig;

public final class MediaAspectRatio {
    public final int width;
    public final int height;
    public final int type;
    public final Object extra;

    public MediaAspectRatio(int width, int height, int type, Object extra) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.extra = extra;
    }
}
