/*
 * Stand-in for an internal of Firebase Sessions (not served), under the name the app's code calls:
 * the session event publisher's type (app.flow.SamplingGate).
 */
package app.flow;

public interface EventPublisher {
}
