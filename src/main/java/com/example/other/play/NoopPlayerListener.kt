/*
 * Implements the four-integer callback with an empty body, ignoring every value.
 */
package com.example.other.play

import com.shuyu.gsyvideoplayer.f.d_2

object NoopPlayerListener : d_2 {
    override fun a(progress: Int, secondaryProgress: Int, currentPosition: Int, duration: Int) {
    }
}
