/*
 * Two constants: FOREGROUND has ordinal 0 and BACKGROUND has ordinal 1.
 */
package app.dialogs;

/**
 * Where a link opened from a menu goes: a new tab brought to the front, or a new tab left behind
 * the current one.
 */
public enum TabOpenMode {
    FOREGROUND,
    BACKGROUND
}
