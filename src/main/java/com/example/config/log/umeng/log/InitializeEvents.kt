/*
 * Exposes two fixed event-name strings, for an initialization start and its result, through
 * read-only getters over private constants.
 */
package com.example.config.log.umeng.log

object InitializeEvents {

    val initializeStart: String
        get() = InitializeEvents.INITIALIZE_START

    val initializeResult: String
        get() = InitializeEvents.INITIALIZE_RESULT

    private const val INITIALIZE_START: String = "INITIALIZE_START"
    private const val INITIALIZE_RESULT: String = "INITIALIZE_RESULT"
}
