/*
 * Defines an Option subclass with no fields, exposing a shared NONE instance.
 */
package app.util2;

public final class None extends Option {
    public static final None NONE = new None();
}
