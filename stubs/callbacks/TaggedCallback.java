/*
 * Stand-in for Firebase Sessions' schedule callback (firebase-sessions is not served): kind 19 is
 * the callback app.dispatch2.TaggedDispatcher.sendSessionEvent schedules its event with; a failed
 * schedule is only logged.
 */
package callbacks;

import android.util.Log;

import com.google.android.datatransport.TransportScheduleCallback;

public final class TaggedCallback implements TransportScheduleCallback {
    public final int kind;

    public TaggedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
        if (error != null) {
            Log.e("FirebaseSessions", "Error logging Session Event", error);
        }
    }
}
