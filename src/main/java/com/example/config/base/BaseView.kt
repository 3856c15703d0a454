package com.example.config.base

/**
 * A view of the presenter pattern: it holds its presenter, which a presenter hands over through onResult.
 */
interface BaseView<T> {
    var presenter: T

    fun onResult(result : T) {
        presenter = result
    }
}
