/*
 * A plain mutable message with no checks. Which of ids and text are filled depends on action, so
 * receivers read them by action.
 */
package records;

/**
 * An event on the app's event bus (app.shared.AdConfig.getInstance()): action 1 reports a finished
 * download (text its file), 2 the files in ids deleted; 1 and 2 carry a text for the downloads page,
 * 4 clears it; key names the list the event came from.
 */
public final class RecordRequest {
    public int action;
    public String[] ids;
    public String key;
    public String text;
}
