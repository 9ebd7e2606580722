/*
 * Holds two zzte fields, an Object field, and three ints, one of them zze starting at zero; zzb
 * answers indexed requests around a single default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmo extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzmm(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzmo();
      case 2:
        // Along with the strings, the array passes a0_2.b and the zzqa class object to zzw.
        Object[] objects = {
            "",
            "",
            "",
            "",
            "",
            "",
            a0_2.b,
            zzqa.class};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzmo zzb;

  private zzte zzh;

  private int zzi;

  private zzte zzg;

  /**
   * Declared as Object, so it can hold a reference of any type.
   */
  private Object zzf;

  private int zze = 0;

  private int zzd;

  static {
    zzb = new zzmo();


    zzz(zzmo.class, zzb);
  }
}
