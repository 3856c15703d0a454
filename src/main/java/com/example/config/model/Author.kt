/*
 * Immutable, serializable author profile; its tagList holds Tag values, which must also be
 * Serializable to serialize it.
 */
package com.example.config.model

import java.io.Serializable

data class Author(
        val avatar: String,                 //头像地址
        val channel: String,
        val description: String,
        val followed: Boolean,              //是否关注
        val id: Int,
        val link: String,
        val nickname: String,
        val tagList: List<Tag>,
        val username: String
): Serializable
