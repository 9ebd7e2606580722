package app.util2;

/**
 * A value that may be missing: Some holds a String, None (one shared instance) holds nothing.
 */
public abstract class Option {
}
