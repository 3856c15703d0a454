/*
 * Layout click action with an empty body, so invoking it has no effect.
 */
package com.example.other.chat.detail

import android.widget.LinearLayout

object NoopLayoutClick : (LinearLayout) -> Unit {
    override fun invoke(it: LinearLayout) {}
}
