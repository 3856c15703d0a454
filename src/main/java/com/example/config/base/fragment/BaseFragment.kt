/*
 * Base fragment on the RxFragment lifecycle that registers itself with RxBus in onCreate and
 * unregisters in onDestroy, so subclasses receive bus events only between those two points. It
 * also offers helpers that dim and restore the host window, and on every resume it appends "C"
 * plus the class's simple name to the CommonConfig message log.
 */
package com.example.config.base.fragment

import android.os.Bundle
import android.view.View
import com.example.config.CommonConfig
import com.hwangjr.rxbus.RxBus

open class BaseFragment : com.trello.rxlifecycle3.components.support.RxFragment() {

    /**
     * Reads the host window's attributes, changes alpha and assigns them back; the assignment is
     * what applies the change. When the fragment is detached, activity is null and nothing
     * happens. restoreBackground undoes it by setting alpha to 1.
     */
    fun dimBackground() {
        val wl = activity?.window?.attributes
        wl?.alpha = 0.5f
        activity?.window?.attributes = wl
    }

    fun restoreBackground() {
        val wl = activity?.window?.attributes
        wl?.alpha = 1f
        activity?.window?.attributes = wl
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val log = "${javaClass.simpleName} setUserVisibleHint isVisibleToUser:${isVisibleToUser}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val log = javaClass.simpleName + "onDestroyView"
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val log = javaClass.simpleName + "onActivityCreated"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val log = javaClass.simpleName + "onViewCreated"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; subclasses that override either method must
        // call super to keep the pair intact.
        RxBus.get().register(this)
        val log = javaClass.simpleName + "onCreate"
    }

    override fun onDestroy() {
        super.onDestroy()
        val log = javaClass.simpleName + "onDestroy"
        RxBus.get().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        val log = javaClass.simpleName + "onDetach"
    }

    override fun onStart() {
        super.onStart()
        val log = javaClass.simpleName + "onStart"
    }

    override fun onResume() {
        super.onResume()
        // For example, a subclass named HomeFragment appends "CHomeFragment" each time it resumes.
        CommonConfig.getInstance()
            .appendMsgLog("C" + javaClass.simpleName)
        val log = javaClass.simpleName + "onResume"
    }

    override fun onPause() {
        super.onPause()
        val log = javaClass.simpleName + "onPause"
    }

    override fun onStop() {
        super.onStop()
        val log = javaClass.simpleName + "onStop"

    }
}
