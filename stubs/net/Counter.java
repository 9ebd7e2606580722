/*
 * Stand-in for a counter of the Google Mobile Ads SDK's bundled network stack (the SDK is not
 * served); TaskRunnable kind 9 bumps it. Only the member that caller uses.
 */
package net;

public final class Counter {
    public int count;
}
