/*
 * Bundles a live room snapshot on entry: room, streamer, status text, current users and messages;
 * reference fields start null and the viewer count starts at 0.
 */
package com.example.config.model.liveroom

import java.util.ArrayList

class EnterLive {
    var roomInfo: RoomInfo? = null
    var streamerInfo: UserInfo? =
        null //           直播主播信息，如果未进行身份认证则为空，若已认证则，获得数据说明
    var liveStatus: String? =
        null//    表示用户上次直播状态
    var officialMsg: String? =
        null//   	上次直播信息，如果未进行身份认证则为空
    var liveUserList: ArrayList<UserInfo>? = null//  直播内用户列表
    var liveMessageList: ArrayList<LiveMessage>? = null// 直播内留言列表
    var liveUserNum: Int =
        0//   	当前直播内的观众数量数量
}
