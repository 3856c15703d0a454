package com.example.config.log.umeng.log

object ProductConst {
    /**
     * Product label constant; not used in these files.
     */
    val productName: String = "video_chat"
}
