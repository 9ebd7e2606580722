/*
 * Stand-in for an internal of a library that is not served here: the result holder ResultHandler
 * kind 2 completes with no value when the call failed. f stores the value.
 */
package ce;

public final class d_2 {
    public Object value;

    public void f(Object value) {
        this.value = value;
    }
}
