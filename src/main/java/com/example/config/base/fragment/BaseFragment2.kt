/*
 * Abstract fragment that turns user-visible hints into a one-time first-visible callback and
 * visible/hidden callbacks, with analytics and message-log entries. The state fields (firstLoad,
 * visibleNotified, rootView, reuseView) are reset by resetState in both onCreate and onDestroy.
 * onViewCreated captures the root view and fires the callbacks if the page is already visible.
 * setUserVisibleHint ignores hints until a root view exists.
 */
package com.example.config.base.fragment

import android.os.Bundle
import android.view.View
import com.example.config.CommonConfig
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment2 : BaseFragment() {

    var rootView: View? = null
    private var reuseView = false
    var pageUrl = ""
    open var screenName = "base"
    // 是否还未触发首次可见回调
    private var firstLoad = false
    private var visibleNotified = false

    /**
     * Setting firstLoad to true makes the next visible moment fire onFirstVisible. Clearing
     * rootView lets onViewCreated capture the new view.
     */
    private fun resetState() {
        firstLoad = true
        visibleNotified = false
        rootView = null
        reuseView = true
    }

    /**
     * Sends the Umeng "first_screen_view" event with screenName under three keys and logs
     * "F-<screenName>", for example "F-base".
     */
    private fun reportFirstScreenView() {
        val paramsMap = HashMap<String, String>()
        paramsMap["Screen Name"] = screenName
        paramsMap["page_url"] = screenName
        paramsMap["page"] = screenName
        MobclickAgent.onEvent(activity, "first_screen_view", paramsMap)
        CommonConfig.getInstance()
            .appendMsgLog("F-$screenName")

    }

    protected open fun onFirstVisible() {
        reportFirstScreenView()
        val name = screenName

    }

    /**
     * Only a change to visible is logged, as "V-<screenName>". Overrides should call super to keep
     * that entry.
     */
    protected open fun onVisibleChanged(isVisible: Boolean) {
        val name = screenName
        val tag = "onFragmentVisibleChange: $isVisible"
        if (isVisible) {
            CommonConfig.getInstance()
                .appendMsgLog("V-$screenName")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetState()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetState()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var view = view
        // Only the first view after resetState is stored; later calls keep the earlier rootView.
        if (rootView == null) {
            rootView = view //get the root view
            if (userVisibleHint) {//这是fragment中用来判断 fragment是否对用户可见的方法 true 可见
                if (firstLoad) {
                    onFirstVisible()
                    firstLoad = false
                }
                onVisibleChanged(true)
                visibleNotified = true
            }
        }
        // reuseView is true after every resetState, so super receives the stored root view.
        if (reuseView) {
            // 复用首次保存的根视图
            view = rootView!!
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The onViewCreated branch handles a hint that was already true before the view existed.
        if (rootView == null) {
            return
        }

        if (firstLoad && isVisibleToUser) {
            onFirstVisible()
            firstLoad = false
        }
        if (isVisibleToUser) {
            onVisibleChanged(true)
            visibleNotified = true
        } else {
            // A false hint is reported only after a true one, so a page that never showed gets no
            // hidden callback, and repeated false hints report once.
            if (visibleNotified) {
                visibleNotified = false
                onVisibleChanged(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
