/*
 * Immutable, serializable response carrying a ConfigData payload with code and message.
 */
package com.example.config.model

import java.io.Serializable

data class ConfigModel(
    val `data`: ConfigData,
    val code: Int,
    val msg: String
) : Serializable
