/*
 * Stand-in for an internal of firebase-common (not served): the executor registrar whose thread
 * checks app.tasks.SettingsAction kinds 0 and 1 hold, under the name the app's code casts to.
 */
package app.tasks;

public final class FirebaseThreadFactory {
}
