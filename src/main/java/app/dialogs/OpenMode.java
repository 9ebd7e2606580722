/*
 * Modes that BrowserActivity.openUrl accepts: foreground, background or incognito.
 */
package app.dialogs;

public enum OpenMode {
    FOREGROUND,
    BACKGROUND,
    INCOGNITO
}
