/*
 * A PhotoCallback that only carries the kind it was given at construction.
 */
package loaders;

import viewer.PhotoCallback;

/**
 * The photo viewer's tap callback; PhotoViewDialog passes kind 14.
 */
public final class ImageOptions implements PhotoCallback {
    public final int kind;

    public ImageOptions(int kind) {
        this.kind = kind;
    }
}
