package com.example.config

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Weak keys let a discarded view drop its entry. Each view has its own last-click time.
 */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * The app's one click helper: runs block on a click, and ignores the clicks that follow within
 * time milliseconds of the last one that ran, so a double tap opens a screen or spends coins once.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[this]
        // The time is recorded only when block runs, so ignored taps do not extend the window.
        // elapsedRealtime is unaffected by wall-clock changes.
        if (last == null || now - last >= time) {
            lastClickTimes[this] = now
            block(this)
        }
    }
}
