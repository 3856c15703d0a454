/*
 * Steps RechargeImageButton's countdown with the main looper's clock. A positive duration shows as
 * hh:mm:ss, and when it runs out or the offer is bought the button falls back to the Coins label.
 * A negative duration never starts counting.
 */
package com.example.config.view

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeImageButtonTest {
    @Test
    fun countsTheOfferDownUntilItEndsOrIsBought() {
        val button = RechargeImageButton(RuntimeEnvironment.getApplication())
        button.setCountDown(3_000)
        assertTrue(button.isCountingDown)
        assertEquals("00:00:03", button.text.toString())

        // Idling 3.5 s passes the 3 s end, leaving room for the final tick.
        ShadowLooper.idleMainLooper(3_500, TimeUnit.MILLISECONDS)
        assertFalse(button.isCountingDown)
        assertEquals("Coins", button.text.toString())

        button.setCountDown(60_000)
        button.onSpecialBought()
        assertFalse(button.isCountingDown)
        assertEquals("Coins", button.text.toString())

        button.setCountDown(-1)
        assertFalse(button.isCountingDown)
    }
}
