/*
 * Serializable item holding a clip's cover, play URL, size, duration in seconds and delay, plus a
 * Girl.
 */
package com.example.config.model

import java.io.Serializable

data class VideoCallListItem(
    val cover: String,
    val delayTime: Int, // 延时时间
    val duration: Int, // 视频时长 秒
    val girlInfo: Girl, // 女主信息
    val height: Int,
    val playUrl: String, // 播放链接
    val videoId: Int,
    val width: Int
) : Serializable
