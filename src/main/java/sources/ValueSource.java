/*
 * Holds the latest value in a volatile field, so that reads on other threads see the newest write.
 */
package sources;

/**
 * A value its observers are brought up to (TaskRunner kind 11): currentValue is the latest one.
 */
public class ValueSource {
    public volatile Object currentValue;
}
