package app.jobs;

/**
 * A job among the elements of a list; SettingsCallback 20 keeps an element only when it is one.
 */
public interface JobElement {
}
