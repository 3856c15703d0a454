package com.example.config.network

import com.example.config.model.ChatProducts
import com.example.config.model.CoinLog
import com.example.config.model.CommonResponse
import com.example.config.model.ConfigModel
import com.example.config.model.GirlList
import com.example.config.model.HistoryListModel
import com.example.config.model.SendModel
import com.example.config.model.WhatsAppResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server calls. Each path is named after its method; reads are GETs, changes are form POSTs.
 * A refused call (an unknown id, too few coins) answers an HTTP error, which reaches the caller's onError.
 */
interface ApiService {
    @GET("getConfig")
    fun getConfig(): Observable<ConfigModel>

    @GET("getGirlList")
    fun getGirlList(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("area") area: String): Observable<GirlList>

    @GET("getHotGirls")
    fun getHotGirls(@Query("page") page: Int, @Query("limit") limit: Int, @Query("area") area: String): Observable<GirlList>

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

    @GET("getAreaList")
    fun getAreaList(): Observable<List<String>>

    @GET("getCoinLog")
    fun getCoinLog(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<CoinLog>

    @GET("getChatProducts")
    fun getChatProducts(): Observable<ChatProducts>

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

    @FormUrlEncoded
    @POST("fetchWhatsapp")
    fun fetchWhatsapp(@Field("authorId") authorId: String): Observable<WhatsAppResponse>
}
