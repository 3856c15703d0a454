package com.example.config.config

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A queue of tasks run by threadCount named worker threads, in the order they were given. A worker
 * left idle for idleTimeoutMs ends, and a new one starts with the next task.
 */
class ThreadPool(threadCount: Int, idleTimeoutMs: Long, private val name: String) :
    ThreadPoolExecutor(threadCount, threadCount, idleTimeoutMs, TimeUnit.MILLISECONDS, LinkedBlockingQueue()) {
    init {
        // Core size equals the maximum, so without this the idle workers would never end.
        allowCoreThreadTimeOut(true)
        // Every worker thread gets the same name. The queue is unbounded, so tasks are never
        // rejected for lack of room.
        setThreadFactory { runnable -> Thread(runnable, name) }
    }
}
