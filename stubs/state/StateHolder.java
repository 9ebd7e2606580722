/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an empty stored state (misc.SharedHelper kind 24 provides
 * one; factories.DefaultFactory makes it as the default instance).
 */
package state;

public final class StateHolder extends BaseState {
}
