package com.example.other.chat.list

/** What the message list asks of its presenter. */
interface RecommendCallback {
    /**
     * page counts from 0; page 0 also shows and stores the copy kept on this device.
     */
    fun loadMsgList(page: Int)
}
