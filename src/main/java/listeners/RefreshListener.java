/*
 * A single-method callback asking for a full reload.
 */
package listeners;

/**
 * Asked to reload what a screen shows; app.ui.callbacks.PolarisCallbacks answers it for the files
 * screen by reloading the downloading list.
 */
public interface RefreshListener {
    void refresh();
}
