/*
 * Carries a long in zzg and an Object in zzf whose kind zze records, with one shared zzif
 * registered through zzqm.zzz at load. zza() yields a zzid from the shared instance, and that zzid
 * writes through the static setters h and i. Setter i also sets a bit in zzd when zzg is written.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzif extends zzqm implements zzrr {
    private static final zzif zzb;
    private int zzd;
    private long zzg;
    private Object zzf;
    private int zzh;
    /**
     * Among the methods shown, only h changes zze: it sets 38 in the same step that stores a zzhc
     * in zzf.
     */
    private int zze = 0;

    static {
        zzif consent_event2 = new zzif();
        zzb = consent_event2;
        zzqm.zzz(zzif.class, consent_event2);
    }

    public static void h(zzif consent_event2, zzhc consent_record) {
        // getClass() on a null consent_record throws a NullPointerException before either field is
        // written, so a null leaves zzf and zze as they were.
        consent_record.getClass();
        consent_event2.zzf = consent_record;
        consent_event2.zze = 38;
    }

    public static void i(zzif consent_event2, long j) {
        // Bit 1 of zzd is set alongside zzg. With zzd at 0 it becomes 1, and a second call leaves
        // it at 1 and only overwrites zzg.
        consent_event2.zzd |= 1;
        consent_event2.zzg = j;
    }

    public static zzid zza() {
        // The cast relies on zzp() of the shared instance returning a zzid, the type that case 4
        // of zzb constructs.
        return (zzid) zzb.zzp();
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // This array mixes empty strings with class objects, zzhc.class among them, which
                // is the type h stores in zzf.
                return zzqm.zzw(zzb, "", new Object[]{"", "", "", zzla.class, "", zzlz.class, zziw.class, zzfa.class, zzkc.class, zzfo.class, zzic.class, zzfh.class, zzgg.class, zzjf.class, zzjo.class, zznp.class, zzlo.class, zzok.class, "", zzoh.class, zzme.class, zzgr.class, zznb.class, zzmx.class, zzfr.class, zzoo.class, zznu.class, zzhc.class});
            case 3:
                return new zzif();
            case 4:
                return new zzid(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
