/*
 * Does nothing when invoked; it serves as an empty no-argument callback.
 */
package com.example.other.play

object IdleAction : () -> Unit {
    override fun invoke() {
    }
}
