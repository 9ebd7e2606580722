/*
 * Factory that, on each zzb call, reads one value from each of two providers and builds a new zzl
 * from them.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzm implements zzth {
  public final zztk a;

  public final zztk b;

  @Override
  public final Object zzb() {
    // The provider values are cast to Application and zzam, so a provider returning another type
    // fails here with ClassCastException.
    return new zzl((Application) a.zzb(),
        (zzam) b.zzb());
  }

  public zzm(zztk applicationProvider,
      zztk dependencyProvider) {
    this.a = applicationProvider;
    this.b = dependencyProvider;
  }

  public static zzm zza(zztk applicationProvider,
      zztk dependencyProvider) {
    // Same result as calling the constructor directly.
    return new zzm(applicationProvider, dependencyProvider);
  }
}
