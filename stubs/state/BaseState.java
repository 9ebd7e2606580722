package state;

/**
 * Stand-in for the Google Mobile Ads SDK's base state object (the SDK is not served here);
 * session.SessionState extends it and no member of it is used.
 */
public abstract class BaseState {
}
