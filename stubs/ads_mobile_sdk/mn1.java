/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a targeting condition message: a
 * regex (B/u), a boolean (x/p), a numeric test (A; threshold s, inclusive r, greater y, less z,
 * bitmask w), an array-contains condition (v/o) and the JSON path it applies to (t).
 */
package ads_mobile_sdk;

import app.crypto.ProtoList;

public class mn1 {
    public boolean hasRegex;
    public String regex = "";
    public boolean hasBool;
    public boolean boolValue;
    public boolean hasNumeric;
    public double threshold;
    public boolean inclusive;
    public boolean greater;
    public boolean less;
    public boolean bitmask;
    public mn1 arrayContains;
    public ProtoList path = new ProtoList();

    public boolean B() { return hasRegex; }
    public String u() { return regex; }
    public boolean x() { return hasBool; }
    public boolean p() { return boolValue; }
    public boolean A() { return hasNumeric; }
    public double s() { return threshold; }
    public boolean r() { return inclusive; }
    public boolean y() { return greater; }
    public boolean z() { return less; }
    public boolean w() { return bitmask; }
    public boolean v() { return arrayContains != null; }
    public mn1 o() { return arrayContains != null ? arrayContains : new mn1(); }
    public ProtoList t() { return path; }
}
