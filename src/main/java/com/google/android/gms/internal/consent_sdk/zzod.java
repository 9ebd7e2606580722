/*
 * Holds a zzsn, a zzqr taken from zzt, and an int, answering indexed requests in zzb around one
 * default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzod extends zzqm
    implements zzrr {

  // Answers the generated-code request selected by the method index.
  @Override
  public final Object zzb(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 4:
        return new zzny(zzb);
      case 5:
        return zzb;
      case 3:
        return new zzod();
      case 2:
        // For index 3, the zzoa class object is included, so zzw receives the class of a related
        // type.
        Object[] objects = {
            "",
            "",
            zzoa.class,
            ""};
        return zzw(zzb,
            "",
            objects);
      default:
        throw null;
    }
  }

  private static final zzod zzb;

  private zzsn zzf;

  /**
   * Starts from whatever zzt returns instead of null.
   */
  private zzqr zze = zzt();

  private int zzd;

  static {
    zzb = new zzod();


    zzz(zzod.class, zzb);
  }
}
