package com.example.config

import com.example.config.model.ChatProducts
import com.example.config.model.CoinLog
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.PayOrderModel
import com.example.config.model.RankListModel
import com.example.config.model.GirlList
import com.example.config.model.HistoryListModel
import com.example.config.model.SendModel
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.live.MatchUserRespModel
import com.example.config.network.ApiService
import com.example.config.network.GsonProvider
import com.example.config.network.RequestParamInterceptor
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's server: one Retrofit ApiService behind the calls the screens make. Calls that take an
 * Observer run on the io thread and answer on the main thread; the ones that return an Observable
 * come with those schedulers already applied.
 */
class RemoteDataSource {
    companion object {
        /** The system property that overrides the api_base_url setting (the start and the tests set it). */
        const val BASE_URL_PROPERTY = "api.base.url"

        /**
         * Built once, on first use. Setting BASE_URL_PROPERTY after the first call has no effect.
         */
        private val service: ApiService by lazy {
            val baseUrl = System.getProperty(BASE_URL_PROPERTY)
                ?: AppContextProvider.getContext().getString(R.string.api_base_url)
            // Every request passes through RequestParamInterceptor and gives up after 15 s to
            // connect or 15 s to read.
            val client = OkHttpClient.Builder()
                .addInterceptor(RequestParamInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            // Retrofit rejects a base url that does not end in '/'. That failure shows up at the
            // first call, not at startup.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }

        /**
         * The same lazily built service the wrappers below use.
         */
        @JvmStatic
        fun getApi(): ApiService = service

        /**
         * Every call using this runs on the io scheduler and answers on the main thread, so
         * observers may touch views.
         */
        private fun <T> Observable<T>.onMain(): Observable<T> =
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        fun getGirlList(offset: Int, limit: Int, area: String, observer: Observer<GirlList>) =
            service.getGirlList(offset, limit, area).onMain().subscribe(observer)

        fun getHotGirls(page: Int, limit: Int, area: String, observer: Observer<GirlList>) =
            service.getHotGirls(page, limit, area).onMain().subscribe(observer)

        /** The girls the user liked, latest first. */
        fun getILikeGirls(page: Int, limit: Int, observer: Observer<GirlList>) =
            service.getILikeGirls(page, limit).onMain().subscribe(observer)

        /** The areas (locales) girls can be filtered by. */
        fun getAreaList(observer: Observer<List<String>>) = service.getAreaList().onMain().subscribe(observer)

        /** The user's coin changes, newest first. */
        fun getCoinLog(offset: Int, limit: Int, observer: Observer<CoinLog>) =
            service.getCoinLog(offset, limit).onMain().subscribe(observer)

        /** The coin and VIP products on sale. */
        fun getChatProducts(observer: Observer<ChatProducts>) = service.getChatProducts().onMain().subscribe(observer)

        fun like(authorId: String, observer: Observer<CommonResponse>) = service.like(authorId).onMain().subscribe(observer)

        /** Tells the server how loading a resource (an avatar, a video, a message's media) went; the answer is not needed. */
        fun reportResourceLoad(type: String, resourceId: Any?, userId: String, url: String, msg: String) {
            // A null resourceId is sent as the text "null". The error handler logs a failed
            // request. Without it, RxJava would route the failure to its global handler as
            // OnErrorNotImplementedException.
            service.reportResourceLoad(type, resourceId.toString(), userId, url, msg)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AppLogger.log("report not sent: $it") })
        }

        /** A rank of girls (tabType: the period, rankType: what they are ranked by). */
        fun getRankList(tabType: String, rankType: String): Observable<RankListModel> =
            service.getRankList(tabType, rankType).onMain()

        /** Tells the server the app was opened; the answer is not needed. */
        fun reportLaunch(first: Int, openAppFlag: Int, userConvertId: String, productSubVip: String?, hasShow: String?) {
            // Null product or flag values are sent as empty strings. Failures are only logged.
            service.reportLaunch(first, openAppFlag, userConvertId, productSubVip ?: "", hasShow ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AppLogger.log("launch not reported: $it") })
        }

        /** An order for a product (productId, authorId, chatId); the answer holds the payment page's url. */
        fun createPayOrder(params: Map<String, String?>): Observable<CommonResponseT<PayOrderModel>> =
            service.createPayOrder(params.mapValues { it.value ?: "" }).onMain()

        /** Reports an author; sent whether or not the caller subscribes to the answer. */
        fun report(authorId: String, reason: String?, text: String?, scene: String): Observable<CommonResponse> {
            // cache() makes the request run once. It starts with this subscribe, and a caller who
            // subscribes again gets the same answer. Without cache, each subscription would send
            // the report again.
            val call = service.report(authorId, reason ?: "", text ?: "", scene).onMain().cache()
            call.subscribe({}, { AppLogger.log("report not sent: $it") })
            return call
        }

        /** The user's rating of a call with a girl; the answer is not needed. */
        fun submitRating(girlId: String, rating: Float, rateType: String?, msg: String?, lastMessage: String?) {
            // Null texts are sent as empty strings. Nothing is reported back to the caller.
            service.submitRating(girlId, rating, rateType ?: "", msg ?: "", lastMessage ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AppLogger.log("rating not sent: $it") })
        }

        /** A page of the author's videos, with her profile (girlInfo); videoId names the video to start from. */
        fun getVideos(offset: Int, limit: Int, authorId: String, observer: Observer<VideoListModel>, videoId: String?) =
            service.getVideos(authorId, offset, limit, videoId ?: "").onMain().subscribe(observer)

        /** How long a call lasted; the answer is not needed. */
        fun reportCallDuration(girlId: String, callId: String, videoCallType: String?, channelId: String?, durationMs: Int) {
            // Null call type or channel is sent as an empty string. Failures are only logged.
            service.reportCallDuration(girlId, callId, videoCallType ?: "", channelId ?: "", durationMs)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AppLogger.log("call duration not sent: $it") })
        }

        fun follow(authorId: String, observer: Observer<CommonResponse>) =
            service.follow(authorId).onMain().subscribe(observer)

        fun getChatHistory(offset: Int, limit: Int, chatId: Int, lastMsgId: Long, authorId: String): Observable<HistoryListModel> =
            service.getChatHistory(offset, limit, chatId, lastMsgId, authorId).onMain()

        fun sendMessage(content: String, msgType: String?, authorId: String, gift: Boolean = false): Observable<SendModel> =
            service.sendMessage(content, msgType, authorId, gift).onMain()

        /** Unlocks the author's locked media for coinsPerUnLock; too few coins answers an error. */
        fun unlockAuthor(authorId: String, observer: Observer<CommonResponse>) =
            service.unlockAuthor(authorId).onMain().subscribe(observer)

        /** The author's WhatsApp number, for coinsPerWhatsapp the first time. */
        fun fetchWhatsapp(authorId: String, observer: Observer<WhatsAppResponse>) =
            service.fetchWhatsapp(authorId).onMain().subscribe(observer)

        /** The author's photos or videos of the given type, with her gifts in girlInfo. */
        fun getGirlVideos(udid: String, type: Int, observer: Observer<VideoListModel>) =
            service.getGirlVideos(udid, type).onMain().subscribe(observer)

        /** A girl to call, from the area and filter the user chose; it comes with the schedulers applied. */
        fun matchUser(filter: String, area: String): Observable<MatchUserRespModel> =
            service.matchUser(filter, area).onMain()

        /** The translation calls; the service answers several texts at once. */
        @JvmField
        val apiClient = ApiClient

        object ApiClient {
            /**
             * The same service instance that getApi returns.
             */
            fun translateService(): ApiService = service
        }
    }
}
