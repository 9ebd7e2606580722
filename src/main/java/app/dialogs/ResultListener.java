/*
 * Callback that takes a long id and a string value.
 */
package app.dialogs;

public interface ResultListener {
    void onResult(long id, String value);
}
