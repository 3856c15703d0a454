package com.example.config.config

/**
 * The types of the live room's messages (IMCommonModel.type).
 */
object IMType {
    /**
     * These strings are compared with the message type as is, so spelling and case matter.
     */
    fun liveMessage() = "liveMessage"
    fun userEnter() = "userEnter"
    fun userLeave() = "userLeave"
    fun liveStart() = "liveStart"
    fun liveEnd() = "liveEnd"
    fun giftValueUpdate() = "giftValueUpdate"
}
