package com.example.config.base

/**
 * Single-method callback that delivers a result of type T.
 */
interface BaseView<T> {
    fun onResult(result : T)
}
