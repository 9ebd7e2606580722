/*
 * Carries only the clicked download's task id.
 */
package events;

/**
 * The user opened a finished download from its notification.
 */
public final class TaskClickEvent {
    public final long taskId;

    public TaskClickEvent(long taskId) {
        this.taskId = taskId;
    }
}
