package com.example.config.config

/**
 * Where a page was entered from, as the live room and the analytics events are told.
 */
object AppConstants {
    /**
     * These path strings are sent unchanged, so renaming one changes what the live room and
     * analytics receive.
     */
    const val LIVE_ENTER_FROM_RECOMMEND = "/recommend"
    const val livePageUrl = "/live"
    const val pageSource = "/like"
}
