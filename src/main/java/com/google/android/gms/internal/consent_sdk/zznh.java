/*
 * Holds two zzte fields, an Object field, zze starting at zero and three more ints; zzb answers
 * indexed requests around one registered default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznh extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zznf(zzb);
      case 5:
        return zzb;
      case 3:
        return new zznh();
      case 2:
        // For index 3, strings are mixed with a0_2.g, a0_2.h, a0_2.i and the zzqa class object
        // before the array reaches zzw.
        Object[] objects = {
            "",
            "",
            "",
            "",
            a0_2.g,
            "",
            a0_2.h,
            "",
            "",
            "",
            a0_2.i,
            zzqa.class};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zznh zzb;

  private int zzk;

  private int zzh;

  private int zze = 0;

  private int zzg;

  private zzte zzi;

  private Object zzf;

  private zzte zzj;

  private int zzd;

  static {
    zzb = new zznh();


    // Registration follows creation, so zzz never sees a null instance.
    zzz(zznh.class, zzb);
  }
}
