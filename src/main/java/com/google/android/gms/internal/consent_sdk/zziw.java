/*
 * Nests a zziu in zze and a zziq in zzf beside an int zzd. One shared zziw is created and
 * registered via zzqm.zzz at load, and zzb returns it, a new zziw, a zzih around it or zzw's
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziw extends zzqm implements zzrr {
    private static final zziw zzb;
    private int zzd;
    private zziu zze;
    private zziq zzf;

    static {
        zziw consent_package = new zziw();
        zzb = consent_package;
        zzqm.zzz(zziw.class, consent_package);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // Only i=4 allocates a zziw; i=6 returns the single instance made in the static block.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zziw();
            case 4:
                return new zzih(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
