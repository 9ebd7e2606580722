/*
 * Mutable holder for one provided service object.
 */
package app.util2;

/** What TaggedDispatcher kind 15 builds: a holder of the service its wrapped provider gives. */
public final class DependencyHolder {
    public Object appService;
}
