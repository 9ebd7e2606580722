/*
 * Holds a zzej, a zzlx, a string and an int; zzb returns the shared default instance, a fresh
 * instance, or a zzlp built around the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlz extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzlp(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzlz();
      case 2:
        // For index 3, this four-entry array and the default instance go to zzw.
        Object[] objects = {
            "",
            "",
            "",
            ""};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzlz zzb;

  private zzej zzf;

  private zzlx zze;

  /**
   * Starts out non-null, so reads of this field do not need a null check.
   */
  private String zzg = "";

  private int zzd;

  static {
    zzb = new zzlz();


    zzz(zzlz.class, zzb);
  }
}
