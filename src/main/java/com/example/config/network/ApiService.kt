/*
 * Declares the server endpoints as Retrofit methods, each returning an RxJava Observable that
 * sends its request when subscribed and emits the parsed answer once. @Query values go into the
 * URL and @Field or @FieldMap values into a form-encoded body, which is why every POST with fields
 * carries @FormUrlEncoded; upload instead sends a raw RequestBody, and requestUrl replaces the
 * base URL with its own. Lists page in two ways, by offset and limit or by page with limit or
 * size.
 */
package com.example.config.network

import com.example.config.model.ChatProducts
import com.example.config.model.CoinLog
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.PayOrderModel
import com.example.config.model.RankListModel
import com.example.config.model.ConfigModel
import com.example.config.model.GirlList
import com.example.config.model.MsgList
import com.example.config.model.RoomStatus
import com.example.config.model.VideoListModel
import com.example.config.model.HistoryListModel
import com.example.config.model.SendModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.DetailRequest
import com.example.config.model.LoginModel
import com.example.config.model.MatchChatGirl
import com.example.config.model.live.MatchUserRespModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveRecommend
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveUserList
import com.example.config.model.translate.TranslateModel
import okhttp3.ResponseBody
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's server calls. Each path is named after its method; reads are GETs, changes are form POSTs.
 * A refused call (an unknown id, too few coins) answers an HTTP error, which reaches the caller's onError.
 */
interface ApiService {
    @GET("getConfig")
    fun getConfig(): Observable<ConfigModel>

    /**
     * Pages by offset and limit, while getHotGirls below pages by page and limit; both narrow the
     * list by area.
     */
    @GET("getGirlList")
    fun getGirlList(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("area") area: String): Observable<GirlList>

    @GET("getHotGirls")
    fun getHotGirls(@Query("page") page: Int, @Query("limit") limit: Int, @Query("area") area: String): Observable<GirlList>

    /**
     * lastMsgId is a non-null Kotlin Long, so the query always carries it, and a caller with no
     * earlier message still has to pass a number.
     */
    @GET("getChatHistory")
    fun getChatHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("chatId") chatId: Int,
        @Query("lastMsgId") lastMsgId: Long,
        @Query("authorId") authorId: String
    ): Observable<HistoryListModel>

    @FormUrlEncoded
    @POST("sendMessage")
    fun sendMessage(
        @Field("content") content: String,
        @Field("msgType") msgType: String?,
        @Field("authorId") authorId: String,
        @Field("gift") gift: Boolean
    ): Observable<SendModel>

    @FormUrlEncoded
    @POST("unlockAuthor")
    fun unlockAuthor(@Field("authorId") authorId: String): Observable<CommonResponse>

    @GET("getILikeGirls")
    fun getILikeGirls(@Query("page") page: Int, @Query("limit") limit: Int): Observable<GirlList>

    /**
     * The answer is a bare JSON array of strings, parsed straight into a list with no response
     * wrapper.
     */
    @GET("getAreaList")
    fun getAreaList(): Observable<List<String>>

    @GET("getCoinLog")
    fun getCoinLog(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<CoinLog>

    @GET("getChatProducts")
    fun getChatProducts(): Observable<ChatProducts>

    /**
     * Like unlockAuthor and follow, this posts a single authorId field and answers a
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("like")
    fun like(@Field("authorId") authorId: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("refreshToken")
    fun refreshToken(@Field("fcmToken") fcmToken: String, @Field("token") sessionToken: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("reportResourceLoad")
    fun reportResourceLoad(
        @Field("type") type: String,
        @Field("resourceId") resourceId: String,
        @Field("userId") userId: String,
        @Field("url") url: String,
        @Field("msg") msg: String
    ): Observable<CommonResponse>

    @GET("getRankList")
    fun getRankList(@Query("tabType") tabType: String, @Query("rankType") rankType: String): Observable<RankListModel>

    @FormUrlEncoded
    @POST("setProfile")
    fun setProfile(@Field("avatar") avatarUrl: String, @Field("nickname") nickname: String, @Field("gender") gender: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("uploadAuditInfo")
    fun uploadAuditInfo(@Field("thumbUrl") thumbUrl: String, @Field("videoUrl") videoUrl: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("sendPushResult")
    fun sendPushResult(@Field("uniqueId") uniqueId: String, @Field("status") status: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("reportLaunch")
    fun reportLaunch(
        @Field("first") first: Int,
        @Field("openApp") openAppFlag: Int,
        @Field("userConvertId") userConvertId: String,
        @Field("productSubVip") productSubVip: String,
        @Field("hasShow") hasShow: String
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("createPayOrder")
    fun createPayOrder(@FieldMap params: Map<String, String>): Observable<CommonResponseT<PayOrderModel>>

    /** Stores a file in the server's media store; the answer's data is its address. */
    @POST("upload")
    fun upload(@Query("name") name: String, @Body file: RequestBody): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("payOrder")
    fun payOrder(@FieldMap params: Map<String, String>): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("rateUp")
    fun rateUp(@Field("num") num: Int, @Field("id") id: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("report")
    fun report(
        @Field("authorId") authorId: String,
        @Field("reason") reason: String,
        @Field("text") text: String,
        @Field("scene") scene: String
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("follow")
    fun follow(@Field("authorId") authorId: String): Observable<CommonResponse>

    @GET("getMsgList")
    fun getMsgList(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<MsgList>

    @FormUrlEncoded
    @POST("updateRoomStatus")
    fun updateRoomStatus(@Field("status") status: String): Observable<RoomStatus>

    /**
     * rating goes into the form as the Float's text, e.g. 4.5f is sent as 4.5.
     */
    @FormUrlEncoded
    @POST("submitRating")
    fun submitRating(
        @Field("girlId") girlId: String,
        @Field("rating") rating: Float,
        @Field("rateType") rateType: String,
        @Field("msg") msg: String,
        @Field("lastMessage") lastMessage: String
    ): Observable<CommonResponse>

    @GET("getVideos")
    fun getVideos(
        @Query("authorId") authorId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("videoId") videoId: String
    ): Observable<VideoListModel>

    @GET("videoCallRecList")
    fun videoCallRecList(@Query("udid") udid: String): Observable<GirlList>

    @FormUrlEncoded
    @POST("refreshPlayUrl")
    fun refreshPlayUrl(@Field("udid") udid: String, @Field("url") url: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("cancelChat")
    fun cancelChat(@Field("girlId") girlId: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("matchLive")
    fun matchLive(@Field("action") action: String): Observable<CommonResponse>

    /**
     * Reports a length in whole seconds, while reportCallDuration below sends an Int of
     * milliseconds, whose ceiling of 2,147,483,647 ms is about 24.8 days.
     */
    @FormUrlEncoded
    @POST("callDuration")
    fun callDuration(@Field("videoType") videoType: String, @Field("girlId") girlId: String, @Field("seconds") seconds: Int): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("reportCallDuration")
    fun reportCallDuration(
        @Field("girlId") girlId: String,
        @Field("callId") callId: String,
        @Field("videoCallType") videoCallType: String,
        @Field("channelId") channelId: String,
        @Field("durationMs") durationMs: Int
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("lotteryChooseResult")
    fun lotteryChooseResult(@Field("authorId") authorId: String, @Field("lotteryId") lotteryId: Long, @Field("action") action: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("leaveLive")
    fun leaveLive(@Field("streamId") streamId: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("liveRoomSendMsg")
    fun liveRoomSendMsg(
        @Field("userId") userId: String,
        @Field("roomId") roomId: String,
        @Field("messageType") messageType: String,
        @Field("message") message: String
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("fetchWhatsapp")
    fun fetchWhatsapp(@Field("authorId") authorId: String): Observable<WhatsAppResponse>

    @GET("getGirlVideos")
    fun getGirlVideos(@Query("udid") udid: String, @Query("type") type: Int): Observable<VideoListModel>

    /**
     * Pages by page and size, where liveUserList below uses offset and limit.
     */
    @GET("livingList")
    fun livingList(@Query("page") page: Int, @Query("size") size: Int): Observable<LiveRecommend>

    @GET("liveUserList")
    fun liveUserList(@Query("roomId") roomId: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<LiveUserList>

    /**
     * Takes the same streamId as leaveLive, but the answer carries an EnterLive payload inside
     * CommonResponseT.
     */
    @FormUrlEncoded
    @POST("enterLive")
    fun enterLive(@Field("streamId") streamId: String): Observable<CommonResponseT<EnterLive>>

    @FormUrlEncoded
    @POST("liveRoomSendGift")
    fun liveRoomSendGift(
        @Field("senderId") senderId: String,
        @Field("roomId") roomId: String,
        @Field("messageType") messageType: String,
        @Field("message") message: String
    ): Observable<CommonResponseT<LiveMessage>>

    /**
     * The answer is a MatchChatGirl, not a CommonResponse, so its code and DataBean are read
     * through that type's own getters.
     */
    @FormUrlEncoded
    @POST("notifyGirl")
    fun notifyGirl(@Field("girlId") girlId: String, @Field("roomId") roomId: String): Observable<MatchChatGirl>

    @GET("matchUser")
    fun matchUser(@Query("filter") filter: String, @Query("area") area: String): Observable<MatchUserRespModel>

    /**
     * Two translate methods share this path and differ by parameter types: this one posts key, q,
     * target and deviceId for one text, the list one posts projectId, q, key and target. A null
     * text or deviceId here is left out of the form. In the list form each element becomes its own
     * q field, so two texts send q twice.
     */
    @FormUrlEncoded
    @POST("translate")
    fun translate(
        @Field("key") apiKey: String,
        @Field("q") text: String?,
        @Field("target") target: String,
        @Field("deviceId") deviceId: String?
    ): Observable<TranslateModel>

    /** Several texts at once; the answer's translations follow their order. */
    @FormUrlEncoded
    @POST("translate")
    fun translate(
        @Field("projectId") projectId: String,
        @Field("q") texts: List<String?>,
        @Field("key") apiKey: String,
        @Field("target") locale: String
    ): Observable<TranslateModel>

    /**
     * The link travels as a query value, which Retrofit percent-encodes, so a full URL with its
     * own ? and & arrives as one parameter.
     */
    @GET("getInsDetail")
    fun getInsDetail(@Query("link") link: String): Observable<DetailRequest>

    /** Fetches a media URL as it is. */
    @GET
    fun requestUrl(@Url url: String): Observable<ResponseBody>

    /** Registers this device, or logs it in again: the user's id and session token. */
    @FormUrlEncoded
    @POST("login")
    fun login(@Field("deviceId") deviceId: String): Observable<CommonResponseT<LoginModel>>
}
