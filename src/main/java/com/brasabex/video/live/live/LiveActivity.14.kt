package com.brasabex.video.live.live

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.example.config.CommonConfig
import com.example.config.base.BasePayActivity
import com.example.config.model.VideoCallBean
import com.example.config.clickWithTrigger
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.game.GameHelper
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import io.reactivex.disposables.Disposable

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>,
    KeyboardListener {


    var callState = 0
        private set

    private var callConnected = false
 private var lastFreeTime = 0L

    private var elapsedMillis = 0L

    private var videoCallType: String? = null

    private var videoCallBean: VideoCallBean? = null


    private var cachedViews: HashMap<Int, View?>? = null

    private var subscription: Disposable? = null

    private var presenter2: KeyboardHelper? = null


    private var gameHelper: GameHelper? = null

    private var hasLiked = false

    // Display Pop Up Window
    var popupWindow2: PopupWindow? = null
        private set


    /*================================算力匹配界面=================================*/


    override fun showCallDialog(data: VideoCallBean) {
        // Cleanup uses the previously stored bean, since the new data is not stored yet; returning
        // here keeps a closing screen from starting a call.
        if (isDestroyed || isFinishing){
            pauseCall()
            leaveRoom(videoCallBean?.roomInfo?.roomId)
            return
        }
        // Stored before any branch runs, so the countdown callbacks and game setup below read this
        // call's bean.
        this.videoCallBean = data
        // Girl and call ids are kept only for the Zego pay and free types; every other type clears
        // them so ids from an earlier call do not carry over.
        if ("payZego" == data.videoCallType || "freeZego" == data.videoCallType) {
            CommonConfig.getInstance().setGirlId(data.girlId)
            CommonConfig.getInstance().setCallId(data.roomInfo?.callId ?: "")
        } else {
            CommonConfig.getInstance().setGirlId("")
            CommonConfig.getInstance().setCallId("")
        }
        CommonConfig.getInstance().setAvailableNum(data.coins)

        val l2 = System.currentTimeMillis()
        // Time since lastFreeTime, used by the video branches to shorten their wait.
        this.elapsedMillis = l2 - this.lastFreeTime
        val girlId: String = data.girlId
        this.presenter.showToast(girlId)
        // A missing type falls into the "10s" branch, which closes the screen.
        this.videoCallType = data.videoCallType ?: "10s"
        // videoCallBean was set from data above, so it is non-null here; a missing flag counts as
        // true.
        CommonConfig.getInstance().setShowAppMsg(this.videoCallBean!!.showAppMsg ?: true)
        // Video calls wait until at least 4 seconds have passed since matching started
        when (videoCallType) {
            "freeZego" -> {
                showCallInfoPopup()
                startConnectCheck()
                loginRoom(data.roomInfo)

                // The game group is shown only when spin options exist; otherwise it stays hidden.
                if (videoCallBean?.spinOptionList.isNullOrEmpty()){
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
                }else{
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.VISIBLE
                    gameHelper?.setup(videoCallBean?.spinOptionList, videoCallBean?.girlId, videoCallBean?.roomInfo?.callId)
                }


            }
            "payZego" -> {
                showMatchConfirmPopup()

                if (videoCallBean?.spinOptionList.isNullOrEmpty()){
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
                }else{
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.VISIBLE
                    gameHelper?.setup(videoCallBean?.spinOptionList, videoCallBean?.girlId, videoCallBean?.roomInfo?.callId)
                }


            }
            "realZego" -> {
                startConnectCheck()
                loginRoom(data.roomInfo)
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }

            "freeVideo" -> {
                showCallInfoPopup()
                startConnectCheck()
                presenter?.loadHistory(videoCallBean?.userType ?: "", true)
                // The wait is 4000 ms minus the time already passed, floored at zero: 1500 ms
                // elapsed gives 2500 ms, and 5000 ms gives 0.
                startCountdown(if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis) {
                    bridgeVideoBeanUpdate(this,getVideoCallBean(this)?.video)
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE


            }
            "payVideo" -> {

                startConnectCheck()
                presenter?.loadHistory(videoCallBean?.userType ?: "", true)
                preloadVideo()
                startCountdown(if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis) {
                    bridgeVideoBeanUpdate(this,getVideoCallBean(this)?.video)
                    // Coins are charged only once the countdown fires; "-1" is sent when the girl
                    // id is missing.
                    CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", getVideoCallBean(this)?.girlId ?: "-1")
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE

            }
            "blurVideo" -> {
                startConnectCheck()
                presenter?.loadHistory(videoCallBean?.userType ?: "", true)
                startCountdown((if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis)) {
                    bridgeVideoBeanUpdate(this,getVideoCallBean(this)?.video)
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE

            }
            "subZego" -> {
                startConnectCheck()
                loginRoom(data.roomInfo)
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }
            "10s" -> {
                // Closes the screen after 10000 ms.
                startCountdown(10000L) {
                    finish()
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }

        }

        // Like clicks work only for chatGirl or mock users not yet liked; otherwise the handler is
        // replaced with an empty one so a listener from an earlier call does not stay active.
        if (videoCallType == "realZego"){
            markFollowed()
        } else if (!hasLiked && (data.userType == "chatGirl" || data.userType == "mock")) {
            resetFollowButton()
            (findCachedViewById(R.id.blur_like) as TextView?)?.let { like ->
                like.clickWithTrigger {
                    setMuted(true)
                    presenter.onLoadComplete()
                }
            }
        } else {
            resetFollowButton()
            (findCachedViewById(R.id.blur_like) as TextView?)?.let { like ->
                like.clickWithTrigger { }
            }
        }
    }

    private fun noOp() {}

    fun updateFlag(flag: Boolean) {}

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinish(action: String) {
    }

    // Looks a view up once and keeps it for later calls with the same id
    fun findCachedViewById(id: Int): View? {
        // The map is created on first lookup.
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        // A null result is stored too, so a missing view is looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }


}
