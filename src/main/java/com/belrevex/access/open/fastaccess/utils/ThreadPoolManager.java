package com.belrevex.access.open.fastaccess.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's thread pool holder: one cached pool shared by all background work.
 */
public class ThreadPoolManager {
    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }
}
