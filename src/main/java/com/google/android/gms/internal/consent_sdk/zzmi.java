/*
 * Holds two booleans and three ints, answering indexed requests through zzb around one default
 * instance that is registered at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmi extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzmg(zzb);
      case 5:
        return zzb;
      // Index 4 returns a brand-new instance on each call, never the shared default.
      case 3:
        return new zzmi();
      case 2:
        // For index 3, strings are interleaved with y_2.C and y_2.D before the array goes to zzw.
        Object[] objects = {
            "",
            "",
            y_2.C,
            "",
            y_2.D,
            "",
            ""};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzmi zzb;

  private boolean zzg;

  private int zze;

  private boolean zzh;

  private int zzf;

  private int zzd;

  static {
    zzb = new zzmi();


    zzz(zzmi.class, zzb);
  }
}
