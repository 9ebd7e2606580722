/*
 * A functional interface, so steps can be passed as lambdas, as e does when it hands one to c.
 */
package b5;

/**
 * A step the event store runs on what it hands over (its database in a transaction, or a cursor
 * of a query), giving back the step's result.
 */
public interface g_2 {
    Object apply(Object input);
}
