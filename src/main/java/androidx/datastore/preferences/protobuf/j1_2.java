/*
 * Unchecked exception tagged with a kind. Only kind 10 gets a message; any other kind leaves it
 * null.
 */
package androidx.datastore.preferences.protobuf;

/**
 * The app's merged exception kinds (the byte only tells this constructor apart). Kind 10: a value
 * matched no branch of an exhaustive choice (app.flow.LambdaCollector's load results).
 */
public final class j1_2 extends RuntimeException {
    public final int kind;

    public j1_2(byte unused, int kind) {
        super(kind == 10 ? "No branch matched the value" : null);
        this.kind = kind;
    }
}
