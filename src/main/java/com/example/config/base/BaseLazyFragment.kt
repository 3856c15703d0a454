package com.example.config.base

import com.example.config.base.fragment.BaseFragment2

/**
 * A page that builds its content the first time it is shown (onCreateLazy); a page that caches its
 * view lookups drops them in clearCache.
 */
abstract class BaseLazyFragment : BaseFragment2() {
    protected open fun onCreateLazy() {}

    /**
     * The base class handles the first showing before the content is built.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        onCreateLazy()
    }

    /**
     * Does nothing by default.
     */
    open fun clearCache() {}
}
