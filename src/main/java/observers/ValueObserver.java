/*
 * A base class for an observer of one key; subclasses implement onChanged.
 */
package observers;

/**
 * Watches one key of a value source: value is the last value handed over, and onChanged is told
 * each new one (TaskRunner kind 11).
 */
public abstract class ValueObserver {
    public Object key;
    public Object value;

    public abstract void onChanged(Object key, Object value);
}
