/*
 * Each call loads one page of 20 conversations. For page 0, the copy kept in preferences shows
 * before the request; the server's answer then shows and overwrites that copy. Later pages show
 * but are not stored. A failed request stops the refresh and shows the empty state.
 */
package com.example.other.chat.list

import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.RemoteDataSource
import com.example.config.model.MsgList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The conversations: the list stored on this device shows at once, then the server's replaces it
 * and is stored for next time.
 */
class ChatListPresenter(private val view: RecommendView) : RecommendCallback {

    private val storeKey = "msg_list"

    override fun loadMsgList(page: Int) {
        val gson = CommonConfig.getInstance().gson
        val stored = PreferenceStore.getInstance().getString(storeKey, "")
        if (page == 0 && !stored.isNullOrEmpty()) {
            gson.fromJson(stored, MsgList::class.java)?.itemList?.let { view.showMsgList(it) }
        }
        // Page n asks for offset n*20, so page 2 starts at the 41st conversation.
        RemoteDataSource.getApi().getMsgList(page * 20, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (page == 0) PreferenceStore.getInstance().putString(storeKey, gson.toJson(list))
                view.showMsgList(list.itemList.orEmpty())
            }, {
                AppLogger.log("message list not loaded: $it")
                view.stopRefreshing()
                view.showEmptyState()
            })
    }
}
