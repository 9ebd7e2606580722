/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): a step run on the callback executor that gives back a value.
 */
package app.transfer;

public interface x_2 {
    Object run_2();
}
