/*
 * Cleans a user-typed name and picks an unused one in the folder. Unlike
 * FileNameUtils.uniqueFileName, it does not check for .downloadpart files.
 */
package app.util2;

import java.io.File;

/**
 * Makes a typed file name usable in a folder: characters a file name cannot hold become '_', and a
 * name already taken gets " (1)", " (2)", ... before its extension.
 */
public final class NameResolver {
    private NameResolver() {
    }

    public static String resolve(String name, String directory) {
        // Each of \ / : * ? " < > | becomes '_', and surrounding spaces are trimmed afterwards.
        String clean = name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        if (!new File(directory, clean).exists()) {
            return clean;
        }
        // A dot at index 0 does not start an extension, so ".nomedia" becomes ".nomedia (1)".
        int dot = clean.lastIndexOf('.');
        String base = dot > 0 ? clean.substring(0, dot) : clean;
        String extension = dot > 0 ? clean.substring(dot) : "";
        int n = 1;
        String candidate;
        // Numbering starts at 1 and counts up until a name is free; for example, "clip.mp4" taken
        // gives "clip (1).mp4".
        do {
            candidate = base + " (" + n + ")" + extension;
            n++;
        } while (new File(directory, candidate).exists());
        return candidate;
    }
}
