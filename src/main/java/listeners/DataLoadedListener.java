package listeners;

/**
 * Marker type for what a home view may be told once its data has loaded.
 */
public interface DataLoadedListener {
}
