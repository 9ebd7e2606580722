/*
 * Reads a DefaultTimeBar constant once, when the class loads, and calls the bar's private
 * stopScrubbing by name with the cancelled flag. A missing constant makes class initialization
 * fail.
 */
package app.dispatch;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * An exoplayer DefaultTimeBar's posted end of a key scrub (DispatchRunnable kind 21): L is the
 * delay in ms after which the bar posts it, d(cancelled) the bar's own stopScrubbing.
 */
final class TimeBarAccess {
    static final int L = ((Number) app.misc.LibraryAccess.get(null, DefaultTimeBar.class, "STOP_SCRUBBING_TIMEOUT_MS")).intValue();

    final DefaultTimeBar bar;

    TimeBarAccess(DefaultTimeBar bar) {
        this.bar = bar;
    }

    void d(boolean cancelled) {
        app.misc.LibraryAccess.call(bar, DefaultTimeBar.class, "stopScrubbing", boolean.class, cancelled);
    }
}
