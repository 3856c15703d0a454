/*
 * Checks that loading one conversation's history writes its messages into the GreenDao chat table
 * and stores the highest message id in preferences under the author's key. A text message is first
 * sent to "g1004" through RemoteDataSource against ApiStubServer, and the test idles the main
 * looper until the send reports back with a SendModel. Its chat id then drives
 * ChatHistoryManager.loadHistory, and the table is polled until the sent id shows up.
 */
package com.example.other.chat.list

import android.app.Application
import android.os.Looper
import com.example.config.AppContextProvider
import com.example.config.PreferenceStore
import com.example.config.RemoteDataSource
import com.example.config.config.PrefStore
import com.example.config.model.ChatItemDao
import com.example.config.model.SendModel
import com.example.config.model.util.GreenDaoManager
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatHistoryManagerTest {

    @Test
    fun aConversationsHistoryIsFetchedStoredAndItsLastIdRemembered() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        ApiStubServer.start()
        var sent: SendModel? = null
        // The send finishes asynchronously, so sent stays null until the subscriber runs, and the
        // loop below idles the main looper to let that happen.
        RemoteDataSource.sendMessage("{\"type\":\"text\",\"text\":\"hi\"}", "text", "g1004").subscribe { sent = it }
        val sendDeadline = System.currentTimeMillis() + 5000
        // The loop stops at the first SendModel or after 5 s; if time runs out, sent is still null
        // and the `!!` further down throws.
        while (sent == null && System.currentTimeMillis() < sendDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val dao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
        // A local function, so each call runs a new query and the polling loop sees rows written
        // since the last check.
        fun stored() = dao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq("g1004")).list()

        // Long.MAX_VALUE is passed as the upper bound, so no message is cut off for being too
        // recent.
        ChatHistoryManager.instance.loadHistory(sent!!.data.chatId, Long.MAX_VALUE, "g1004")
        val deadline = System.currentTimeMillis() + 5000
        while (stored().none { it.id == sent!!.data.id } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // (other tests may have written to her too: the sent message is among what is stored)
        assertEquals("text", stored().single { it.id == sent!!.data.id }.msgType)
        // The default 0L is what is read if no id was ever stored for "g1004".
        val lastId = PreferenceStore.getInstance(PrefStore.notifyIdFileKey).getLong("g1004", 0L)
        // Compared with the largest id among all stored rows for the author, not only the sent
        // one, because earlier rows may be larger.
        assertEquals(stored().maxOf { it.id }, lastId)
    }
}
