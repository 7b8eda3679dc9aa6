/*
 * Runs tasks on a ThreadPoolExecutor built lazily from the stored sizes and keep-alive, and builds
 * a new one whenever none exists or the current one has been shut down.
 */
package com.brariro.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper
{
  private int corePoolSize;
  private long keepAliveTime;
  private ThreadPoolExecutor executor;
  private int maxPoolSize;

  public ThreadPoolHelper(int paramInt1, int paramInt2, long paramLong)
  {
    this.corePoolSize = paramInt1;
    this.maxPoolSize = paramInt2;
    this.keepAliveTime = paramLong;
  }

  private synchronized void ensureExecutor()
  {
    // Pool arguments are checked only here, so bad sizes or a negative keep-alive throw
    // IllegalArgumentException on the first execute rather than in the constructor; keepAliveTime
    // is read as milliseconds.
    if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated())
    {
      TimeUnit timeUnit = TimeUnit.MILLISECONDS;
      // The queue is unbounded, so once corePoolSize threads are busy, new tasks wait in it
      // instead of starting extra threads.
      LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<Runnable>();
      ThreadFactory threadFactory = Executors.defaultThreadFactory();
      // Tasks the executor rejects are dropped without an exception.
      ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
      this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime, timeUnit, linkedBlockingQueue, threadFactory, discardPolicy);
    }
  }

  public void execute(Runnable runnable)
  {
    ensureExecutor();
    this.executor.execute(runnable);
  }
}
