/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): a step run on the callback executor that may fail with an IOException.
 */
package app.transfer;

public interface x0_2 extends ThrowingRunnable {
}
