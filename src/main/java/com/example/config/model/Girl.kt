/*
 * Describes one profile, with serializable nested Voice and AvatarBean types. Identity rests on
 * authorId, whose getter falls back to udid when the stored id is empty, and equals and hashCode
 * both read through that getter. The avatarList getter substitutes a one-item placeholder list for
 * null or empty, so readers always get at least one item.
 */
package com.example.config.model

import com.example.config.model.gift.GiftInfo
import java.io.Serializable
import java.util.ArrayList

class Girl : Serializable{
    var resourceList: List<Video>? = null
    class Voice(var voiceUrl: String, var duration: Long) : Serializable
    /**
     * Avatar url.
     */
    var avatar: String? = null
    var nickname: String? = null
    var age = 0
    var locale: String? = null
    var status: String? = null
    var latestMsgWithUser: ChatItem? = null
    var description: String? = null
    var gender: String = "female"
    /**
     * Per-instance fallback holding one AvatarBean with a blank url and 0x0 size, handed out by
     * avatarList's getter.
     */
    var emptyList:ArrayList<AvatarBean> = ArrayList<AvatarBean>().also {
        it.add(AvatarBean("", 0, 0))
    }
    var avatarList: ArrayList<AvatarBean>? = null
        get() {
            // After the Boolean constructor the field is null, so a read returns emptyList.
            return if (field.isNullOrEmpty()) {
                emptyList
            } else {
                field
            }
        }

    var resource: Video? = null
    /**
     * Defaults to "0", which is not empty, so the udid fallback applies only after an empty string
     * is assigned.
     */
    var authorId: String = "0"
        get() {
            return if (field.isNullOrEmpty()) {
                udid
            } else {
                field
            }
        }
        set(value) {
            field = value
        }
    var udid: String = ""
    var type: String = ""
    var video = false

    /**
     * 没有解锁的默认都是false 联系方式
     */
    var unLockWhatsappNum = false
    var locked = false
    var distance = 0
    var showFree = false
    var likeCount = 0
    var followCount = 0
    var whatsAppNum: String? = null
    var liked = false
    var girlOnlineStatus: String? = null
    var replyRate = 0
    var coverReady = false
    var activeTime = 0L

    var isAdItem = false

    var voice: Voice? = null
    var emojiRes: Int = 0 //动效来源位置
    var showSelfRank: Boolean? = null

    var taskResult:String? = null
    var living:Boolean = false
    var giftInfo: GiftInfo.GiftInfoBean? = null
    var charmValue = 0
    var level = 0

    constructor(
        authorId: String,
        avatar: String,
        authorNickName: String
    ) {
        this.authorId = authorId
        // Wrapping the avatar in a list with 0x0 size makes avatarList return it instead of the
        // fallback.
        avatarList = ArrayList<AvatarBean>().apply {
            this.add(AvatarBean(avatar,0,0))
        }
        this.nickname = authorNickName
    }

    constructor(
        authorId: String,
        authorNickName:String
    ) {
        this.authorId = authorId
        this.nickname = authorNickName
    }

    constructor(isAdItem: Boolean) {
        this.isAdItem = isAdItem
    }

    constructor(
        authorId: String,
        avatar: String,
        authorNickName: String,
        age: Int,
        authorlocale: String,
        authorDesc: String
    ) {
        this.authorId = authorId
        avatarList = ArrayList<AvatarBean>().apply {
            this.add(AvatarBean(avatar,0,0))
        }
        this.nickname = authorNickName
        this.age = age
        this.locale = authorlocale
        this.description = authorDesc
    }



    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Girl) {
            // Two profiles with empty stored ids compare by udid, since both sides go through the
            // getter.
            if (other.authorId != null && authorId != null) {
                return other.authorId == authorId
            } else false
        } else false
    }

    override fun hashCode(): Int {
        // The value counts as blank when the stored id is whitespace-only, or when it is empty and
        // udid is blank as well.
        return if (!authorId.isNullOrBlank()) {
            try {
                // A String id never casts to Int, so this always falls back to the string hash
                authorId as Int
                authorId.toInt()
            } catch (e: Exception) {
                authorId.hashCode()
            }
        } else if (!udid.isNullOrBlank()) {
            udid.hashCode()
        } else {
            // Every profile whose id and udid are both blank hashes to 0.
            0
        }
    }
    class AvatarBean(var url: String ,var height:Int , var width:Int):Serializable
}
