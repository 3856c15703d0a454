/*
 * Does nothing when invoked; it serves as an empty no-argument callback.
 */
package com.example.other.play

object PassiveAction : () -> Unit {
    override fun invoke() {
    }
}
