/*
 * Supplies shared behaviour for the app's activities, including window dimming, keyboard hiding, a
 * transparent status bar, portrait lock, an RxBus subscription and analytics page tracking. On
 * create it applies the status-bar and window setup, then registers the instance with RxBus, and
 * it unregisters on destroy. When the app goes to the background, onStop stops room status, pauses
 * polling and sets a refresh flag. A later onResume, in a class whose simple name contains
 * "HomePage", clears that flag and resumes polling.
 */
package com.example.config.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.config.PrefStore
import com.example.config.model.HistoryListModel
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseActivity : RxAppCompatActivity() {
    /**
     * True between onResume and onPause; only this class can change it.
     */
    var isPageResumed = false
        private set
    private var lightStatusBar = true

    open fun dimWindow() {
        val lp = window.attributes
        // Alpha 0.3 makes this window itself 30% opaque, not only the area behind it.
        lp.alpha = 0.3f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
    }


    fun undimWindow() {
        val lp = window.attributes
        lp.alpha = 1.0f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    
    /**
     * Empty hooks that subclasses override; the base class does nothing with these events.
     */
    open fun onStringEvent(event: String?, data: Int?) {}
    open fun onHistoryEvent(event: String?, position: Int, data: HistoryListModel) {}

    /**
     * 强制状态栏透明
     */
    fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // Lets content draw under the transparent status bar while keeping insets stable.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Only read in onCreate, so calling it after onCreate has run has no effect.
     */
    fun setLightStatusBar(isLight: Boolean) {
        lightStatusBar=isLight;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // The light status bar needs both the resource flag and lightStatusBar to be true.
        if (resources.getBoolean(R.bool.iswhite_status)&&lightStatusBar) {
            StatusBarHelper.setLightMode(this)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Screens created while PrefStore is not ready block screenshots; this is checked only
        // once, at creation.
        if (!PrefStore.getReady()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        MobclickAgent.onResume(this)
        
        // 仅当应用在前台时调用房间在线状态接口
        if (AppContextProvider.isForeground()) {
            CommonConfig.getInstance().resumeRoomStatus()
            
            // 检查是否需要刷新首页数据
            if (CommonConfig.getInstance().isNeedRefresh()) {
                // 只有当当前页面类名包含HomePage时才执行刷新
                val className = javaClass.simpleName
                // For example, HomePageActivity matches, while other pages leave the flag set so
                // the home page can consume it later.
                if (className.contains("HomePage")) {
                    CommonConfig.getInstance().setNeedRefresh(false)
                    // 恢复首页数据轮询请求
                    CommonConfig.getInstance().resumePolling()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sound pauses on every stop, even when the app stays in the foreground.
        SoundManager.getInstance().pause()
        // 检查应用是否在前台
        if (!AppContextProvider.isForeground()) {
            // 应用在后台，调用房间离线状态接口
            CommonConfig.getInstance().stopRoomStatus()
            // 暂停首页数据轮询请求
            CommonConfig.getInstance().pausePolling()
            // 设置需要刷新首页数据的标志，下次返回应用时刷新
            CommonConfig.getInstance().setNeedRefresh(true)
            // Other subscribers learn about the background switch after the room status and
            // polling have stopped.
            RxBus.get().post("NOTIFY_APP_BACKGROUND", "")
        }
    }

}
