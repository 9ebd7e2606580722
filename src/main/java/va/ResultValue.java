/*
 * An immutable triple of status, text and value, stored as given with no checks.
 */
package va;

/**
 * The value nf.DownloadNotifier.build makes: a status, a text and a long value.
 */
public final class ResultValue {
    public final int status;
    public final String text;
    public final long value;

    public ResultValue(int status, String text, long value) {
        this.status = status;
        this.text = text;
        this.value = value;
    }
}
