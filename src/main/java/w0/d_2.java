package w0;

/**
 * A type DelegatingHandler answers to (its kind 28 holds a software keyboard controller, w0.d0_2 or
 * g2.y_2); the first commit calls no member through it.
 */
public interface d_2 {
}
