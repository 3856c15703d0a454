package com.example.config

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times as the screens show them.
 */
object TimeFormatter {

    /** A date and time, e.g. "2026-12-12 21:30" (VIP expiry, coin log). */
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    /** The clock time, e.g. "21:30" (notifications). */
    fun formatShort(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))

    /** A remaining time as a countdown, "HH:mm:ss". */
    fun formatTime(millis: Long): String {
        // A negative remaining time shows as 00:00:00. Hours are not capped at 24, so 90061000 ms
        // gives "25:01:01". Locale.US keeps the digits ASCII.
        val seconds = millis.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** A call's length in seconds as "mm:ss". */
    fun formatDuration(seconds: Int): String =
        String.format(Locale.US, "%02d:%02d", seconds.coerceAtLeast(0) / 60, seconds.coerceAtLeast(0) % 60)

    /** True when millis falls on today's date. */
    fun isSameDay(millis: Long): Boolean {
        // Both calendars use the default time zone, so "today" follows the device's zone.
        // Comparing the year as well keeps the same day of another year from matching.
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The time left, in ms, until the next free spin once the counted free spins are used: the start of the
     * next day. It is -1 only when a free spin is due now, which the count alone decides here.
     */
    fun getFreeSpinTime(): Long {
        // Adding the day before zeroing the fields gives the start of tomorrow, not of today.
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Always positive, since tomorrow's midnight is ahead of now. For example, at 21:30 it is
        // 2.5 h, which is 9000000 ms.
        return tomorrow.timeInMillis - System.currentTimeMillis()
    }
}
