package processing;

/**
 * A step a lazy-load image view may run on its bitmap before showing it; the views here take none.
 */
public interface BitmapProcessor {
}
