/*
 * Playback listener that connects the video player's events to PlayVideoNewActivity and to the
 * shared CommonConfig state. H clears isPlayAllowed, leaves the call by a path chosen from
 * callMode, and makes the blur overlay visible. L pauses SoundManager after the base handling. g0
 * sets up a started call: the chat input, timers chosen by callMode, room and play flags, layouts
 * and the unlock type. It then starts the free timer.
 */
package com.example.other.play

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.base.SoundManager
import com.example.config.clickWithTrigger
import com.example.config.view.CannotInputEditText
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.f.b

class PlaybackCallback(private val activity: PlayVideoNewActivity) : b() {

    override fun H(s: String?, vararg objects: Any) {
        CommonConfig.getInstance().isPlayAllowed = false
        // payVideo opens the rating screen with false, freeVideo closes the chat, and any other
        // mode finishes the activity.
        when (activity.callMode) {
            "payVideo" -> PlayVideoNewActivity.forwardShowRating(
                activity,
                activity.channelId,
                false
            )

            "freeVideo" -> PlayVideoNewActivity.forwardChatClose(activity)
            else -> activity.finish()
        }
        // The network check and the opaque blur overlay run after every branch, and the base
        // handling runs last.
        PlayVideoNewActivity.forwardNetworkCheck(activity)
        activity.findViewById<ImageView>(R.id.live_blur)?.alpha = 1.0f
        super.H(s, *objects)
    }

    override fun L(s: String?, vararg objects: Any) {
        // The base handling runs first, then the sound is paused.
        super.L(s, *objects)
        SoundManager.getInstance().pause()
    }

    override fun g0(s: String?, vararg objects: Any) {
        val chatList = CommonConfig.getInstance().chatListWhenVideoCall
        // Runs only when callMode2 is in chatListWhenVideoCall and isRecharged is still false. A
        // null callMode2 is matched as an empty string, and a null list skips the block. Setting
        // isRecharged afterwards keeps later calls from repeating this while the flag stays true.
        if (chatList?.contains(activity.callMode2 ?: "") == true && !activity.isRecharged) {
            val editFake = activity.findViewById<CannotInputEditText>(R.id.edit_fake)
            editFake?.visibility = View.VISIBLE
            // Clicks on the read-only edit box go to an EditTextClickAction built with this
            // callback.
            activity.findViewById<CannotInputEditText>(R.id.edit_fake)?.clickWithTrigger(block = EditTextClickAction(this)
            )
            activity.chatQuota?.loadHistoryDefault(activity.callMode2)
            activity.isRecharged = true
        }
        CommonConfig.getInstance().currentRoomId = activity.channelId

        activity.showPlayLayout()
        when (activity.callMode) {
            "blurVideo" -> {
                // The delay is playSec converted to milliseconds. For example, playSec 15 gives
                // 15000 ms, and a missing videoCallBean gives 0.
                PlayVideoNewActivity.runDelayedAction(
                    activity,
                    (activity.videoCallBean?.playSec ?: 0) * 1000L,
                    VideoCallPauseAction(this)
                )
                activity.findViewById<ImageView>(R.id.isFree)?.visibility = View.INVISIBLE
            }

            "freeVideo" -> {
                // freeVideo schedules the blur countdown instead and shows the isFree badge, which
                // the other modes hide.
                PlayVideoNewActivity.runDelayedAction(
                    activity,
                    (activity.videoCallBean?.playSec ?: 0) * 1000L,
                    BlurCountdownAction(this)
                )
                activity.findViewById<ImageView>(R.id.isFree)?.visibility = View.VISIBLE
            }

            else -> {
                activity.findViewById<ImageView>(R.id.isFree)?.visibility = View.INVISIBLE

            }
        }
        SoundManager.getInstance().pause()
        // isPlayAllowed is the same flag that H clears, so it is true only after a start that was
        // not followed by H.
        CommonConfig.getInstance().isPlayAllowed = true
        CommonConfig.getInstance().isRoomStatusActive = true
        RxBus.get().post("REFRESH_SHOW_AND_RECOMMEND", "s")
        val gsyVideoPlayer =
            activity.findViewById<ConstraintLayout>(R.id.connect_layout)
        // If the connecting layout is still visible, it is swapped for the play layout.
        if (gsyVideoPlayer?.visibility == View.VISIBLE) {
            activity.findViewById<ConstraintLayout>(R.id.connect_layout)?.visibility = View.GONE
            val constraintLayout =
                activity.findViewById<ConstraintLayout>(R.id.play_layout)
            constraintLayout?.visibility = View.VISIBLE
        }
        // m receives false only for chatGirl, and true for every other callMode2, null included.
        if ("chatGirl" == activity.callMode2) {
            GSYVideoManager.instance().m(false)
        } else {
            GSYVideoManager.instance().m(true)
        }
        // When girl is null, the author key becomes the string "null", because Kotlin's toString
        // on a null value returns "null".
        CommonConfig.getInstance()
            .updateUnlockType(
                activity.girl?.authorId.toString(),
                PlayVideoNewActivity.unlockType
            )
        // The start time is recorded before the call check is forwarded.
        activity.lastUpdateTime = System.currentTimeMillis()
        PlayVideoNewActivity.forwardCallCheck(activity)
        // The base handling completes before the free timer starts.
        super.g0(s, *objects)
        activity.startFreeTimer()
    }
}
