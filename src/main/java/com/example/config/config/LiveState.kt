/*
 * Two string constants for a live session's ended and ongoing states.
 */
package com.example.config.config

object LiveState {
    val liveEnd = "LiveEnd"
    val living = "Living"
}
