/*
 * Flat, serializable summary of one profile, with a numeric authorId unlike Girl's string id.
 */
package com.example.config.model

import java.io.Serializable

data class GirlInfo(
    val activeTime: Int,
    val authorId: Int,
    val avatar: String,
    val distance: Int,
    val locked: Boolean,
    val nickname: String,
    val status: String
) : Serializable
