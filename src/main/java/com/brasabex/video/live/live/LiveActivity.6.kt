package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.RemoteDataSource
import com.example.config.view.keyboard.KeyboardListener
import com.brasabex.video.live.R
import com.willy.ratingbar.RotationRatingBar
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

// Live call screen: call-end and call-start reporting,
// the rating dialog, the hang-up countdown and pausing the call.
class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var callTimer2: CountDownTimer? = null

    private var balanceTimer: CountDownTimer? = null
    private val giftList = ArrayList<GiftModel>()

    private var videoCallBean: VideoCallBean? = null
    private var callConnected2 = false

    private var callStartTime2: Long = 0

    /**
     * Sends the call-end event. The duration is measured from callStartTime2, so that field must
     * hold the call start time in epoch milliseconds.
     */
    private fun reportCallEnd() {
        val property = JSONObject()
        // The end time is read once, before the JSON is built, so the duration does not include
        // the time spent filling the properties.
        val endTime = System.currentTimeMillis()
        try {
            // If videoCallBean or a nested field is null, JSONObject.put with a null value drops
            // the key instead of writing null.
            property.put("msg", videoCallBean?.girlId)
            property.put("library", videoCallBean?.videoCallType)
            property.put("roomid", videoCallBean?.roomInfo?.roomId)
            property.put("source_channel", "video_chat")
            property.put("streamid", videoCallBean?.roomInfo?.streamId)
            property.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            // Integer division truncates to whole seconds: 125400 ms becomes 125.
            property.put("duration_time", (endTime - callStartTime2) / 1000)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END, property)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the call-start event with the same identifiers as the call-end event, except the
     * duration.
     */
    private fun reportCallStart() {
        val property = JSONObject()
        try {
            property.put("msg", videoCallBean?.girlId)
            property.put("library", videoCallBean?.videoCallType)
            property.put("roomid", videoCallBean?.roomInfo?.roomId)
            property.put("streamid", videoCallBean?.roomInfo?.streamId)
            property.put("source_channel", "video_chat")
            property.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START, property)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun applyStateTwo() {
        showExitPopup(2)
    }

    private fun showRatingDialog(isShort: Boolean) {
        // A Dialog cannot be shown on an activity that is finishing or destroyed, so this returns
        // before building one.
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            val dialog = Dialog(this)
            val p = LayoutInflater.from(this).inflate(com.example.other.R.layout.rate_pop, null)
            dialog.setContentView(p)
            // A short call makes the dialog non-cancelable and hides close, so only a valid submit
            // dismisses it.
            if (isShort) {
                dialog.setCancelable(false)
            }
            dialog.window?.setBackgroundDrawable(null)
            // Subtracting 0 dp leaves the full screen width.
            dialog.window?.attributes?.width =
                (CommonConfig.getInstance().screenWidth - AutoSizeUtils.dp2px(AppContextProvider.getContext(), 0f))
            dialog.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            // Runs on every dismiss path, whether close, back or submit. For "freeZego" it also
            // cancels callTimer and sets firstLoad before resetting the call UI.
            dialog.setOnDismissListener {
                when (callType) {
                    "freeZego" -> {
                        callTimer?.cancel()
                        firstLoad = true
                        resetCallUi()
                    }
                    else -> {
                        resetCallUi()
                    }
                }
            }

            if (isShort) {
                p?.findViewById<View?>(com.example.other.R.id.close)?.visibility = View.GONE
            } else {
                p?.findViewById<View?>(com.example.other.R.id.close)?.let {
                    it.clickWithTrigger {
                        dialog.dismiss()
                    }
                }
            }

            val tvGirlName = p?.findViewById<TextView?>(R.id.girl_name)
            val tip = p?.findViewById<TextView?>(R.id.tip)
            val rating = p?.findViewById<RotationRatingBar?>(R.id.rating)
            val rate1T = p?.findViewById<LinearLayout?>(R.id.rate1)
            val rate2T = p?.findViewById<LinearLayout?>(R.id.rate2)
            val rate1Img = p?.findViewById<ImageView?>(R.id.rate1_img)
            val rate2Img = p?.findViewById<ImageView?>(R.id.rate2_img)
            val rateMsg = p?.findViewById<EditText?>(R.id.edit_msg)
            val subBtn = p?.findViewById<AppCompatButton?>(R.id.sub_btn)
            val girlIcon = p?.findViewById<ImageView?>(R.id.girl_icon)
            // Submitted as "like" unless the user taps the second option.
            var rateType = "like"

            tvGirlName?.setText(videoCallBean?.nickname)
            tip?.setText("Please rate this girl and your rate is quite important.")
            rate1T?.let {
                it.clickWithTrigger {
                    rate1Img?.setImageDrawable(getDrawable(R.drawable.rate_12))
                    rate2Img?.setImageDrawable(getDrawable(R.drawable.rate_21))
                    rateType = "like"
                }
            }
            rate2T?.let {
                it.clickWithTrigger {
                    rate1Img?.setImageDrawable(getDrawable(R.drawable.rate_11))
                    rate2Img?.setImageDrawable(getDrawable(R.drawable.rate_22))
                    rateType = "diss"
                }
            }
            // Only the first avatar URL is loaded. The girlIcon!! throws if the layout has no
            // girl_icon view.
            if (!(videoCallBean?.avatarList.isNullOrEmpty())) {
                AvatarCacheManager.getInstance()
                    .loadAvatar(
                        videoCallBean?.avatarList?.get(0)?.url,
                        videoCallBean?.girlId,
                        videoCallBean?.avatarList,
                        girlIcon!!,
                        RequestOptions().transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
                        DrawableTransitionOptions.withCrossFade()
                    )
            }
            subBtn?.let {
                it.clickWithTrigger {
                    val rateValue = rating!!.rating
                    // Needs at least one star. rateType only ever holds "like" or "diss", so the
                    // blank check never rejects.
                    if (rateValue > 0 && !rateType.isNullOrBlank()) {
                        val property = JSONObject()
                        try {
                            property.put(PropertyKeys.getClickName(), "submit")
                            property.put(PropertyKeys.getClickElement(), "BUTTON")
                            property.put(PropertyKeys.getClickAction(), "CLOSE")
                            property.put("page_url", "video_chat")
                            property.put("rating", rateValue)
                            property.put("source_channel", "video_chat")
                            property.put("author_id_str", videoCallBean?.girlId)
                            property.put("task_name", "chatGril_rating")
                            property.put(PropertyKeys.getLibrary(), lastMessage)
                            SensorLogHandler.getInstance().trackClick(property)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        RemoteDataSource.submitRating(
                                videoCallBean?.girlId ?: "",
                                rating!!.rating,
                                rateType,
                                rateMsg?.text?.toString(),
                                lastMessage
                            )
                        dialog.dismiss()
                    } else {
                        // An invalid submit only logs, and the dialog stays open.
                        AppLogger.log("Please select star before commit~")
                    }
                }
            }
            // The dialog is shown through a post on loading_hung_out. If that view is absent, the
            // dialog is never shown and the rating-shown event is never sent.
            findViewById<ImageView?>(R.id.loading_hung_out)?.post {
                try {
                    dialog.show()
                    val property = JSONObject()
                    try {
                        property.put("page_url", "video_chat")
                        property.put("source_channel", "video_chat")
                        property.put("author_id_str", videoCallBean?.girlId)
                        property.put(PropertyKeys.getLibrary(), lastMessage)
                        // This event is tracked only after show() returns without throwing.
                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHATGIRL_RATING, property)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun startHangUpTimer() {
        // Cancels any earlier countdown so that only one timer can reveal the hang-up buttons.
        callTimer2?.cancel()
        if (CommonConfig.getInstance().showStopConnect > 0) {
            // showStopConnect is in seconds. For example, 5 gives 5000 ms, and the hang-up buttons
            // appear when the countdown finishes.
            callTimer2 = object : CountDownTimer(
                CommonConfig.getInstance().showStopConnect * 1000L,
                1000
            ) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    ThreadUtils.runOnMainThread {
                        findViewById<ImageView>(R.id.loading_hung_out).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.live_hung_out).visibility = View.VISIBLE
                        findViewById<ImageView?>(R.id.loading_hung_out)?.requestLayout()
                    }
                }
            }
            callTimer2?.start()
        } else {
            // With no positive delay, the hang-up buttons are shown immediately.
            findViewById<ImageView>(R.id.loading_hung_out).visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.loading_hung_out)?.requestLayout()
            findViewById<ImageView>(R.id.live_hung_out).visibility = View.VISIBLE
        }
    }


    /**
     * Pauses the video view, stops playback and the local publish, then cancels the balance
     * countdown.
     */
    private fun pauseCall() {
        val video = findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
        video?.onVideoPause()
        stopPlayback()
        stopLocalPublish()
        balanceTimer?.cancel()
    }

}
