/*
 * Retries showing the keyboard through KeyboardHelper when InputMethodManager reports that it
 * stayed or became hidden. The null handler means results arrive on an arbitrary thread.
 */
package com.example.config

import android.os.Bundle
import android.os.ResultReceiver
import android.view.inputmethod.InputMethodManager
import com.example.config.view.keyboard.KeyboardHelper

class ShowSoftInputResultReceiver : ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardHelper.showSoftInputAgain()
        }
    }
}
