// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

// Checkers of enum values, one field per enum.
public final class y_2 {
    public static final y_2 e = new y_2();

    public static final y_2 f = new y_2();

    public static final y_2 g = new y_2();

    public static final y_2 h = new y_2();

    public static final y_2 i = new y_2();

    public static final y_2 j = new y_2();

    public static final y_2 k = new y_2();

    public static final y_2 l = new y_2();

    public static final y_2 m = new y_2();

    public static final y_2 n = new y_2();

    public static final y_2 o = new y_2();

    public static final y_2 p = new y_2();

    public static final y_2 q = new y_2();

    public static final y_2 r = new y_2();

    public static final y_2 s = new y_2();

    public static final y_2 t = new y_2();

    public static final y_2 u = new y_2();

    public static final y_2 v = new y_2();

    public static final y_2 w = new y_2();

    public static final y_2 C = new y_2();

    public static final y_2 D = new y_2();
}
