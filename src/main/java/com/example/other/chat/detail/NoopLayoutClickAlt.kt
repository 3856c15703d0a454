/*
 * Second layout click action with an empty body; invoking it changes nothing.
 */
package com.example.other.chat.detail

import android.widget.LinearLayout

object NoopLayoutClickAlt : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {}
}
