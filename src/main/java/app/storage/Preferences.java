/*
 * Static helper that makes sure a file's parent folder exists before the file is written.
 */
package app.storage;

import java.io.File;
import java.io.IOException;

/** File helpers of the ads SDK's signal store (CallableTask kind 4), under the name the code uses. */
public final class Preferences {
    private Preferences() {
    }

    /** Makes sure the folder file is written into exists. */
    public static void prepare(File file) throws IOException {
        // A bare file name has no parent, so there is nothing to create.
        File parent = file.getParentFile();
        // The second isDirectory check covers a folder that appears between the first check and
        // mkdirs, where mkdirs returns false even though the folder now exists.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Cannot create folder " + parent);
        }
    }
}
