/*
 * Creates one fixed-size executor on the first call, under the class lock, and returns that same
 * executor on every later call.
 */
package com.minoto.lib.base.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's one pool for background work (Rx's io scheduler runs on it).
 */
public class QuLoveThreadPool {

    /**
     * Twice the cores, at least four: 8 cores give 16 and 1 core gives 4.
     */
    private static final int SIZE = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
    private static ThreadPoolExecutor threadPool;

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                Thread thread = new Thread(r, "qulove-pool-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            // Core and max are equal and the queue is unbounded, so extra tasks wait instead of
            // adding threads. The core timeout lets every idle thread end after 30 seconds.
            threadPool = new ThreadPoolExecutor(SIZE, SIZE, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), factory);
            threadPool.allowCoreThreadTimeOut(true);
        }
        return threadPool;
    }
}
