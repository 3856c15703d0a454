/*
 * Pairs one changed user with a viewer count; unlike most siblings, it is not Serializable.
 */
package com.example.config.model.liveroom

class LiveUserChange {
    var liveUserInfo: UserInfo? = null
    var liveUserNum: Int = 0
}
