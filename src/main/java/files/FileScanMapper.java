/*
 * Maps each File of a delete stream to its absolute path, which a relative File gets from the
 * working directory.
 */
package files;

import java.io.File;

import io.reactivex.functions.Function;

/** The path a deleted file is reported under. */
public final class FileScanMapper implements Function<File, String> {
    @Override
    public String apply(File file) {
        return file.getAbsolutePath();
    }
}
