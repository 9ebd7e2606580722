/*
 * Static string helpers that each build text with a StringBuilder. Some return the builder so the
 * caller can keep appending, and others return the finished string.
 */
package app.crypto;

/**
 * Outlined helpers for trimming characters off both ends of a string and for starting a builder.
 */
public final class QuoteStripper {

    private QuoteStripper() {
    }

    /**
     * Starts a builder holding both values, for the caller to finish.
     */
    public static StringBuilder append(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Starts a builder with prefix, value and suffix, for the caller to finish:
     * buildMessage(7, "a ", " b") holds "a 7 b".
     */
    public static StringBuilder buildMessage(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /**
     * Drops fromEnd characters at the end and start characters at the front: strip(1, 1, "(1:05)")
     * gives "1:05", and strip(1, 0, "a.com/") gives "a.com".
     */
    public static String strip(int fromEnd, int start, String s) {
        // substring needs 0 <= start <= length - fromEnd. For example, strip(3, 0, "ab") asks for
        // substring(0, -1) and throws StringIndexOutOfBoundsException, and a null s throws
        // NullPointerException.
        return s.substring(start, s.length() - fromEnd);
    }

    /**
     * Appends the number and the suffix to the builder and returns its text.
     */
    public static String appendAndBuild(StringBuilder sb, long value, String suffix) {
        // This writes into the caller's builder, so sb keeps the appended text afterwards:
        // appendAndBuild(new StringBuilder("size "), 12L, " B") returns "size 12 B" and leaves sb
        // holding that text.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The four parts joined in order.
     */
    public static String concat(String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * The error thrown when a listener is still registered: it names the next one left.
     */
    public static IllegalStateException errorFor(java.util.Iterator it) {
        // it.next() advances the iterator; on an iterator with nothing left it throws
        // NoSuchElementException instead of returning this error.
        return new IllegalStateException("Listener still registered: " + it.next());
    }
}
