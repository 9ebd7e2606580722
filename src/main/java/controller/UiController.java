package controller;

/**
 * The browser screen as the tabs, dialogs and lists see it. Callers cast it to BrowserActivity
 * for the work they ask of it.
 */
public interface UiController {
    /** The bookmark dialogs' change listener (handleBookmarksChange()V). */
    void handleBookmarksChange();
}
