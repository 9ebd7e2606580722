/*
 * Only logs: the Throwable goes to Log.e under the FilesList tag with its stack trace, and nothing
 * is rethrown.
 */
package files;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs an error of the files list's event subscription; the list keeps what it shows. */
public final class FileScanErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Log.e("FilesList", "event error", throwable);
    }
}
