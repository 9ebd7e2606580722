/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a value format message: multiplier
 * (H/y), truncation to A() decimals (I), rounding down to a multiple of p() (D), item limit (G/x),
 * maximum item length r(), key-value separator v(), item separator u() and array separator o().
 */
package ads_mobile_sdk;

public class h41 {
    public boolean hasMultiplier;
    public double multiplier = 1.0;
    public boolean truncate;
    public int decimals = -1;
    public boolean roundDown;
    public double step = 1.0;
    public boolean hasLimit;
    public int limit = -1;
    public int maxLength;
    public String keyValueSeparator = "=";
    public String itemSeparator = ",";
    public String arraySeparator = ",";

    public boolean H() { return hasMultiplier; }
    public double y() { return multiplier; }
    public boolean I() { return truncate; }
    public int A() { return decimals; }
    public boolean D() { return roundDown; }
    public double p() { return step; }
    public boolean G() { return hasLimit; }
    public int x() { return limit; }
    public int r() { return maxLength; }
    public String v() { return keyValueSeparator; }
    public String u() { return itemSeparator; }
    public String o() { return arraySeparator; }
}
