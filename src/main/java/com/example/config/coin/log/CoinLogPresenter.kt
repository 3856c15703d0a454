/*
 * Presenter calls used by the fragment: loaded count, refresh and next page.
 */
package com.example.config.coin.log

interface CoinLogPresenter {
    fun getItemCount(): Int
    fun refresh()
    fun loadNextPage()
}
