/*
 * Loads pages of girls from RemoteDataSource into the VerticalView and sends gifts as chat
 * messages. Paging depends on three fields. loading blocks overlapping requests, loadedCount is
 * the offset of the next page, and noMore stops requests after an empty page. A gift is sent only
 * if the local coin balance covers it. A success response (code 0) deducts the coins, stores the
 * returned message and updates the gift-sent position.
 */
package com.example.other.newplay.play.vertical

import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.GirlList
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VerticalPresenterImpl(val view: VerticalView) :
    VerticalPresenter {
    /**
     * These fields are changed only inside the request callbacks and the guards in loadGirls.
     */
    var loading = false
    var noMore = false
    var loadedCount = 0

    val chatItemDao: ChatItemDao

    /**
     * The DAO is fetched once at construction, so GreenDaoManager must already be set up when this
     * presenter is created.
     */
    init {
        val daoSession = GreenDaoManager.getInstance().getmDaoSession()
        chatItemDao = daoSession.chatItemDao
    }

    override fun loadGirls() {
        if (noMore) {
            return
        }
        if (loading) {
            return
        }
        // This is set before the request, so a second call made before the response arrives
        // returns early.
        loading = true

        // The arguments are the offset, a page size of 10 and the "All" filter. For example, after
        // a first page of 10 items the next call asks from offset 10.
        RemoteDataSource.getGirlList(
            loadedCount,
            10,
            "All",
            object : Observer<GirlList> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    // Only the loading flag is reset, so a retry asks for the same offset again.
                    loading = false
                    view.showLoadError()
                }

                override fun onComplete() {

                }

                override fun onNext(t: GirlList) {
                    loading = false
                    val girls = t.itemList

                    // A null list changes neither loadedCount nor noMore, so the next call repeats
                    // the same request.
                    if (girls != null) {
                        // The first page replaces what the view shows; later pages are appended.
                        if (loadedCount == 0) {
                            if (girls.isNotEmpty())
                                view.showGirls(girls)
                        } else {
                            if (girls.isNotEmpty())
                                view.appendGirls(girls)
                        }
                        // An empty page marks the end. For example, if offset 30 returns 0 items,
                        // noMore becomes true and every later loadGirls call returns at once.
                        if (girls.size > 0) {
                            loadedCount += girls.size
                        } else {
                            noMore = true
                        }
                    }
                }
            }
        )
    }

    override fun sendGift(
        authorId: String,
        authorType: String,
        gift: GiftModel,
        positionToUpdate: Int
    ) {
        // The balance check is local and happens before any request; if the gift costs more than
        // availableNum, nothing is sent and the caller gets no callback.
        if (CommonConfig.getInstance().availableNum < gift.coins) {
            AppLogger.log("No coins")
            return
        }
        val ci = ChatItem()
        ci.fromId = "-1"
        ci.msgType = "gift"
        ci.sendTime = System.currentTimeMillis()
        // This sets the caller's GiftModel to a count of 1 before it is serialized, so the JSON
        // always describes a single gift.
        gift.giftNum = 1
        val tempContent = CommonConfig.getInstance().gson?.toJson(gift)
        ci.content = tempContent

        RemoteDataSource.sendMessage(
            tempContent ?: "",
            ci.msgType,
            authorId,
            true
        ).subscribe({
            // Only code 0 counts as success; for any other code nothing is stored and no coins are
            // deducted.
            if (it.code == 0) {
                val item = it.data

                // Coins are deducted only after the server has accepted the message.
                CommonConfig.getInstance()
                    .consumeCoinsSimple(gift.coins)
                RxBus.get().post("UPDATE_TASK", "s")
                // The server's item is tagged with the author id before storing; insertOrReplace
                // overwrites an existing row with the same key.
                item.dbAuthorId = authorId
                chatItemDao.insertOrReplace(item)
                val lastMsgInfo =
                    PreferenceStore.getInstance(PrefStore.readMsgKey)
                // The returned message's index is recorded under authorId in the store keyed by
                // readMsgKey.
                lastMsgInfo.putLong(
                    authorId,
                    item.index,
                    true
                )
                CommonConfig.getInstance().updateGiftSentPosition(positionToUpdate)

            }
        }, GiftErrorConsumer)
    }
}
