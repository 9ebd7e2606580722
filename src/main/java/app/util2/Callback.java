/*
 * Declares a single action that takes no arguments and returns nothing.
 */
package app.util2;

public interface Callback {
    void execute();
}
