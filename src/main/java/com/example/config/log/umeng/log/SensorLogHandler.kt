/*
 * Queues analytics events on a ThreadPool executor and sends each one through SensorsLogSender
 * from that executor. The public track methods only wrap their arguments in a Runnable and return,
 * so callers do not wait for sending. The inner Runnables read the handler's context and its
 * first-run caches. One shared instance is handed out by getInstance and is built by a holder
 * object on first access.
 */
package com.example.config.log.umeng.log

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.config.PrefStore
import com.example.config.config.ThreadPool
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class SensorLogHandler {
    /**
     * Built with the 60-second MAX_TASK_TIMEOUT and the ui-log-handler thread name; every track
     * method goes through this executor.
     */
    private val executor: ThreadPool = ThreadPool(1, MAX_TASK_TIMEOUT, THREAD_NAME)
    /**
     * Read once when the handler is built; each Runnable dereferences it with !!, so it must be
     * non-null when an event is sent.
     */
    private val context: Context? = AppContextProvider.getContext()

    /**
     * Null until first read from PrefStore; after that it mirrors the stored has_active flag, so
     * later launches skip the preference read.
     */
    private var activeCache: Boolean? = null
    private var launchedCache: Boolean? = null

    /**
     * The caller's params object is mutated later on the executor by adding task_name, so the
     * caller should not keep modifying it after this call.
     */
    fun trackTask(task: SensorsLogConst.Tasks, params: JSONObject) {
        executor.execute(TaskRunnable(task, params))
    }

    fun trackPageShow(pageUrl: String) {
        executor.execute(PageShowRunnable(pageUrl))
    }

    /**
     * Sends params exactly as given, without adding page_url.
     */
    fun trackPageShowWithParams(params: JSONObject) {
        executor.execute(PageShowRunnable(params))
    }

    fun trackCardShow(params: JSONObject) {
        executor.execute(CardShowRunnable(params))
    }

    fun trackClick(params: JSONObject) {
        executor.execute(ClickRunnable(params))
    }

    fun trackLaunch() {
        executor.execute(LaunchRunnable())
    }

    /**
     * Routes through the shared instance rather than this one, so the event lands on the
     * singleton's executor whichever object is called.
     */
    fun trackRequestTime(costTime: String) {
        val props = JSONObject()
        try {
            props.put("cost_time", costTime)
            getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_TIME_LOG, props)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The holder object defers building the handler until getInstance is first called, and object
     * initialization constructs it exactly once.
     */
    private object SingletonHolder {
        val handler: SensorLogHandler = SensorLogHandler()
    }

    private inner class TaskRunnable(
        private val task: SensorsLogConst.Tasks,
        private val params: JSONObject,
    ) : Runnable {
        override fun run() {
            try {
                // Adds the task name into the caller's JSONObject itself, so the map sent next
                // also carries task_name.
                params.put(PropertyKeys.taskName, task.str)
                SensorsLogSender.send(context!!, SensorsLogSender.Events.TASK, params)
                if (debugMode) {
                    // Debug-only dump of every key=value pair, including the task name added
                    // above.
                    val keys = params.keys()
                    val sb = StringBuilder()
                    while (keys != null && keys.hasNext()) {
                        val k = keys.next()
                        val v = params[k]
                        sb.append(k).append("=").append(v).append("\n\t")
                    }
                    Log.d(TAG, "[task]: ${task.str} values: \n\t${sb}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // In debug mode the failure is rethrown on the executor thread; otherwise it is
                // only printed and the event is dropped.
                if (debugMode) throw RuntimeException(e)
            }
        }
    }

    /**
     * Each constructor fills exactly one field. run sends params when it was given, and otherwise
     * wraps pageUrl under the page_url key.
     */
    private inner class PageShowRunnable : Runnable {
        private var pageUrl: String? = null
        private var params: JSONObject? = null

        constructor(pageUrl: String) {
            this.pageUrl = pageUrl
        }

        constructor(params: JSONObject) {
            this.params = params
        }

        override fun run() {
            try {
                if (params != null) {
                    SensorsLogSender.send(context!!, SensorsLogSender.Events.PAGE_SHOW, params!!)
                } else {
                    val data = JSONObject()
                    data.put(PropertyKeys.pageUrl, pageUrl)
                    SensorsLogSender.send(context!!, SensorsLogSender.Events.PAGE_SHOW, data)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                if (debugMode) throw RuntimeException(e)
            }
        }
    }

    private inner class CardShowRunnable(private val params: JSONObject) : Runnable {
        override fun run() {
            try {
                SensorsLogSender.send(context!!, SensorsLogSender.Events.CARD_SHOW, params)
                if (debugMode) {
                    Log.d(TAG, "[card show]: ${params}")
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                if (debugMode) throw RuntimeException(e)
            }
        }
    }

    private inner class ClickRunnable(private val params: JSONObject) : Runnable {
        override fun run() {
            try {
                SensorsLogSender.send(context!!, SensorsLogSender.Events.CLICK, params)
                if (debugMode) {
                    Log.d(TAG, "[card show]: ${params}")
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                if (debugMode) throw RuntimeException(e)
            }
        }
    }

    private inner class LaunchRunnable : Runnable {

        /**
         * Returns true only when has_active was not yet stored. For example, with nothing stored
         * the cache reads false, flips to true, the pref is written and true is returned; every
         * later call returns false.
         */
        @SuppressLint("ApplySharedPref")
        private fun markActiveOnce(): Boolean {
            if (activeCache == null) {
                activeCache = PrefStore.getBoolean(ACTIVE_KEY, false)
            }
            if (!activeCache!!) {
                if (debugMode) {
                    Log.i(TAG, ACTIVE_KEY)
                }
                // The cache is set before persisting, so later calls in this process return false
                // without touching PrefStore.
                activeCache = true
                PrefStore.putBoolean(ACTIVE_KEY, true)
                return true
            } else {
                return false
            }
        }

        /**
         * Same once-only pattern as markActiveOnce but keyed on has_launched; its result decides
         * is_start_new.
         */
        @SuppressLint("ApplySharedPref")
        private fun markLaunchedOnce(): Boolean {
            if (launchedCache == null) {
                launchedCache = PrefStore.getBoolean(LAUNCHED_KEY, false)
            }
            if (!launchedCache!!) {
                launchedCache = true
                PrefStore.putBoolean(LAUNCHED_KEY, true)
                return true
            } else {
                return false
            }
        }

        override fun run() {
            // The result is ignored; the call only persists has_active on the first run.
            markActiveOnce()
            val local: Locale
            // Computed before the try, so the launched flag is persisted even if building or
            // sending the event fails.
            val shouldCountMAU: Boolean = markLaunchedOnce()
            val jo = JSONObject()
            try {
                //获取本地语言和地区
                local = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24+ the first entry of the user's preferred locale list is used;
                    // older versions fall back to the single default locale.
                    LocaleList.getDefault()[0]
                } else {
                    Locale.getDefault()
                }
                // Country first, then language: a US English locale gives "US-en".
                val channel = local.country + "-" + local.language
                jo.put(PropertyKeys.launchSource, CommonConfig.channel)
                // Encoded as an integer: 1 on the first recorded launch, 0 afterwards.
                jo.put(PropertyKeys.isStartNew, if (shouldCountMAU) 1 else 0)
                jo.put("local", channel)
                SensorsLogSender.send(context!!, SensorsLogSender.Events.LAUNCH, jo)
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                if (debugMode) throw RuntimeException(e)
            }
        }
    }

    companion object {

        private const val ACTIVE_KEY = "has_active"
        private const val LAUNCHED_KEY = "has_launched"

        /**
         * 60 * 1000 milliseconds, which is 60 seconds, passed to the ThreadPool.
         */
        private const val MAX_TASK_TIMEOUT = 60 * 1000L

        private const val THREAD_NAME = "ui-log-handler"
        private val TAG = SensorLogHandler::class.java.simpleName

        private val debugMode = false

        /**
         * Both accessors return the same handler held by SingletonHolder.
         */
        fun getInstance(): SensorLogHandler {
            return SingletonHolder.handler
        }

        fun instance(): SensorLogHandler = getInstance()
    }

}
