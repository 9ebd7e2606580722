/*
 * Stand-in for an internal of Firebase Sessions (not served), under the name the app's code calls:
 * the installations handle the session event publisher holds (app.flow.SamplingGate).
 */
package app.flags;

public final class FeatureFlags {
}
