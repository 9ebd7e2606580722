/*
 * The events of one back gesture: start, progress, cancel, and the final invoke that completes the
 * back action.
 */
package ui.backgesture;

import androidx.activity.BackEventCompat;

public interface BackCallback {
    void invoke();
    void start(BackEventCompat backEvent);
    void progress(BackEventCompat backEvent);
    void cancel();
}
