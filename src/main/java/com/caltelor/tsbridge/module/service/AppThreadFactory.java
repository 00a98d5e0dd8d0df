/*
 * Creates Android Handlers, plain named threads and one shared scheduled executor. The handler
 * overloads all end in createHandler(Looper, Callback), and the two shorter ones use the main
 * looper. createThread without a name takes a number from a process-wide counter, giving
 * Public-Thread-1, Public-Thread-2 and so on. POOL is built when the class loads and runs
 * scheduled work on a core of two daemon threads, numbered by their own counter.
 */
package com.caltelor.tsbridge.module.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
public class AppThreadFactory {

    public static final Handler createHandler() {
        return createHandler(Looper.getMainLooper(), null);
    }

    public static final Handler createMainHandler(Handler.Callback callback) {
        return createHandler(Looper.getMainLooper(), callback);
    }

    public static final Handler createHandler(Looper loop, Handler.Callback callback) {
        return new Handler(loop, callback);
    }

    /**
     * incrementAndGet hands out 1 first and keeps ids unique across concurrent callers.
     */
    private static final AtomicInteger ThreadFactoryId = new AtomicInteger(0);

    // Thread factory

    public static final Thread createThread(Runnable runnable) {
        return createThread(runnable, "Public-Thread-" + getThreadId());
    }

    public static final Thread createThread(Runnable runnable, String threadName) {
        return new Thread(runnable, threadName);
    }

    public static final int getThreadId() {
        return ThreadFactoryId.incrementAndGet();
    }

    //定时任务

    public static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, new ThreadFactory() {

        private final AtomicInteger id = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = createThread(r, "Public-ScheduledExecutorService-" + id.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
}
