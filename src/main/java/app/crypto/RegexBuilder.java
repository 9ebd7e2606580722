package app.crypto;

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
        return base + id;
    }

    /**
     * Appends both values to the builder and returns its text.
     */
    public static String append(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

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
     * The ordinal of an enum kept as its 1-based int value: value 1 is ordinal 0.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }

    /**
     * prefix followed by the number.
     */
    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }
}
