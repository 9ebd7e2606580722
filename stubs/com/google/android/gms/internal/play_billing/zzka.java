/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a logged API action's builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzka {
    private final zzkd action = new zzkd();

    public zzka zze(int type) {
        action.type = type;
        return this;
    }

    public zzka zza(zzjz kind) {
        action.kind = kind;
        return this;
    }

    public zzka zzb(zzjq result) {
        action.result = (zzju) result.zzi();
        return this;
    }

    public zzka zzc(String name) {
        action.name = name;
        return this;
    }

    public zzka zzd(zzld receiverEvent) {
        action.receiverEvent = receiverEvent;
        return this;
    }

    public Object zzi() {
        return action;
    }
}
