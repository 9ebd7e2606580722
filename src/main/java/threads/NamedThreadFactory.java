/*
 * Creates threads with a name and daemon flag fixed at construction, for anywhere a ThreadFactory
 * is accepted. In mode 0, every thread gets the same name.
 */
package threads;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory
  implements ThreadFactory
{
  public final int mode;
  public final String name;
  public final boolean daemon;
  
  public NamedThreadFactory(String paramString, int paramInt, boolean paramBoolean)
  {
    this.mode = paramInt;
    this.name = paramString;
    this.daemon = paramBoolean;
  }
  
  public final Thread newThread(Runnable paramRunnable)
  {
    // mode 0 builds the thread here, any other mode delegates to the okhttp helper
    switch (this.mode)
    {
    case 0:
    {
      // Throws NullPointerException for a null name instead of creating the thread.
      Intrinsics.checkNotNull(this.name, "$name");
      Thread thread = new Thread(paramRunnable, this.name);
      thread.setDaemon(this.daemon);
      return thread;
    }
    default:
      // A new okhttp factory is built on every call and used for just this one thread.
      return Util.threadFactory(this.name, this.daemon).newThread(paramRunnable);
    }
  }
}
