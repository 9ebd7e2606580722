package util;

/**
 * File name helpers for downloads.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Replaces the characters a file system rejects in a name (\ : * ? " < > | and control
     * characters) with '_' and trims the ends; '/' is kept, so a path keeps its folders. Null stays
     * null.
     */
    public static String sanitizeName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\:*?\"<>|\\p{Cntrl}]", "_").trim();
    }
}
