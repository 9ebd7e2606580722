package app.crypto;

/**
 * Outlined string helpers the compiled code shares.
 */
public final class RegexBuilder {
    private RegexBuilder() {
    }

    /**
     * text followed by suffix.
     */
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }
}
