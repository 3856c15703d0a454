/*
 * Wraps one non-null url string and holds nothing else.
 */
package com.example.config.model

data class PayOrderModel(
    val url: String
)
