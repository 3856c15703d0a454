/*
 * A data class, so equals, hashCode and copy use all four fields; liveId defaults to 0.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class RoomInfo(
    var roomId: String,
    var streamId: String,
    var streamUrl: String,
    var liveId: Int = 0
) : Serializable
