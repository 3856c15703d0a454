/*
 * Two string constants naming call stages, so callers compare the same text.
 */
package com.example.config.config

object CallState {
    val connecting = "connecting"
    val calling = "calling"
}
