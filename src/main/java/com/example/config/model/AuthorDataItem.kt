/*
 * Immutable serializable record linking one author id to one link string.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorDataItem(
    val authorId: Int,
    val link: String
) : Serializable
