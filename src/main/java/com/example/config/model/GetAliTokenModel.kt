/*
 * Pairs an integer code and message with a GetAliTokenResult payload, all serializable together.
 */
package com.example.config.model

import java.io.Serializable

class GetAliTokenModel(
    val code: Int,
    val msg: String,
    val data: GetAliTokenResult
) : Serializable {}
