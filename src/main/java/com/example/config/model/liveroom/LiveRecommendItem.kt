/*
 * One recommended room card with room, streamer, viewer count, description, cover and status, all
 * nullable except the count.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveRecommendItem : Serializable {
    var roomInfo: RoomInfo? = null
    var streamerInfo: UserInfo? = null
    var liveUserNum: Int = 0
    var livingDesc: String? = null
    var liveCover: String? = null
    var liveStatus: String? = null
}
