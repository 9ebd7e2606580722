/*
 * Stand-in for a retry of the Google Mobile Ads SDK's bundled network stack (the SDK is not
 * served): the request retried and the arguments handed to its listener. Only the members
 * TaskRunnable kind 11 uses.
 */
package net;

public final class RetryTask {
    public final Request request;
    private final Object args;

    public RetryTask(Request request, Object args) {
        this.request = request;
        this.args = args;
    }

    public Object getArgs() {
        return args;
    }
}
