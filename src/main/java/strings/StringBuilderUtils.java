/*
 * Edits a StringBuilder in place, either deleting every match of a substring or stripping the
 * surrounding whitespace.
 */
package strings;

/**
 * In-place edits of a StringBuilder, used while parsing hosts file lines.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Removes every occurrence of text from builder. */
    public static void removeAll(StringBuilder builder, String text) {
        // An empty text would match at the same index forever, so the method returns at once.
        if (text.isEmpty()) {
            return;
        }
        int index = builder.indexOf(text);
        while (index >= 0) {
            builder.delete(index, index + text.length());
            // The search resumes at the deletion point and text before it is not scanned again, so
            // removing "ab" from "aabb" leaves "ab".
            index = builder.indexOf(text, index);
        }
    }

    /** Drops leading and trailing whitespace from builder. */
    public static void trim(StringBuilder builder) {
        // Trailing whitespace is cut first, so "  ab " becomes "  ab" and then "ab".
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.setLength(end);
        int start = 0;
        while (start < end && Character.isWhitespace(builder.charAt(start))) {
            start++;
        }
        builder.delete(0, start);
    }
}
