/*
 * Serializable profile of a live-room user that also carries room stats; strings default to null
 * and numbers to 0.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class UserInfo : Serializable {
    var udid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var gender: String? = null
    var age: Int = 0
    var country: String? = null
    /**
     * Nullable Boolean, so null stays distinct from false and must be checked before unboxing.
     */
    var followed: Boolean? = null //    是否关注直播主播
    var hotNum: Int = 0 //    直播间热度
    var giftNum: Int = 0 //    直播间礼物数量
    var giftValues: Int = 0 //    直播间礼物价值
}
