/*
 * Serializable response wrapper whose code, msg and data are all nullable yet have no defaults.
 */
package com.example.config.model

import java.io.Serializable

data class RoomStatus(
    var code: Int?,
    var msg: String?,
    var data: RoomStatusData?
) : Serializable
