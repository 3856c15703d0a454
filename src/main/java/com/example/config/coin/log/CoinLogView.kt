/*
 * Presenter-to-screen callbacks: replace the list, append a page, stop the refresh spinner.
 */
package com.example.config.coin.log

import com.example.config.base.BaseView
import com.example.config.model.CoinItem

interface CoinLogView : BaseView<CoinLogPresenter> {
    fun showItems(items: List<CoinItem>)
    fun appendItems(items: List<CoinItem>)
    fun stopRefreshing()
}
