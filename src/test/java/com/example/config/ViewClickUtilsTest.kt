/*
 * Pins down the throttle that clickWithTrigger puts on a view. It uses the main looper's clock,
 * which under Robolectric moves only when the test idles it.
 */
package com.example.config

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewClickUtilsTest {
    @Test
    fun ignoresClicksWithinTheTriggerTimeOfTheLastOneThatRan() {
        val view = View(RuntimeEnvironment.getApplication())
        var runs = 0
        view.clickWithTrigger { runs++ }

        view.performClick()
        view.performClick()
        assertEquals(1, runs)

        ShadowLooper.idleMainLooper(599, TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(1, runs)

        // Reaching 600 ms after the click that ran lets the next one through, so the trigger time
        // is exactly 600 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(2, runs)
    }
}
