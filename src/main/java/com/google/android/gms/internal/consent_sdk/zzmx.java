/*
 * Holds an Object field, zze starting at zero, and four other ints; zzb answers indexed requests
 * around one default instance registered at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmx extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzmf(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzmx();
      case 2:
        // For index 3, this array passes the value returned by zzoq, a0_2.c, and the class objects
        // of zzmi, zzml, zzmv, zzmo and zzms to zzw.
        Object[] objects = {
            "",
            "",
            "",
            "",
            "",
            zzoq.zza(),
            "",
            a0_2.c,
            zzmi.class,
            zzml.class,
            zzmv.class,
            zzmo.class,
            zzms.class};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzmx zzb;

  private int zzi;

  private int zze = 0;

  private int zzg;

  /**
   * Typed as Object, so it can refer to an instance of any of those classes or to any other value.
   */
  private Object zzf;

  private int zzh;

  private int zzd;

  static {
    zzb = new zzmx();


    zzz(zzmx.class, zzb);
  }
}
