/*
 * Holds one flag read from a JVM system property when the class loads.
 */
package tasks;

/** Settings of the future steps (app.ui.UiUtils). */
public final class TaskConstants {
    /** Whether a cancelled step keeps a cause for its cancellation (off unless the property is set). */
    public static final boolean flags = Boolean.getBoolean("tasks.cancellation_cause");

    /**
     * Not meant to be created.
     */
    private TaskConstants() {
    }
}
