/*
 * Holds two ints; zzb answers indexed requests and returns the single default instance, which is
 * built and passed to zzz at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmv extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      // Index 5 yields a zzmt wrapping the default instance, while index 6 returns the default
      // itself.
      case 4:
        return new zzmt(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzmv();
      case 2:
        Object[] objects = {
            "",
            "",
            a0_2.e};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzmv zzb;

  private int zze;

  private int zzd;

  static {
    zzb = new zzmv();


    zzz(zzmv.class, zzb);
  }
}
