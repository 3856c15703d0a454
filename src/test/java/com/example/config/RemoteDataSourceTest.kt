/*
 * Robolectric tests that drive RemoteDataSource and GirlRepository against a local stub server
 * started before each test. They cover loading girls, messages, unlocks, likes, ranks, reports,
 * the coin log and translation. Answers arrive on the main thread, so await() repeatedly idles the
 * main looper and polls a lambda until it returns non-null, failing after ten seconds. Recorder is
 * an Observer that keeps the last value or error, and awaitFirst subscribes one, waits for either
 * and rethrows the error. The unlock and coin-log tests read and change the stub's balance through
 * server.coins() and grantCoins.
 */
package com.example.config

import android.app.Application
import android.os.Looper
import com.example.config.model.CoinLog
import com.example.config.model.CommonResponse
import com.example.config.model.GirlList
import com.social.livechat.videocall.text.stub.ApiStubServer
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.spin.GirlRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteDataSourceTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        server = ApiStubServer.start()
    }

    /** Runs the main looper until the answer, delivered on the main thread, has come. */
    private fun <T> await(result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The lambda is checked after each idle, so an answer posted during the idle is seen
            // at once. A null result means no answer yet.
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the stand-in server")
    }

    private fun <T : Any> io.reactivex.Observable<T>.awaitFirst(): T {
        val recorder = Recorder<T>()
        subscribe(recorder)
        // Waits for the first value or error. An Observable that completes without emitting would
        // time out here.
        await { recorder.outcome() }
        // A recorded error is rethrown, so a failing call fails the test with its own exception.
        recorder.error?.let { throw it }
        return recorder.value!!
    }

    private class Recorder<T : Any> : Observer<T> {
        var value: T? = null
        var error: Throwable? = null
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) { value = t }
        override fun onError(e: Throwable) { error = e }
        override fun onComplete() {}
        /**
         * Non-null once either callback has fired. If both were set, the value wins.
         */
        fun outcome(): Any? = value ?: error
    }

    @Test
    fun spinRepositoryLoadsTheFirstGirlsOfTheList() {
        var loaded: GirlList? = null
        GirlRepository.getInstance().loadGirls(object : GirlRepository.LoadCallback {
            override fun onLoaded(girlList: GirlList) { loaded = girlList }
        })
        val list = await { loaded }
        // count is the list's total of 5, while the repository's items hold the three entries
        // checked next.
        assertEquals(5, list.count)
        assertEquals(listOf("Anna", "Maria", "Lina"), GirlRepository.getInstance().items.map { it.nickname })
    }

    @Test
    fun aSentMessageIsInTheHistoryAfter() {
        val sent = RemoteDataSource.sendMessage("{\"text\":\"hello\"}", "text", "g1003").awaitFirst()
        assertEquals(0, sent.code)
        // The chat id comes from the send answer, so the history query reads the same
        // conversation.
        val history = RemoteDataSource.getChatHistory(0, 20, sent.data.chatId, 0, "g1003").awaitFirst()
        assertEquals(sent.data.id, history.itemList[0].id)
        assertEquals("{\"text\":\"hello\"}", history.itemList[0].content)
        assertEquals("g1003", history.itemList[0].toId)
    }

    @Test
    fun unlockingSpendsCoinsOnceAndIsRefusedWithTooFew() {
        val start = server.coins()
        val first = Recorder<CommonResponse>()
        RemoteDataSource.unlockAuthor("g1001", first)
        assertEquals(0, (await { first.outcome() } as CommonResponse).code)
        // The unlock costs 40, charged on the server.
        assertEquals(start - 40, server.coins())

        val again = Recorder<CommonResponse>()
        RemoteDataSource.unlockAuthor("g1001", again)
        await { again.outcome() }
        // Whatever the second answer is, the balance stays at start - 40, so a repeat unlock is
        // not charged.
        assertEquals(start - 40, server.coins())

        // messages (10 coins each) spend the balance below the unlock price; then unlocking another girl is refused
        while (server.coins() >= 40) {
            RemoteDataSource.sendMessage("{\"text\":\"hi\"}", "text", "g1002").awaitFirst()
        }
        val refused = Recorder<CommonResponse>()
        // The balance is read just before the refused call, to show that the refusal charges
        // nothing.
        val coinsBefore = server.coins()
        RemoteDataSource.unlockAuthor("g1002", refused)
        val error = await { refused.outcome() }
        // The server's 402 reaches onError as a Retrofit HttpException.
        assertTrue(error is HttpException && error.code() == 402)
        assertEquals(coinsBefore, server.coins())

        // 100 more coins let the same unlock go through. Only the absence of an error is checked.
        server.grantCoins(100)
        val paid = Recorder<CommonResponse>()
        RemoteDataSource.unlockAuthor("g1002", paid)
        assertFalse(await { paid.outcome() } is Throwable)
    }

    @Test
    fun likesAndSpendsShowInTheLikedListAndTheCoinLog() {
        val liked = Recorder<CommonResponse>()
        RemoteDataSource.like("g1002", liked)
        await { liked.outcome() }
        val likedList = Recorder<GirlList>()
        RemoteDataSource.getILikeGirls(0, 10, likedList)
        // The liked list's first entry is the girl just liked, g1002, whom the stub names Maria.
        assertEquals("Maria", (await { likedList.outcome() } as GirlList).itemList[0].nickname)

        // Grants exactly one message's price, so the two newest log entries are this grant and the
        // spend that follows.
        server.grantCoins(10)
        RemoteDataSource.sendMessage("{\"text\":\"hey\"}", "text", "g1003").awaitFirst()
        val log = Recorder<CoinLog>()
        RemoteDataSource.getCoinLog(0, 2, log)
        val items = (await { log.outcome() } as CoinLog).itemList
        // Newest first: the 10-coin message spend, then the 10-coin grant.
        assertEquals(listOf(-10, 10), items.map { it.changeCoins })
        assertEquals("coinsPerChat", items[0].coinType)
    }

    @Test
    fun theRankFollowsLikesAndAReportIsSentWithoutASubscriber() {
        // Reads g1003's charm value in the weekly charm rank before the like.
        val before = RemoteDataSource.getRankList("week", "charm").awaitFirst().itemList.first { it.udid == "g1003" }.charmValue
        val liked = Recorder<CommonResponse>()
        RemoteDataSource.like("g1003", liked)
        await { liked.outcome() }
        val after = RemoteDataSource.getRankList("week", "charm").awaitFirst().itemList.first { it.udid == "g1003" }.charmValue
        // One like adds exactly one charm point.
        assertEquals(before + 1, after)

        // No callback is passed, so the test watches the stub's report log instead.
        RemoteDataSource.report("g1001", "spam", "", "profile")
        // Passes once the last recorded report is this one, logged as id, source and reason.
        await { server.reports().lastOrNull()?.takeIf { it == "g1001 profile spam" } }
    }

    @Test
    fun anUnknownGirlReachesTheCallersErrorPath() {
        val recorder = Recorder<CommonResponse>()
        RemoteDataSource.unlockAuthor("nobody", recorder)
        val error = await { recorder.outcome() }
        // An unknown id answers 404, which reaches the caller's onError.
        assertTrue(error is HttpException && error.code() == 404)
    }

    @Test
    fun aBatchTranslationAnswersEachTextInItsOrder() {
        // Calls the translate service directly. Each answer keeps the request's order, with the
        // target language prefixed.
        val model = RemoteDataSource.apiClient.translateService()
            .translate("p", listOf("hello", "how are you"), "k", "es").awaitFirst()
        assertEquals(listOf("[es] hello", "[es] how are you"), model.data.translations.map { it.translatedText })
    }
}
