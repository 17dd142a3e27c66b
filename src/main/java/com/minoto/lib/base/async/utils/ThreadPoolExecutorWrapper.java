/*
 * ThreadPoolExecutor that wraps each command passed to execute so the worker thread running it is
 * renamed with a "qlove-" prefix, its current name and the command's toString. The four
 * constructors only pass their arguments to the matching ThreadPoolExecutor constructors.
 */
package com.minoto.lib.base.async.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorWrapper extends ThreadPoolExecutor {
    public ThreadPoolExecutorWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public ThreadPoolExecutorWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public ThreadPoolExecutorWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public ThreadPoolExecutorWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }


    @Override
    public void execute(Runnable command) {
        // A null command is silently ignored instead of raising the NullPointerException that
        // ThreadPoolExecutor would throw.
        if (command != null) {
            // The name is taken now, so it reflects the command's toString at submission time, not
            // when it runs.
            super.execute(new RunnableWrapper(command, command.toString()));
        }

    }

    // renames the worker thread with a "qlove-" prefix and the task name before running it
    static class RunnableWrapper implements Runnable {

        Runnable runnable;
        String name;

        RunnableWrapper(Runnable runnable, String name) {
            this.runnable = runnable;
            this.name = name;
        }

        @Override
        public void run() {
            if (runnable != null) {
                String name = Thread.currentThread().getName();
                // Pool threads are reused, so the prefix check stops repeated renaming and a
                // thread keeps the name from its first task; for example, pool-1-thread-1 running
                // task A becomes qlove-pool-1-thread-1-A and keeps that name while running task B.
                if (!name.startsWith("qlove-")) {
                    Thread.currentThread().setName("qlove-" + name + "-" + this.name);
                }
                runnable.run();
            }

        }
    }
}
