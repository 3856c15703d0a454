/*
 * Drives the hunt screen: it loads batches of girls into the view, sends likes and fetches
 * WhatsApp details. A like calls the remote like endpoint. Subject to a per-day limit kept in
 * preferences, it also sends a like chat message. The server's copy of that message is stored in
 * the local chat database and announced on the event bus. A loading flag shared by the fetch
 * callbacks lets only one list request start at a time.
 */
package com.example.match.hunt

import android.annotation.SuppressLint
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.config.PrefStore
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.DaoSession
import com.example.config.model.Girl
import com.example.config.model.SendModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.util.GreenDaoManager
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer


/**
 * Registers itself as the view's presenter during construction, so the view can call back into it
 * as soon as this object exists.
 */
class LikePresenter(private val repository: GirlRepository, val view: HuntView<HuntActionListener>) : HuntActionListener {
    /**
     * Set when a list request starts and cleared by any of its callbacks. onRequestCoin returns
     * early while it is set.
     */
    var loading = false
    val chatItemDao: ChatItemDao?

    init {
        val session: DaoSession = GreenDaoManager.getInstance().getmDaoSession()
        chatItemDao = session.chatItemDao
        PreferenceStore.getInstance().getInt(
            PrefStore.sdKey,
            0
        )
        view.presenter = this
    }


    /**
     * Sends a like message built from a fixed template to the author. On a response code of 0 it
     * tags the returned item with the author id and inserts or replaces it. It then stores the
     * item's index under the author id in the readMsgKey store and posts UPDATE_MSG_LIST_ITEM. The
     * local chatItem only carries the content and type; the saved row is the server's.
     */
    private fun sendLikeMessage(authorName: String, authorId: String) {
        val chatItem = ChatItem()
        chatItem.fromId = "-1"
        val model = ChatContentModel()
        chatItem.msgType = "like"
        model.type = "like"
        model.text = "Hi,$authorName! I liked you! Could u be my girl?"
        val json = CommonConfig.getInstance().gson?.toJson(model)
        chatItem.contentModel = model
        chatItem.content = json
        // If gson is null the JSON is null and an empty string is sent. Failures go to the shared
        // StackTracePrinter.
        RemoteDataSource.sendMessage(json?:"", chatItem.msgType, authorId)
            .subscribe(Consumer<SendModel> { model ->
                if (model.code == 0) {
                    model.data.dbAuthorId = authorId
                    chatItemDao?.insertOrReplace(model.data)
                    PreferenceStore.getInstance(PrefStore.readMsgKey)
                        .putLong(""+authorId, model.data.index, true)
                    RxBus.get().post("UPDATE_MSG_LIST_ITEM", model)
                }
            }, StackTracePrinter.instance)
    }

    @SuppressLint("CheckResult")
    private fun tryLike(authorName: String, authorId: String) {
        // Once the stored count is above zero on the same day the like is dropped here; a new day
        // always reaches the reset below.
        val likeCount: Int = PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.likeCountKey, 0)
        val lastLikeTime: Long = PreferenceStore.getInstance().getLong(PrefStore.UserPrefKeys.likeTimeKey, 0L)
        val isNewDay = !TimeFormatter.isSameDay(lastLikeTime)
        if (likeCount > 0 && !isNewDay) {
            // Ignore the like.
            return
        }
        // On a new day the like is sent and the count restarts at 1 with the current time
        // saved.
        if (isNewDay) {
            // Send like message to author
            sendLikeMessage(authorName, authorId)
            // Save new like count and time
            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.likeCountKey, 1)
            PreferenceStore.getInstance().putLong(PrefStore.UserPrefKeys.likeTimeKey, System.currentTimeMillis())
            return
        }
        // Reached only on the same day with a stored count of 0 or less. For example, with
        // maxLikesPerDay above 0, a count of 0 sends the message and stores 1.
        if (likeCount < CommonConfig.getInstance().maxLikesPerDay) {
            // Send like message to author
            sendLikeMessage(authorName, authorId)
            // Save new like count and time
            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.likeCountKey, likeCount + 1)
            PreferenceStore.getInstance().putLong(PrefStore.UserPrefKeys.likeTimeKey, System.currentTimeMillis())
        }
    }


    override fun onAccountClicked(authorId: String, authorName: String) {
        val observer: Observer<CommonResponse> = object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(commonResponse: CommonResponse) {
                view.showError("Like her success")
            }

            override fun onError(e: Throwable) {
                view.showError("Like her failed")
            }

            override fun onComplete() {}
        }
        // The remote like and tryLike run independently. tryLike is called right after the request
        // is issued, whatever its observer later reports.
        RemoteDataSource.like(authorId, observer)
        tryLike(authorName, authorId)
    }



    override fun onDismiss() {
    }

    override fun onRequestCoin() {
        // Drops a request while one is pending, so repeated calls cannot start overlapping
        // fetches.
        if (loading) {
            return
        }
        loading = true
        System.currentTimeMillis()


        repository.fetchGirls(object : GirlRepository.GirlListCallback {
            override fun onSuccess(girls: List<Girl>?) {
                // Clearing the flag in every callback keeps loading from sticking. The repository
                // already calls onComplete before onSuccess.
                loading = false
                System.currentTimeMillis()
                if (girls != null) {
                    AppLogger.log("fetch list data")
                    // Shows a copy of this batch only, not the repository's accumulated list.
                    view.showGirls(ArrayList(girls), false)
                }
            }

            override fun onError() {
                loading = false
            }

            override fun onComplete() {
                loading = false
            }
        })
    }

    override fun getWhatsapp(authorId: String) {
        RemoteDataSource.fetchWhatsapp(
            authorId,
            object : io.reactivex.Observer<WhatsAppResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(whatsAppResponse: WhatsAppResponse) {
                    view.showWhatsapp(whatsAppResponse)
                }

                // Errors are dropped, so the view is not told that the lookup failed.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


}
