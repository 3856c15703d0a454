package com.brasabex.video.live.live

import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.gift.GiftModel
import com.example.config.RemoteDataSource
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import com.zyyoona7.popup.b
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), KeyboardListener, ChatView<ChatPresenter> {
    private var filterPopup: b? = null
    private var callTimer: CountDownTimer? = null
    private var counter: Int = 0
    private var countDownTimer: CountDownTimer? = null
    private var disposable: Disposable? = null
    private val giftList = ArrayList<GiftModel>()

    private fun initViews() {
        findViewById<ConstraintLayout>(R.id.filter_language)?.setOnClickListener {
            pauseCallMedia()
            val jsonObject = JSONObject()
            try {
                jsonObject.put(PropertyKeys.clickName, "area")
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickAction, "OPEN")
                jsonObject.put("page_url", "live")
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            bridgeResumeState(this)
        }
        // Shows the first configured filter language and passes the same value to the presenter;
        // falls back to "All" when no language list is configured.
        val language = CommonConfig.getInstance().getFilterLanguages()?.get(0) ?: "All"
        findViewById<AppCompatTextView>(R.id.language)?.text = language
        getPresenter()?.setLanguage(language)

        findViewById<RecyclerView>(R.id.live_chat_list)?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.live_chat_list)?.setHasFixedSize(true)

        findViewById<EditText>(R.id.live_input_msg)?.let {
            it.setOnTouchListener { _, _ ->
                findViewById<EditText>(R.id.live_input_msg)?.isFocusable=true
                findViewById<EditText>(R.id.live_input_msg)?.isFocusableInTouchMode=true
                findViewById<EditText>(R.id.live_input_msg)?.requestFocus()
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // itself after focus is enabled here.
                return@setOnTouchListener false
            }

        }

        findViewById<ImageView>(R.id.live_gift_box)?.let {
            it.clickWithTrigger {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickName, "gift")
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickAction, "OPEN")
                    jsonObject.put("page_url", "live")
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                bridgeRefreshChat(this)
            }
        }

        findViewById<TextView>(R.id.blur_like)?.let {
            it.clickWithTrigger {
                mute(true)
                getPresenter().like()
            }
        }

        findViewById<TextView>(R.id.limit_msg)?.let {
            // An empty string stands in for the id when there is no current call object.
            it.clickWithTrigger { showNoCoinPopup(objectVideoCall?.girlId ?: "", objectVideoCall?.avatar, 1) }
        }

        findViewById<ImageView>(R.id.live_gift_box2)?.let {
            it.clickWithTrigger {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickName, "gift")
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickAction, "OPEN")
                    jsonObject.put("page_url", "live")
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                bridgeRefreshChat(this)
            }
        }

        findViewById<ImageView>(R.id.live_hung_out)?.let {
            it.clickWithTrigger {
                hangup()
            }
        }
        findViewById<ImageView>(R.id.iv_gold)?.let {
            it.clickWithTrigger {
                startActivity(
                    Intent(this@LiveActivity, AddActivity::class.java)
                )
            }
        }


        findViewById<ImageView>(R.id.loading_hung_out)?.let {
            it.clickWithTrigger {
                // The event is recorded before cancelCall() and the teardown below, while
                // objectVideoCall still holds the call type and id. if_charge is 0 in free mode
                // and 1 otherwise.
                val jsonBizData = JSONObject()
                try {
                    jsonBizData.put(PropertyKeys.clickElement, "BUTTON")
                    jsonBizData.put(PropertyKeys.clickName, "hang_up")
                    jsonBizData.put(PropertyKeys.clickAction, "HANG_UP")
                    jsonBizData.put("library", objectVideoCall?.videoCallType)
                    jsonBizData.put("author_id_str", objectVideoCall?.girlId)
                    jsonBizData.put("if_charge", if (checkFreeMode(this)) 0 else 1)
                    jsonBizData.put("page_url", "connecting")
                    SensorLogHandler.getInstance().trackClick(jsonBizData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cancelCall()
                bridgeRefreshCallInfo(this@LiveActivity)
                leaveRoom(objectVideoCall?.roomInfo?.roomId)
                resetCallUi()

                // Clearing the room timer and the blocked flag lets the next call start without
                // state left over from this one.
                objectRoomTimer?.cancel()
                objectRoomTimer = null
                objectBlocked = false
            }
        }

        findViewById<ImageView>(R.id.loading_back)?.let {
            it.clickWithTrigger { showExitPopup(1) }
        }

        findViewById<ImageView>(R.id.loading2_back)?.let {
            it.clickWithTrigger {
                refreshCallState(this@LiveActivity)
            }
        }
        // The outline only trims the preview once clipToOutline is set; 30F is the corner radius.
        findViewById<RoundTextureView>(R.id.live_user_camera).outlineProvider = RoundOutlineProvider(30F)
        findViewById<RoundTextureView>(R.id.live_user_camera).clipToOutline = true

        val jsonBizData = JSONObject()
        try {
            // The start-of-chat task event is sent with an empty payload.
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_START, jsonBizData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        lastActiveTime = System.currentTimeMillis()
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.let{
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // adapter is lateinit and is only assigned when this list exists; reading it before
            // then throws UninitializedPropertyAccessException.
            adapter= ChatTipAdapter(
                (R.layout.item_chat_tip_layout),null)
            it.adapter=adapter
            adapter.F(CommonConfig.getInstance().getChatTips())

            adapter.o0(object : com.chad.library.adapter.base.b.d_2 {
                override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Unit {
                    // The text is set before the send button is clicked, so sending picks up the
                    // tapped tip. The tip row and the list are then hidden.
                    findViewById<EditText>(R.id.live_input_msg)?.setText(adapter.Q()[position].toString())
                    findViewById<ImageView>(R.id.send)?.performClick()
                    findViewById<LinearLayout>(R.id.msg_tip)?.visibility=View.GONE
                    findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility=View.GONE
                }
            })
        }

        // Tapping the tip row shows the tip list again after a tip was sent.
        findViewById<LinearLayout>(R.id.msg_tip)?.clickWithTrigger {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility=View.VISIBLE
        }


    }

    lateinit var adapter: ChatTipAdapter

    /**
     * The leave request runs on the io scheduler. Its result is ignored. The empty error handler
     * stops RxJava from raising OnErrorNotImplementedException when the request fails.
     */
    private fun leaveMatch(){

        RemoteDataSource.getApi().matchLive("leave")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ },
                { }
                )

    }

    private var animationIndex : Int = 0

    private var matchCount: Int = 0
    private var isHangupByState = false



    /**
     * Shown when the free video calls are used up. It lets the user go to payment or end the call.
     */
    private fun showFreePlayEndPopup() {
        // The popup is built once and kept in filterPopup; later calls only show it again. Its
        // width is the screen width minus 30dp, e.g. 1080px minus 90px at density 3 gives 990px.
        if (filterPopup == null) {
            val popup = b.b0()
            popup.R(this, R.layout.free_finish_play_pop,
                CommonConfig.getInstance().getScreenWidth() - AutoSizeUtils.dp2px(
                    AppContextProvider.getContext(), 30F
                ), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popup.V(false)
            popup.W { _, _ -> }
            popup.p()
            filterPopup = popup
            val tip = filterPopup?.z(R.id.tip) as AppCompatTextView?
            val ok = filterPopup?.z(R.id.ok) as Button?
            val cancel = filterPopup?.z(R.id.cancel) as Button?
            val close = filterPopup?.z(R.id.close) as ImageView?
            val top = filterPopup?.z(R.id.title) as AppCompatTextView?
            top?.visibility=View.VISIBLE
            top?.text="Free VideoCall Ends"
            tip?.text="Your free video times has used out. Please recharge for more video call."

            cancel?.visibility=View.VISIBLE
            cancel?.clickWithTrigger {
                // Cancel opens the payment flow for the per-call coin cost instead of only
                // dismissing the popup.
                bridgeShowPay(this,"coinsPerVideoCall",1,true)
            }
            ok?.text="OK"
            ok?.setBackgroundResource(R.drawable.gradient_grey)
            ok?.clickWithTrigger {
                // OK ends the call through the presenter before the popup closes.
                getPresenter()?.finishCall()
                filterPopup?.y()
            }
            close?.visibility=View.GONE

        }
        // Showing is skipped once the activity is finishing or destroyed, so no window is opened
        // over a screen that is going away. The show itself is run on the main thread.
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnMainThread {
                filterPopup?.Z(findViewById<ImageView>(R.id.loading_hung_out), Gravity.CENTER, 0, 0)
            }
        }
    }

    private var lastActiveTime = 0L

    private var hasCharged = false

}
