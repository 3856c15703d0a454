/*
 * Keeps one job repeating: schedule() arms it to run 5 to 10 seconds later, and each onStartJob
 * call arms it again, so once started the chain continues without any other caller.
 */
package com.example.config.config

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class AlarmJobSchedule : JobService() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
    }

    // 每次执行时重新调度同一个任务
    override fun onStartJob(params: JobParameters): Boolean {
        schedule(this)
        return true
    }

    companion object {
        /** Arms the job: the app's start does, and each run re-arms it. */
        fun schedule(context: Context) {
            val scheduler = context.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            // The fixed ID 123 makes each call replace the pending job with that ID instead of
            // adding a second one; once the 10000 ms deadline passes, the job runs even if no
            // network is available.
            val builder = JobInfo.Builder(123, ComponentName(context, AlarmJobSchedule::class.java))
                    .setMinimumLatency(5000L)
                    .setOverrideDeadline(10000L)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .setPersisted(false)
                    .setBackoffCriteria(3000L, 0)
            val job = builder.build()
            scheduler.schedule(job)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
