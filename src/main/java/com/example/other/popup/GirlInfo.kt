/*
 * Holds a girl's profile, filled from either a Girl or a VideoCallBean. Both update methods
 * overwrite a field only when the source value is non-null, except age, which is always copied.
 * Setters are private, so only these two methods change state.
 */
package com.example.other.popup

import com.example.config.model.Girl
import com.example.config.model.VideoCallBean

/**
 * 女生资料信息，可由 Girl 或 VideoCallBean 更新
 */
class GirlInfo{
    var age = 0
        private set
    var nickname: String? = null
        private set
    /**
     * "0" and "female" stay in place until a source supplies a value.
     */
    var authorId = "0"
        private set
    private val defaultAvatarList = ArrayList<Girl.AvatarBean>()
    var avatarList: ArrayList<Girl.AvatarBean>? = null
        private set
        get() {
            if (!field.isNullOrEmpty()) {
                return field
            }
            return defaultAvatarList
        }
    var description: String? = null
        private set
    var gender = "female"
        private set
    var locale: String? = null
        private set

    init {
        defaultAvatarList.add(Girl.AvatarBean("", 0, 0))
    }

    fun updateFromGirl(girl: Girl) {
        nickname = girl.nickname ?: nickname
        age = girl.age
        authorId = girl.authorId ?: authorId
        avatarList = girl.avatarList ?: avatarList
        description = girl.description ?: description
        gender = girl.gender ?: gender
        locale = girl.locale ?: locale
    }

    fun updateFromVideoCall(videoCallBean: VideoCallBean) {
        nickname = videoCallBean.nickname ?: nickname
        age = videoCallBean.age
        authorId = videoCallBean.girlId ?: authorId
        avatarList = videoCallBean.avatarList ?: avatarList
        description = videoCallBean.desc ?: description
        gender = videoCallBean.gender ?: gender
        locale = videoCallBean.locale ?: locale
    }
}
