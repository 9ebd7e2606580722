/*
 * Mutable waiter node: thread and next are volatile so a value set by one thread is seen by others
 * walking the stack.
 */
package futures;

/**
 * A waiting thread's node in a future's waiter stack, as the atomic helpers of AdHelper set its
 * thread and link its next node.
 */
public final class AppContext
{
	public volatile Thread thread;
	public volatile AppContext next;
}
