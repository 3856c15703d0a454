/*
 * Serializable record of one ranked user; every field is non-null and has no default, so each must
 * be supplied when constructing.
 */
package com.example.config.model

import java.io.Serializable

data class RankItem(
    val age: Int,
    val avatar: String,
    val charmValue: Int,
    val country: String,
    val gender: String,
    val nickname: String,
    val rank: Int,
    val udid: String,
    val userType: String,
    val girlOnlineStatus: String
) : Serializable
