/*
 * Callback with a single run method taking no arguments and returning nothing.
 */
package app.crypto;

public interface VoidCallback {
    void run();
}
