/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a logged event's builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzjj {
    private zzkq flags = new zzkq();

    public zzjj zzd(zzko flagsBuilder) {
        flags = (zzkq) flagsBuilder.zzi();
        return this;
    }

    public Object zzi() {
        zzjl event = new zzjl();
        event.flags = flags;
        return event;
    }
}
