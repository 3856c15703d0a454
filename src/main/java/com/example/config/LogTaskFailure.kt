/*
 * Runnable that logs a task's exception, printed as null when there is none.
 */
package com.example.config

import com.google.android.gms.tasks.Task

internal class LogTaskFailure(private val task: Task<*>) : Runnable {
    override fun run() {
        AppLogger.log("Failed GP services:${task.exception}")
    }
}
