/*
 * Process-wide executor reached through newInstance. Tasks run through addExecuteTask, and
 * shutdown stops new work while already submitted tasks finish.
 */
package com.jallevel.yijianapp.work.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池（单例），执行图片下载、上传等后台任务
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private ExecutorService executor;

    private ThreadPoolManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Because the LinkedBlockingQueue is unbounded, extra tasks wait in the queue once cores+1
        // threads are busy. For example, 4 cores run 5 tasks at once.
        executor = new ThreadPoolExecutor(cores + 1, cores * 2 + 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 取得线程池；关闭过则重新创建
     */
    public static synchronized ThreadPoolManager newInstance() {
        // A shut-down pool is replaced with a new one, so callers should fetch the instance again
        // rather than keep an old reference.
        if (instance == null || instance.executor.isShutdown()) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable runnable) {
        // A null task is ignored instead of being passed to execute.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * 关闭线程池，已提交的任务会执行完
     */
    public void shutdown() {
        executor.shutdown();
    }
}
