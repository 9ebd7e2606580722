/*
 * Has no behaviour of its own; b and c are read and written directly.
 */
package q3;

/**
 * A poolable holder of two references (b, c); the pool clears both before keeping it for reuse.
 */
public class c_2 {
    public Object b;
    public Object c;
}
