/*
 * Holds a string, a zzmc, a zzqq and five ints; zzb answers indexed requests around one default
 * instance that is registered with zzz at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzme extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzma(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzme();
      case 2:
        // Besides the strings, this array carries the values returned by zzos, zzow, zzou and
        // zzoq, and all of it goes to zzw with the default instance for index 3.
        Object[] objects = {
            "",
            "",
            "",
            zzos.zza(),
            "",
            zzow.zza(),
            "",
            zzou.zza(),
            "",
            zzoq.zza(),
            "",
            ""};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzme zzb;

  private String zzj = "";

  private int zze;

  private zzmc zzk;

  private int zzf;

  private int zzg;

  /**
   * Begins with whatever zzs returns instead of null.
   */
  private zzqq zzi = zzs();

  private int zzh;

  private int zzd;

  static {
    zzb = new zzme();


    zzz(zzme.class, zzb);
  }
}
