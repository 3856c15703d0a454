/*
 * Flat Serializable record for one live-room event that mixes room, sender, text and gift payloads
 * with room counters, so any of them may be unset.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class IMLiveRoomData : Serializable {
    var roomId: String? = null

    var roomInfo: RoomInfo? = null //   	房间信息，加入房间时后服务器返回房间拉流，推流信息
    var liveUserInfo: UserInfo? = null //  用户进直播，出直播时返回的用户信息
    var liveUserNum: Int = 0 // 当前房间用户数
    var messageType: String? = null
    var senderInfo: UserInfo? = null
    var textMessage: TextMessage? = null
    var giftMessage: GiftMessage? = null
    var liveId: Int = 0 // 房间id，观众进入，退出房间,点赞，送礼，开启直播时返回该房间id： 当前直播id
    var hotNum: Int = 0 //  直播间热度
    var giftNum: Int = 0 //   直播间礼物数量
    /**
     * Stored as a String, so compare the codes as text, such as "3".
     */
    var liveStatus: String? = null //    直播间直播状态,1.开始直播，2.直播过程中，3.直播结束
    var giftValues: Int = 0
}
