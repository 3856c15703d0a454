/*
 * Serializable label pairing an id and name with a separate display name.
 */
package com.example.config.model

import java.io.Serializable

data class Tag(
    val id:Int,
    val name:String,
    val showName:String,
):Serializable
