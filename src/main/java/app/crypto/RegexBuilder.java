/*
 * Static helpers that join strings through StringBuilder or string concatenation, plus small
 * arithmetic steps for enum numbers and data class hashes. Methods that return a StringBuilder
 * hand it on for further appends. Methods that take one append to the caller's builder in place,
 * so it keeps the added text. recordError returns one shared ub2 instance.
 */
package app.crypto;

import ads_mobile_sdk.ub2;

/**
 * Outlined string-building helpers shared by many call sites: each joins its arguments in order,
 * the way the inlined StringBuilder chains they replace did.
 */
public final class RegexBuilder {

    private RegexBuilder() {
    }

    /**
     * Joins the parts in order; a null part appears as "null", as StringBuilder.append writes it.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Like concat, but hands back the builder so the caller can keep appending.
     */
    public static StringBuilder concatToBuilder(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    public static String buildUrl(String base, String id) {
        // String concatenation writes a null base or id as "null", so buildUrl(null, "7") is
        // "null7".
        return base + id;
    }

    /**
     * Appends both values to the builder and returns its text.
     */
    public static String append(StringBuilder sb, String value, String suffix) {
        // sb is the caller's builder and still holds value and suffix after the call.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The parts go, in argument order, into a new builder that buildOgPattern can finish.
     */
    public static StringBuilder buildOgPrefix(String first, String property, String middle, String property2, String last) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(property);
        sb.append(middle);
        sb.append(property2);
        sb.append(last);
        return sb;
    }

    public static String buildOgPattern(StringBuilder prefix, String property, String suffix) {
        // This changes prefix itself, so calling it twice on one builder stacks both property and
        // suffix pairs.
        prefix.append(property);
        prefix.append(suffix);
        return prefix.toString();
    }

    /**
     * text followed by suffix.
     */
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /**
     * The ordinal of an enum held as its number (ordinal + 1): ordinal(1) is 0.
     */
    public static int ordinal(int value) {
        // There is no range check: ordinal(0) gives -1.
        return value - 1;
    }


    /**
     * The numbers of an enum of count constants, held as ordinal + 1: values(3) is {1, 2, 3}.
     */
    public static int[] values(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = i + 1;
        }
        return numbers;
    }

    /**
     * prefix followed by the number: appendNumber(4, "Unknown visibility ") is "Unknown visibility 4".
     */
    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }


    /**
     * prefix, the number, then suffix: build(0, "x (", ") must be > 0") is "x (0) must be > 0".
     */
    public static String build(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Starts a builder holding the five parts, for the caller to finish.
     */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    /**
     * key, separator, value.
     */
    public static String joinKeyValue(String key, String separator, String value) {
        return key + separator + value;
    }

    /**
     * One step of a data class hash: (hash + the string's hash) * multiplier.
     */
    public static int hashWith(int hash, int multiplier, String value) {
        // Int arithmetic wraps on overflow. For example, hashWith(0, 31, "a") is (0 + 97) * 31 =
        // 3007, and a null value throws NullPointerException.
        return (hash + value.hashCode()) * multiplier;
    }

    /**
     * One step of a data class hash: (hash + the long's hash) * multiplier.
     */
    public static int combineHashLong(int hash, int multiplier, long value) {
        // Long.hashCode folds the high half into the low one as (int) (value ^ (value >>> 32)), so
        // combineHashLong(1, 31, 5L) is (1 + 5) * 31 = 186.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /**
     * Created once when the class loads and shared by every caller of recordError.
     */
    private static final ub2 PARSE_ERRORS = new ub2();

    /** The collector the ad response parser adds each failed value's message to. */
    public static ub2 recordError(Exception error) {
        return PARSE_ERRORS;
    }
}
