package com.example.config

import android.util.Log
import android.widget.Toast

/**
 * The app's log: log writes to logcat only, show tells the user in a toast, error does both.
 * Callable from any thread; toasts are posted to the main thread.
 */
object AppLogger {
    private const val TAG = "App"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun show(msg: String) {
        // An empty message never shows a toast, though error still writes it to the log.
        if (msg.isNotEmpty()) {
            // A toast has to be shown from the main thread. The application context lets it show
            // without an activity.
            ThreadUtils.runOnMainThread { Toast.makeText(AppContextProvider.getContext(), msg, Toast.LENGTH_SHORT).show() }
        }
    }

    fun error(msg: String) {
        Log.e(TAG, msg)
        show(msg)
    }
}
