/*
 * Turns the checked report radio button into a reason string. The string is written into a Ref
 * holder shared with whoever created this listener, so the latest choice replaces any earlier one.
 */
package com.example.other.chat.detail

import android.widget.RadioGroup
import com.example.other.R
import kotlin.jvm.internal.Ref

/**
 * 举报类型选择监听器
 */
class ReportTypeCheckedListener(private val selectedReason: Ref.ObjectRef<String>) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.sexy -> {
                selectedReason.element = "sexy"
            }
            R.id.religion -> {
                selectedReason.element = "religion"
            }
            R.id.violence -> {
                selectedReason.element = "violence"
            }
            R.id.fake -> {
                selectedReason.element = "fake"
            }
            else -> {
                selectedReason.element = "other"
            }
        }
    }
}
