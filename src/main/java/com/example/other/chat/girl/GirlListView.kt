/*
 * Screen contract for a girl list: loading, showing girls, empty state.
 */
package com.example.other.chat.girl

import com.example.config.base.BaseView
import com.example.config.model.Girl

interface GirlListView : BaseView<GirlListCallback> {
    fun showLoading()
    fun showGirls(girls: List<Girl?>)
    fun showEmpty()
}
