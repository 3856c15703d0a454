package com.example.config.log.umeng.log

object ProductConst {
    /**
     * Product label constant; not used in these files.
     */
    val productName: String = "video_chat"

    /** The channel of calls started from a live room. */
    fun liveRoom(): String = "live_room"
}
