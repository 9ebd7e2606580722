/*
 * A single mapping function that may throw any checked exception.
 */
package mapping;

/** The function of a mapping step over a future's value (app.ui.UiUtils.scheduleTask). */
public interface Mapper {
    Object apply(Object value) throws Exception;
}
