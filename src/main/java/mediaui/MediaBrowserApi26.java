package mediaui;

/** Listener type the popup menu accepts; the menu keeps none. */
public interface MediaBrowserApi26 {
}
