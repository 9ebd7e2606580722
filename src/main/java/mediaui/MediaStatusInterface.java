package mediaui;

/** Listener type the status bar accepts; the bar keeps none. */
public interface MediaStatusInterface {
}
