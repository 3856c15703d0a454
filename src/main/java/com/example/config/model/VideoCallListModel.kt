/*
 * Serializable list of VideoCallListItem entries; count is stored apart from itemList.size.
 */
package com.example.config.model

import java.io.Serializable

data class VideoCallListModel(
    val count: Int,
    val itemList: List<VideoCallListItem>
) : Serializable
