/*
 * Contract for receiving a named event with its Bundle of parameters.
 */
package app.reporting;

import android.os.Bundle;

/** Receives a named event with its parameters (DownloadDatabase.logEvent). */
public interface EventListener {
    void handleEvent(Bundle params, String name);
}
