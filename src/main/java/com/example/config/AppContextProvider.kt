package com.example.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The application context for code that has none at hand, and which activity is in front.
 * App.onCreate calls init before anything else.
 */
class AppContextProvider {
    companion object {
        /**
         * Reading it before init throws UninitializedPropertyAccessException.
         */
        private lateinit var app: Application
        /**
         * Goes up on each start and down on each stop, so it is above 0 only while some activity
         * is started.
         */
        private var startedActivities = 0

        /** The activity last resumed, or null once it pauses. */
        var currentActivity: Activity? = null
            private set

        /** Starts tracking this application's activities; none of them has started yet. */
        fun init(application: Application) {
            app = application
            startedActivities = 0
            currentActivity = null
            // The callbacks only see activities started after this call, which is why init runs
            // first in App.onCreate.
            application.registerActivityLifecycleCallbacks(Tracker)
        }

        @JvmStatic
        fun getContext(): Context = app

        /** True while at least one of the app's activities is started. */
        fun isForeground(): Boolean = startedActivities > 0
    }

    private object Tracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }
        override fun onActivityPaused(activity: Activity) {
            // The check stops a late pause of another activity from clearing the one now in front.
            if (currentActivity === activity) currentActivity = null
        }
        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
