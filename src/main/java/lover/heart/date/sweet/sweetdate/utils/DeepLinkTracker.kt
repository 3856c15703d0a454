/*
 * Sends analytics and push-delivery reports. sendFeedback logs free text as an analytics event
 * under PrefStore.readMsgKey. reportOnline and reportReceive read the uniqueId query parameter
 * from a deep-link URI and post it to sendPushResult with the status "online" or "receive". Both
 * requests run on the io scheduler, and their results go to consumers that ignore them.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.net.Uri
import com.example.config.config.PrefStore
import com.example.config.model.CommonResponse
import com.example.config.RemoteDataSource
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.App

object DeepLinkTracker {

    fun sendFeedback(feedback: String) {
        MobclickAgent.onEvent(App.getInstance(), PrefStore.readMsgKey, feedback)
    }

    fun reportOnline(uri: Uri?) {
        val uniqueId = uri?.getQueryParameter("uniqueId")
        // A null URI, a missing parameter or an empty value sends nothing; for example, a URI
        // ending in ?uniqueId= yields an empty string and is skipped.
        if (!uniqueId.isNullOrEmpty()) {
            RemoteDataSource.getApi().sendPushResult(uniqueId, "online")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    OnlineAckConsumer,
                    OnlineErrorConsumer
                )
        }
    }

    fun reportReceive(uri: Uri?) {
        val uniqueId = uri?.getQueryParameter("uniqueId")
        if (!uniqueId.isNullOrEmpty()) {
            RemoteDataSource.getApi().sendPushResult(uniqueId, "receive")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ReceiveAckConsumer,
                    ReceiveErrorConsumer
                )
        }
    }

    private object OnlineAckConsumer : Consumer<CommonResponse> {
        override fun accept(commonResponse: CommonResponse?) {}
    }

    /**
     * Because an error consumer is supplied, RxJava does not route a failed request to its global
     * error handler.
     */
    private object OnlineErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {}
    }

    private object ReceiveAckConsumer : Consumer<CommonResponse> {
        override fun accept(commonResponse: CommonResponse?) {}
    }

    private object ReceiveErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {}
    }

}
