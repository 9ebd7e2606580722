package ads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds a lazily shared thread pool and its sizes. The executor field is volatile so a pool
 * published by one thread is seen fully by others.
 */
public final class ExecutorHolder
{
	public int coreSize;
	public volatile ThreadPoolExecutor executor;
	public int maxSize;
	
	/**
	 * Runs the task on the pool, creating the pool with coreSize and maxSize the first time.
	 */
	public void execute(Runnable task)
	{
		ThreadPoolExecutor pool = executor;
		if(pool == null)
		{
			synchronized(this)
			{
				pool = executor;
				if(pool == null)
				{
					pool = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
					executor = pool;
				}
			}
		}
		pool.execute(task);
	}
}
