/*
 * Holds, in final fields set once, a character sequence, the object it belongs to, and a kind code
 * naming the caller that built it.
 */
package com.google.android.gms.internal.consent_sdk;

/**
 * A character sequence bound to the object that reads it; kind records which caller built it
 * (3: DownloadNotifier.wrapSequence).
 */
public final class r_2 {
    public final CharSequence sequence;
    public final Object owner;
    public final int kind;

    public r_2(CharSequence sequence, Object owner, int kind) {
        this.sequence = sequence;
        this.owner = owner;
        this.kind = kind;
    }
}
