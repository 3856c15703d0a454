/*
 * Shows a camera preview on the chat_camera surface and opens LiveActivity when the container is
 * tapped, but only while camera and microphone permissions are held. Two flags, resumed and
 * pausedByVisibility, combine lifecycle and visibility. onResume, onPause and onVisibleChanged
 * switch the preview on or off through them, and the delayed DESTROY_ENGINE handler rebuilds it
 * only when both show an active, visible page. refreshPreview rechecks permissions before calling
 * showPreview, which builds one ZegoCanvas and reuses it. A missing permission on tap opens a
 * popup that is built once and can request both permissions, and clicks and outcomes are logged to
 * SensorLogHandler.
 */
package com.brasabex.video.live

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ZegoPreviewManager
import com.example.config.base.fragment.BaseFragment2
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.live.LiveActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zyyoona7.popup.EasyPopup
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class LiveChatStartFragment : BaseFragment2() {
    /**
     * True from onResume until onPause. While false, visibility changes and the delayed engine
     * rebuild leave the preview alone.
     */
    private var resumed: Boolean = false
    /**
     * Set when the page is hidden while resumed and cleared when it is shown while resumed.
     * Changes made while paused do not touch it, so onResume acts on the last state seen while
     * resumed.
     */
    private var pausedByVisibility: Boolean = false
    /**
     * Built on the first showPermissionPopup call and kept, so later calls reuse it and its button
     * listeners are attached only once.
     */
    var permissionPopup: EasyPopup? = null
        private set

    /**
     * Last result of checkPermissions. refreshPreview and the container tap both update it.
     */
    var permissionGranted: Boolean = false

    /**
     * Wraps chat_camera on the first showPreview call. Later calls pass the same canvas again to
     * startPreview.
     */
    private var previewCanvas: ZegoCanvas? = null
    /**
     * Sent to LiveActivity as the "data" extra. The code shown never changes it.
     */
    private var callType: String? = "unlimited"
    private val pageName: String = "homeLive"

    companion object {
        fun newInstance() = LiveChatStartFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Acts only while resumed. For example, if the page is hidden while resumed, the preview is
     * disabled and the flag is set, so the next onResume skips refreshPreview until the page is
     * shown again.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)

        if (resumed) {
            if (isVisible) {
                refreshPreview()
                pausedByVisibility = false  // 重置标志
            } else {
                hidePreview()
                pausedByVisibility = true  // 记录因隐藏而暂停
            }
        }
    }

    /**
     * Needs both CAMERA and RECORD_AUDIO to be granted. Below API 23 it returns true, because
     * permissions are granted at install time there. A null context throws inside the try, and the
     * catch turns that into false, so a detached fragment reports no permission.
     */
    private fun checkPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return if (context == null) {
                    throw NullPointerException()
                } else {
                    ContextCompat.checkSelfPermission(
                            context!!,
                            "android.permission.CAMERA"
                        ) == PackageManager.PERMISSION_GRANTED
                            && if (context == null) {
                        throw NullPointerException()
                    } else {
                        ContextCompat.checkSelfPermission(
                                context!!,
                                "android.permission.RECORD_AUDIO"
                            ) == PackageManager.PERMISSION_GRANTED
                    }
                }
            } catch (e: Throwable) {
                return false
            }
        } else {
            return true
        }
    }


    /**
     * Does not check permissions itself. refreshPreview checks them first, and the popup's grant
     * path calls it only after a grant. It returns early when there is no view or no chat_camera,
     * such as before onCreateView or after the view is destroyed.
     */
    fun showPreview() {
        if (view?.findViewById<SurfaceView>(R.id.chat_camera) == null) {
            return
        }
        // The surface is made visible on every call, because hidePreview only disables the preview
        // and never changes visibility.
        view!!.findViewById<SurfaceView>(R.id.chat_camera).visibility = View.VISIBLE
        if (this.previewCanvas == null) {
            this.previewCanvas = ZegoCanvas(view?.findViewById<SurfaceView>(R.id.chat_camera))
            this.previewCanvas?.viewMode = ZegoViewMode.ASPECT_FILL
        }

        ZegoPreviewManager.startPreview(this.previewCanvas)
        val view = this.view?.findViewById<AppCompatTextView>(R.id.chat_tip1)
        // The tip text turns white once the preview has been started.
        view?.setTextColor(this.resources.getColor(R.color.white))
        return
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("DESTROY_ENGINE")])
    fun engineDestroyed(action: String) {
        // When the engine is destroyed, the preview is rebuilt 500 ms later on the main thread so
        // it comes back on the new engine, if the page is then resumed and shown.
        ThreadUtils.postOnMainThreadDelayed(Runnable {
            // Checked when the delayed task runs, not when it is posted. A pause or hide within
            // those 500 ms therefore cancels the rebuild.
            if (resumed && !pausedByVisibility) {
                this.refreshPreview()
            }
        }, 500L)
    }

    /**
     * Stops the connecting animation first, then rechecks permissions. When they are denied,
     * nothing is shown and no popup appears; only the container tap opens the popup.
     */
    fun refreshPreview() {
        val lottieAnimationView = view?.findViewById<LottieAnimationView>(R.id.connecting)
        lottieAnimationView?.cancelAnimation()
        this.permissionGranted = this.checkPermissions()
        if (this.permissionGranted) {
            showPreview()
        }
    }

    // 处理权限请求弹窗

    fun showPermissionPopup() {
        // Creation is skipped on later calls, which go straight to the show step below.
        if (this.permissionPopup == null && context != null) {
            // 创建权限弹窗
            val builder = EasyPopup.create()
            builder.setContentView(activity, R.layout.request_permission_layout, -1, -1)
            builder.setFocusable(false)
            builder.apply()
            // Stored before the listeners are attached, so the tip3 and tip4 handlers can dismiss
            // this same popup.
            this.permissionPopup = builder

            // The allow button logs the click, then requests both permissions through
            // RxPermissions on the host activity. It does nothing if the fragment has no activity.
            this.permissionPopup?.findViewById<View>(R.id.tip3)?.let {
                it.clickWithTrigger {
                    val activity = this.activity ?: return@clickWithTrigger

                    try {
                        val event = JSONObject()
                        event.put(PropertyKeys.clickName, "allow_permission")
                        event.put(PropertyKeys.clickElement, "BUTTON")
                        event.put(PropertyKeys.clickAction, "CLOSE")
                        event.put("page_url", "permission")
                        SensorLogHandler.getInstance().trackClick(event)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // 请求权限
                    RxPermissions(activity)
                        .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .subscribe { granted ->
                            val taskResult = JSONObject()
                            try {
                                // The result is logged before acting on it, so denials are
                                // recorded too.
                                taskResult.put("task_result", granted)
                                SensorLogHandler.getInstance()
                                    .trackTask(Tasks.REQUEST_PERMISSION, taskResult)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // On denial the popup stays open, so the user can tap allow again.
                            if (granted) {
                                showPreview()
                                this.permissionPopup?.dismiss()

                            }
                        }
                }

            }
            // The not-now button logs the click and dismisses the popup without requesting
            // anything.
            this.permissionPopup?.findViewById<View>(R.id.tip4)?.let {
                it.clickWithTrigger {
                    try {
                        val event = JSONObject()
                        event.put(PropertyKeys.clickName, "not_now")
                        event.put(PropertyKeys.clickElement, "BUTTON")
                        event.put(PropertyKeys.clickAction, "CLOSE")
                        event.put("page_url", "permission")
                        SensorLogHandler.getInstance().trackClick(event)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    this.permissionPopup?.dismiss()

                }
            }
        }

        // 显示权限弹窗
        if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
            try {
                view?.findViewById<ConstraintLayout>(R.id.chat_info_layout)?.post {
                    permissionPopup?.showAtLocation(view?.findViewById<ConstraintLayout>(R.id.chat_info_layout), Gravity.CENTER, 0, 0)
                }
            } catch (e: Throwable) {
            }
        }
    }



     /**
      * Only disables the preview through ZegoPreviewManager. The canvas and surface are kept, so a
      * later showPreview restarts on them.
      */
     fun hidePreview() {
         if (view?.findViewById<SurfaceView>(R.id.chat_camera) == null) {
             return
         }
         ZegoPreviewManager.setPreviewEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_chat_start, container, false)
    }

    /**
     * After resumed is cleared, visibility changes and the delayed engine rebuild do nothing until
     * the next onResume.
     */
    override fun onPause() {
        super.onPause()
        hidePreview()
        resumed = false
    }

    override fun onResume() {
        resumed = true
        // When the page was hidden at pause time, the preview waits for onVisibleChanged(true)
        // instead.
        if (!pausedByVisibility) {
            refreshPreview()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorLogHandler.getInstance().trackPageShow("call")
        // When isIfSendFailed is set, both permissions are requested as soon as the view exists.
        // PermissionConsumer discards the result.
        if (CommonConfig.getInstance().isIfSendFailed) {
            RxPermissions(this)
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(PermissionConsumer.instance)
        }
        // A tap logs a "call" click, rechecks permissions, then opens LiveActivity or posts the
        // permission popup onto the root view.
        requireView().findViewById<FrameLayout>(R.id.container)?.let {

            it.clickWithTrigger {
                try {
                    val event = JSONObject()
                    event.put(PropertyKeys.clickName, "call")
                    event.put(PropertyKeys.clickElement, "BUTTON")
                    event.put(PropertyKeys.clickAction, "REDIRECT")
                    event.put("page_url", "call")
                    SensorLogHandler.getInstance().trackClick(event)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                permissionGranted = checkPermissions()
                if (permissionGranted) {
                    openLiveActivity()
                } else {
                    view.post {
                        showPermissionPopup()
                    }
                }
            }
        }


    }

    /**
     * A single shared instance whose accept does nothing. Subscribing with it triggers the
     * permission request without reacting to the answer.
     */
    class PermissionConsumer : Consumer<Boolean> {
        companion object {
            val instance = PermissionConsumer()
        }

        override fun accept(aBoolean: Boolean?) {

        }
    }

    /**
     * Passes callType under the "data" extra.
     */
    fun openLiveActivity() {
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra("data", callType)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
