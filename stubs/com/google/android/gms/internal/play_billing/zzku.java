/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the logging record's builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzku {
    private final zzkw record = new zzkw();

    public zzku zzp(zzkg details) {
        record.details = details;
        return this;
    }

    public zzku zza(zzjl event) {
        record.event = event;
        return this;
    }

    public zzku zzb(zzjp data) {
        record.data = data;
        return this;
    }

    public zzku zzd(zzka action) {
        record.action = (zzkd) action.zzi();
        return this;
    }

    public zzku zzq(zzlg setting) {
        record.setting = setting;
        return this;
    }

    public Object zzi() {
        return record;
    }
}
