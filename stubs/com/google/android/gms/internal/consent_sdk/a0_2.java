// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

// Checkers of enum values, one field per enum.
public final class a0_2 {
    public static final a0_2 b = new a0_2();

    public static final a0_2 c = new a0_2();

    public static final a0_2 d = new a0_2();

    public static final a0_2 e = new a0_2();

    public static final a0_2 f = new a0_2();

    public static final a0_2 g = new a0_2();

    public static final a0_2 h = new a0_2();

    public static final a0_2 i = new a0_2();

    public static final a0_2 j = new a0_2();

    public static final a0_2 k = new a0_2();

    public static final a0_2 l = new a0_2();

    public static final a0_2 m = new a0_2();

    public static final a0_2 n = new a0_2();

    public static final a0_2 o = new a0_2();
}
