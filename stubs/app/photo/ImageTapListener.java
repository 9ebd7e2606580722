/*
 * Stand-in for PhotoView 2.x's OnPhotoTapListener (not served), under the name the app's code
 * reads: the tap handler reads the listener and calls nothing on it, so it has no members here.
 */
package app.photo;

/**
 * No onPhotoTap, unlike PhotoView's.
 */
public interface ImageTapListener {
}
