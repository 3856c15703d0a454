/*
 * Generic envelope pairing a payload of any type with a type string.
 */
package com.example.config.model

data class IMCommonModel<T>(
    val data :T,
    val type :String
)
