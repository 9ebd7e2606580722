package app.ui.callbacks;

/**
 * The browser's UI callbacks as the app model holds them (fa.AppModel.uiCallbacks); a page
 * download passes them on to the answer of its size probe.
 */
public interface UiCallbacks {
}
