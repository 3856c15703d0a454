/*
 * Shows a start-matching screen where a tap opens the match activity if camera access is already
 * held. Otherwise it first shows a full-screen permission popup whose confirm button asks for the
 * camera permission at runtime. That popup is built once and kept in popup4, so later taps reuse
 * it. Separately, an RxBus event tagged SHOW_FREE_TIMES_FINISH opens a new run-out dialog each
 * time. That dialog either posts SHOW_MSG_LIST or starts the base class's VIP purchase flow, and
 * its clicks and display are logged with this page's pageUrl.
 */
package com.brasabex.video.live

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.match.hunt.MatchActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zyyoona7.popup.EasyPopup

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

/**
 * A simple [Fragment] subclass.
 */
class MatchStartFragment : BasePayFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_match_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.container_match_start)?.let {
            it.clickWithTrigger {
                // Below Android 6.0, permissions are granted at install and can't be requested at
                // runtime, so matching starts at once. Otherwise the camera check decides whether
                // the permission popup is shown first.
                if (
                    hasCameraPermission ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ) {
                    goToMatch()
                } else {
                    showPermissionPopup()
                }
            }
        }
    }

    /**
     * Permission popup, created on first use and kept for the fragment's lifetime. Other classes
     * can read it, but only this class assigns it.
     */
    var popup4: EasyPopup? = null
        private set

    /**
     * True only when every entry in permissions is granted. checkSelfPermission returns -1
     * (PERMISSION_DENIED) for a denied one, which ends the loop early. The context!! call throws
     * if the fragment is detached.
     */
    private val hasCameraPermission: Boolean
        get() {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context!!, permission) == -1) {
                    return false
                }
            }
            return true
        }

    private val permissions = arrayOf(Manifest.permission.CAMERA)

    companion object {
        fun newInstance() =
            MatchStartFragment().apply {
                arguments = Bundle()
            }
    }

    object PermissionPopupDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
        }
    }

    //权限说明弹框
    fun showPermissionPopup() {
        // The popup is built only on the first call, and its content and click handlers are wired
        // once. Later calls skip straight to showing the same instance.
        if (null == popup4) {
            popup4 = EasyPopup.create()
            popup4?.setContentView(context, com.example.match.R.layout.request_permission_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popup4?.setOnDismissListener(PermissionPopupDismissListener)
            popup4?.setFocusable(false)
            popup4?.apply()

            popup4?.findViewById<View>(com.example.match.R.id.tip3)?.let {
                it.clickWithTrigger {
                    // Asks for the permission through the host activity, so the fragment must be
                    // attached. The popup closes whatever the user answers, and matching starts
                    // only on a grant.
                    RxPermissions(activity!!).request(
                            Manifest.permission.CAMERA
                    ).subscribe { granted: Boolean ->
                        if (granted) {
                            goToMatch()
                        }
                        popup4?.dismiss()
                    }
                }
            }
            // Closes the popup without asking for the permission.
            popup4?.findViewById<View>(com.example.match.R.id.tip4)?.let {
                it.clickWithTrigger {
                    popup4?.dismiss()
                }
            }
        }
        // Showing is posted to the container's message queue, so it runs after the current
        // main-thread work. The match_start view only anchors a popup centred in the window with
        // no offset.
        view?.findViewById<FrameLayout>(R.id.container_match_start)?.post {
            popup4?.showAtLocation(view?.findViewById<AppCompatTextView>(R.id.match_start), Gravity.CENTER, 0, 0)
        }
    }

    fun goToMatch() {
        startActivity(Intent(context!!, MatchActivity::class.java))
    }

    init {
        // Sent as page_url in each analytics payload this fragment builds.
        pageUrl = "video_match"
    }

    /**
     * Runs on the main thread for each bus post with this tag. Each event builds a separate popup
     * instead of reusing one.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag("SHOW_FREE_TIMES_FINISH"))])
    fun showFreeTimesFinish(arg: String) {
        val popup2: EasyPopup = EasyPopup.create()
        // The width is the screen width minus a 30dp margin; for example, a 1080px screen at
        // density 3 gives 1080 − 90 = 990px.
        popup2.setContentView(AppContextProvider.getContext(), com.example.match.R.layout.free_times_finish_pop, SystemUtil.getScreenWidth(AppContextProvider.getContext()) - AutoSizeUtils.dp2px(AppContextProvider.getContext(),
                30.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popup2.setFocusable(false)
        popup2.setOnDismissListener(FreeTimesFinishDismissListener)
        popup2.apply()
        popup2.findViewById<View>(com.example.match.R.id.ok)?.let {
            it.clickWithTrigger { popup2.dismiss() }
        }
        val textView = popup2.findViewById<AppCompatTextView>(com.example.match.R.id.buy_number_et)
        textView?.setText("Your free chances to match girls has ran out. Please recharge for more chances or have a video chat now~")
        val button2 = popup2.findViewById<Button>(com.example.match.R.id.go_to_chat)
        val button = popup2.findViewById<Button>(com.example.match.R.id.recharge)
        button2?.let {
            it.clickWithTrigger {
                popup2.dismiss()

                // The try block keeps a failure in put or in the click logger from stopping the
                // SHOW_MSG_LIST post below.
                val dataProperties3 = JSONObject()
                try {
                    dataProperties3.put(PropertyKeys.clickElement, "BUTTON")
                    dataProperties3.put(PropertyKeys.clickName, "Cancel")
                    dataProperties3.put(PropertyKeys.clickAction, "REDIRECT")
                    dataProperties3.put("page_url", pageUrl)
                    dataProperties3.put("task_name", "times_run_out_pop")
                    SensorLogHandler.getInstance().trackClick(dataProperties3)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Tells bus subscribers for SHOW_MSG_LIST to show the message list.
                RxBus.get().post("SHOW_MSG_LIST", "msg")
            }
        }
        button?.let {
            it.clickWithTrigger {
                popup2.dismiss()
                // payType is set before the purchase flow is opened.
                payType = "vip"
                showBuyVipAndCoins(0, 0, "Get Unlimited Match Chance", "Get Unlimited Match Chance", "", "video_match_ranout", "0", "", "", "", 0)
            }
        }
        popup2.setOnDismissListener(TimesRunOutDismissListener)
        try {
            // With no anchor view the dialog is not shown. A failure while showing is caught, so
            // in both cases the display task below is still logged.
            val view: View? = getAnchorView()
            if (view != null) {
                popup2.showAsDropDown(view, 0, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val dataProperties2 = JSONObject()
        try {
            dataProperties2.put("page_url", pageUrl)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.TIMES_RUN_OUT_POP, dataProperties2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    object FreeTimesFinishDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
        }
    }

    object TimesRunOutDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
        }
    }
}
