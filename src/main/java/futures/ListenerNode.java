/*
 * Pairs a Runnable with the Executor to run it on. Task and executor are fixed at construction,
 * while next stays mutable for linking and is null on a new node.
 */
package futures;

import java.util.concurrent.Executor;

/**
 * A listener's node in a future's listener stack: the task, the executor it runs on, and the
 * next node.
 */
public final class ListenerNode
{
	public final Runnable task;
	public final Executor executor;
	public ListenerNode next;
	
	public ListenerNode(Runnable task, Executor executor)
	{
		this.task = task;
		this.executor = executor;
	}
}
