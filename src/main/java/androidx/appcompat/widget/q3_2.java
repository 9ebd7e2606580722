/*
 * Immutable pair of a metadata writer and the session id it saves under. Both are kept as Object,
 * so users cast them back.
 */
package androidx.appcompat.widget;

/**
 * The app's own merged holder (not appcompat code despite the package): a session's saved
 * metadata, with a the writer that saves it and c the session id it is saved under.
 */
public final class q3_2 {
    public final Object a;
    public final Object c;

    public q3_2(Object writer, String sessionId) {
        this.a = writer;
        this.c = sessionId;
    }
}
