/*
 * Aggregates a string list, a string and four nested objects (zzgy, zzha, zzgw, zzgt); each static
 * setter writes one field, and zza() returns a zzgu whose methods call those setters.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhc extends zzqm implements zzrr {
    private static final zzhc zzb;
    /**
     * Bits: 1 for zze, 2 for zzf, 4 for zzg, 8 for zzh, 0x10 for zzi; the list zzj has no bit.
     */
    private int zzd;
    private zzqr zzj = zzqm.zzt();
    private zzgw zzh;
    private zzgy zze;
    private zzha zzg;
    private zzgt zzi;
    private String zzf = "";

    static {
        zzhc record = new zzhc();
        zzb = record;
        zzqm.zzz(zzhc.class, record);
    }

    public static void h(zzhc record, String label) {
        label.getClass();
        zzqr list = record.zzj;
        // Copy into a larger mutable list before the first add.
        if (!list.zzc()) {
            // zzd is given twice the current size: 3 entries pass 6, and an empty list passes 0.
            int size = list.size();
            record.zzj = list.zzd(size + size);
        }
        record.zzj.add(label);
    }

    public static void i(zzhc record, String name) {
        // i and j store their argument without a null check, while k, l and m reject null through
        // getClass().
        record.zzd |= 2;
        record.zzf = name;
    }

    public static void j(zzhc record, zzgt target) {
        record.zzi = target;
        record.zzd |= 0x10;
    }

    public static void k(zzhc record, zzgw adUnit) {
        adUnit.getClass();
        // The nested object is stored by reference, so later writes to it through its own static
        // setters show up in this record.
        record.zzh = adUnit;
        record.zzd |= 8;
    }

    public static void l(zzhc record, zzgy placement) {
        placement.getClass();
        record.zze = placement;
        record.zzd |= 1;
    }

    public static void m(zzhc record, zzha placementInfo) {
        placementInfo.getClass();
        record.zzg = placementInfo;
        record.zzd |= 4;
    }

    public static zzgu zza() {
        return (zzgu) zzb.zzp();
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", "", "", "", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzhc();
            case 4:
                return new zzgu(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
