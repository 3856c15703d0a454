/*
 * Immutable, serializable record of one ad switch entry, with every field required and non-null.
 */
package com.example.config.model

import java.io.Serializable

data class AdMobSwitch(
        val adNum: Int,
        val app: String,
        val id: Int,
        val ifShow: Boolean,
        val placements: List<String>,
        val platform: String,
        val times: Int,
        val type: String
): Serializable
