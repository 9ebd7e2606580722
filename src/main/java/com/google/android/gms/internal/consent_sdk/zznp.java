/*
 * Holds a zznh, a zznl, a zznn and two ints, with zzb answering indexed requests around one
 * default instance that is registered at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznp extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      // Index 5 builds a zznc around the default instance.
      case 4:
        return new zznc(zzb);
      case 5:
        return zzb;
      case 3:
        return new zznp();
      case 2:
        // For index 3, the strings are passed to zzw together with zzoy's value.
        Object[] objects = {
            "",
            "",
            "",
            "",
            "",
            zzoy.zza()};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zznp zzb;

  private zznh zzg;

  private zznl zze;

  private int zzh;

  private zznn zzf;

  private int zzd;

  static {
    zzb = new zznp();


    zzz(zznp.class, zzb);
  }
}
