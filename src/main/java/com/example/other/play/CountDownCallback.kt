/*
 * CountDownTimer that runs l1 milliseconds with a tick every l2 milliseconds. It calls
 * finishAction once when it finishes, and its ticks do nothing.
 */
package com.example.other.play

import android.annotation.SuppressLint
import android.os.CountDownTimer

class CountDownCallback(
        private val finishAction: () -> Unit,
        delay:Long,
        l1: Long, l2: Long
    ) : CountDownTimer(l1, l2) {

        override fun onFinish() {
            finishAction()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
        }
    }
