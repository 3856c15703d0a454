/*
 * Serializable bundle of a CallVideo and Girl entries; hasLog is its only mutable field.
 */
package com.example.config.model

import java.io.Serializable

data class VideoNew(
    val callVideo: CallVideo,
    val count: Int,
    val itemList: List<Girl>,
    var hasLog: Boolean,
) : Serializable
