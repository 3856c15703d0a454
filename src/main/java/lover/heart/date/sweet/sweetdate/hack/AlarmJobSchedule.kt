/*
 * Runs as a scheduled job that, every time it starts, schedules the same job for itself again.
 * Once started, it keeps coming back roughly every five to ten seconds while any network is
 * available. The other lifecycle overrides only call through to the base class or return fixed
 * values.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Intent
import lover.heart.date.sweet.sweetdate.utils.AppLogger

class AlarmJobSchedule : JobService() {
    override fun onCreate() {
        super.onCreate()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val jobScheduler = getSystemService("jobscheduler") as JobScheduler
        val componentName = ComponentName(this, AlarmJobSchedule::class.java)

        // The id is always 123, so each schedule call replaces the pending copy instead of adding
        // another. The job waits at least 5000 ms and is forced to run by 10000 ms. Network type 1
        // is NETWORK_TYPE_ANY. The backoff is 3000 ms with policy 0, which is linear.
        val jobInfo = JobInfo.Builder(123, componentName).run {
            setMinimumLatency(5000)
            setOverrideDeadline(10000)
            setRequiredNetworkType(1)
            setRequiresCharging(false)
            setRequiresDeviceIdle(false)
            setPersisted(false)
            setBackoffCriteria(3000, 0)
            build()
        }

        jobScheduler.schedule(jobInfo)
        AppLogger.logger.logInfo("Alarm JobSchedule start")

        // Returning true tells the system the job's work is still in progress after this method
        // returns.
        return true
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
