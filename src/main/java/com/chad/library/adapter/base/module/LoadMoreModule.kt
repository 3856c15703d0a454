/*
 * Declares the load-more surface: a preload item count setter, the current LoadMoreStatus, the
 * BaseLoadMoreView, an enabled check, and autoLoadMore, which takes a BaseViewHolder.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述:滚动加载更多
 *
 */

open class LoadMoreModule {
    fun setPreLoadNumber(preLoadItemCount: Int){
        TODO()
    }
    val loadMoreStatus: LoadMoreStatus get() = TODO()

    fun getLoadMoreView(): BaseLoadMoreView {
        TODO()
    }

    fun isLoadMoreEnabled(): Boolean {
        TODO()
    }

    fun autoLoadMore(holder: BaseViewHolder) {
        TODO()
    }
}
