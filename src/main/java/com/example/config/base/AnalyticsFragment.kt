/*
 * Reports page analytics for a fragment: a first-screen event once per create cycle, and a log
 * entry each time the page becomes visible. onCreate and onDestroy reset the state. onViewCreated
 * and setUserVisibleHint both read the visibility hint and call onFirstVisible before
 * onVisibleChanged. rootView acts as the gate: it is set in onViewCreated and cleared in
 * onDestroyView, and setUserVisibleHint does nothing while it is null.
 */
package com.example.config.base

import android.os.Bundle
import android.view.View
import com.example.config.CommonConfig
import com.example.config.base.fragment.BaseFragment
import com.umeng.analytics.MobclickAgent

/**
 * 页面打点 Fragment
 */
abstract class AnalyticsFragment : BaseFragment() {
    /**
     * Set true by resetState and cleared right after onFirstVisible runs, so the first-screen
     * event goes out at most once between onCreate and onDestroy.
     */
    private var firstVisit = false
    /**
     * Set only after a visible report, so onVisibleChanged(false) fires only when a matching true
     * came before it, never for a page that was never shown.
     */
    private var visibleReported = false
    private var viewReset = false
    open var pageName = "base"

    private fun resetState() {
        firstVisit = true
        visibleReported = false
        rootView = null
        viewReset = true
    }

    protected open fun onFirstVisible() {
        reportFirstScreenView()
    }

    private fun reportFirstScreenView() {
        val params = HashMap<String, String>()
        params["Screen Name"] = pageName
        params["page_url"] = pageName
        params["page"] = pageName
        MobclickAgent.onEvent(activity, "first_screen_view", params)
        CommonConfig.getInstance().appendMsgLog("F-$pageName")
    }

    /**
     * The base only logs becoming visible; hidden calls do nothing unless a subclass overrides
     * this.
     */
    protected open fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            CommonConfig.getInstance().appendMsgLog("V-$pageName")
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
        // The view is kept until onDestroyView; because viewReset is set in resetState and never
        // cleared, super always receives that kept view.
        if (rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (firstVisit) {
                    onFirstVisible()
                    firstVisit = false
                }
                onVisibleChanged(true)
                visibleReported = true
            }
        }

        super.onViewCreated(if (viewReset) rootView!! else view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (rootView == null) {
            // this method could be invoked before onViewCreated not only when activity/fragment visibility changed, but also invoked many times between their lifecycle methods
            return
        }
        if (firstVisit && isVisibleToUser) {
            onFirstVisible()
            firstVisit = false
        }
        if (isVisibleToUser) {
            onVisibleChanged(true)
            visibleReported = true
        } else if (visibleReported) {
            visibleReported = false
            onVisibleChanged(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }


    var rootView: View? = null
}
