package com.example.config.base

import android.util.SparseArray
import android.view.View
import com.example.config.base.fragment.BaseFragment2

/**
 * A page that builds its content the first time it is shown (onCreateLazy), and looks its views up
 * once each (findCachedView).
 */
abstract class BaseLazyFragment : BaseFragment2() {
    private val cachedViews = SparseArray<View>()

    protected open fun onCreateLazy() {}

    override fun onFirstVisible() {
        super.onFirstVisible()
        onCreateLazy()
    }

    fun findCachedView(id: Int): View? =
        cachedViews[id] ?: rootView?.findViewById<View>(id)?.also { cachedViews.put(id, it) }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }
}
