package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Looks like an input field but takes no input: a tap on it opens the real input elsewhere.
 */
class CannotInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    init {
        // Without focus the soft keyboard never opens, while a tap still reaches click listeners.
        isFocusable = false
        isFocusableInTouchMode = false
        isCursorVisible = false
        // A null key listener also blocks typing from hardware keys.
        keyListener = null
    }
}
