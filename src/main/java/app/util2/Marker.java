/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package app.util2;

public interface Marker {
}
