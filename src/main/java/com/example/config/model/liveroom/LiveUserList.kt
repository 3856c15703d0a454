/*
 * A viewer list plus a separately stored count, so the two can differ.
 */
package com.example.config.model.liveroom

import java.io.Serializable
import java.util.ArrayList

class LiveUserList : Serializable {
    var liveUserList: ArrayList<UserInfo>? = null
    var liveUserNum = 0
}
