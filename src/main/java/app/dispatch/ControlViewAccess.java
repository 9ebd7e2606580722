/*
 * Reads private fields of one StyledPlayerControlView by name through LibraryAccess, once, at
 * construction, and keeps them for a caller that handles progress. The flags and references are a
 * snapshot: later changes in the view don't reach them, while e() and removeCallbacks act on the
 * live view.
 */
package app.dispatch;

import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.Formatter;

/**
 * The fields of an exoplayer StyledPlayerControlView that its progress reset (DispatchRunnable
 * kind 22) reads: P attached to a window, Q scrubbing, y the position text, A and B the text's
 * builder and formatter, z the time bar, C the progress update action. V is the class's table of
 * playback speeds.
 */
final class ControlViewAccess {
    /**
     * A static field, so it is read with a null target when this class loads. If the field is
     * missing, class initialization fails with ExceptionInInitializerError.
     */
    static final float[] V = (float[]) app.misc.LibraryAccess.get(null, StyledPlayerControlView.class, "PLAYBACK_SPEEDS");

    final StyledPlayerControlView view;
    final boolean P;
    final boolean Q;
    final TextView y;
    final StringBuilder A;
    final Formatter B;
    final TimeBar z;
    final Runnable C;

    ControlViewAccess(StyledPlayerControlView view) {
        this.view = view;
        // Field.get boxes a boolean field, and the cast unboxes it into the final flag.
        this.P = (Boolean) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "isAttachedToWindow");
        this.Q = (Boolean) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "scrubbing");
        this.y = (TextView) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "positionView");
        this.A = (StringBuilder) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "formatBuilder");
        this.B = (Formatter) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "formatter");
        this.z = (TimeBar) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "timeBar");
        this.C = (Runnable) app.misc.LibraryAccess.get(view, StyledPlayerControlView.class, "updateProgressAction");
    }

    boolean e() {
        return view.isVisible();
    }

    void removeCallbacks(Runnable action) {
        view.removeCallbacks(action);
    }
}
