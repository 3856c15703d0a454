/*
 * Plain class rather than data class, so equality is by reference; holds Video items, a count and
 * one Girl.
 */
package com.example.config.model

import java.io.Serializable

class VideoListModel(
    val count: Int,
    val itemList: List<Video>,
    val girlInfo: Girl,
): Serializable
