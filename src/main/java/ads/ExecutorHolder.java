package ads;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Holds a lazily shared thread pool and its sizes. The executor field is volatile so a pool
 * published by one thread is seen fully by others.
 */
public final class ExecutorHolder
{
	public int coreSize;
	public volatile ThreadPoolExecutor executor;
	public int maxSize;
}
