package com.example.config.view

/**
 * Implementers must define all three callbacks; none has a default.
 */
interface PageSelectedListener {

    fun onCancel()

    fun onStateChanged(isDrag: Boolean, state: Int)

    fun onResult(position: Int, success: Boolean)

}
