/*
 * Response envelope wrapping a list of AuthorDataItem with a code and message.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorMsgListModel(
    val `data`: List<AuthorDataItem>,
    val code: Int,
    val msg: String
) : Serializable
