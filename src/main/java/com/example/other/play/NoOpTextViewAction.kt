/*
 * Shared (TextView) -> Unit action, reached through INSTANCE, that leaves the given TextView
 * unchanged.
 */
package com.example.other.play

import android.widget.TextView

internal class NoOpTextViewAction : (TextView) -> Unit {
        companion object {
            val INSTANCE =
                NoOpTextViewAction()
        }
        override fun invoke(view: TextView) {}
    }
