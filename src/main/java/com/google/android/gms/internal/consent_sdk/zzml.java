/*
 * Holds one boolean and two ints, answering indexed requests through zzb and keeping one shared
 * default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzml extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      // Index 5 returns a new zzmk seeded with the default instance rather than the default
      // itself.
      case 4:
        return new zzmk(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzml();
      case 2:
        Object[] objects = {
            "",
            "",
            y_2.D,
            ""};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzml zzb;

  private boolean zzf;

  private int zze;

  private int zzd;

  static {
    // Built first, so zzz receives a non-null instance.
    zzb = new zzml();


    zzz(zzml.class, zzb);
  }
}
