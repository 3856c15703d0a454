/*
 * Checks ChatItem storage through GreenDaoManager's session under Robolectric. The first test
 * writes messages for two authors and reads one author's back in id order, including a null index,
 * the switchStatus flag and the unsaved contentModel. The second makes the stored database look
 * older so the next open runs onUpgrade, and checks the rows survive it.
 */
package com.example.config.model

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.example.config.AppContextProvider
import com.example.config.model.util.GreenDaoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatItemStorageTest {

    /**
     * dbAuthorId and fromId are both the author. sendTime is 1000 plus the index (0 for null), and
     * switchStatus is true only for the text "two".
     */
    private fun message(author: String, text: String, index: Long?) = ChatItem().apply {
        dbAuthorId = author
        fromId = author
        toId = "me"
        msgType = "text"
        content = "{\"type\":\"text\",\"text\":\"$text\"}"
        this.index = index
        sendTime = 1000L + (index ?: 0)
        switchStatus = text == "two"
    }

    @Test
    fun storesEachAuthorsMessagesAndReadsThemBackInOrder() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
        chatItemDao.insertOrReplace(message("girl-1", "one", 1))
        chatItemDao.insertOrReplace(message("girl-2", "other", 7))
        // A null index must come back as null, not 0.
        chatItemDao.insertOrReplace(message("girl-1", "two", null))
        chatItemDao.insertOrReplace(message("girl-1", "three", 3))

        // the query the chat presenters run
        val history = chatItemDao.queryBuilder()
            .where(ChatItemDao.Properties.DbAuthorId.eq("girl-1"))
            .orderAsc(ChatItemDao.Properties.Id)
            .build().list()

        // The expected order one, two, three is the order of insertion, with the other author's
        // row in between left out.
        assertEquals(listOf("one", "two", "three"), history.map { it.content.substringAfter("\"text\":\"").substringBefore('"') })
        assertEquals(listOf(1L, null, 3L), history.map { it.index })
        assertEquals(listOf(false, true, false), history.map { it.switchStatus })
        assertFalse(history.any { it.dbAuthorId == "girl-2" })
        // contentModel is not filled in when a row is read back.
        assertNull(history[0].contentModel)

        val other = chatItemDao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq("girl-2")).list()
        assertEquals(7L, other.single().index)
    }

    @Test
    fun storedMessagesOutliveAnUpdateOfTheSchema() {
        val app = RuntimeEnvironment.getApplication()
        AppContextProvider.init(app)
        // The private static singleton is reached by reflection so the database can be reopened
        // twice. The running instance is saved and put back in finally, so later tests keep it.
        val instance = GreenDaoManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val running = instance.get(null)
        try {
            // opened in this test's own folder, as at a first start
            instance.set(null, null)
            GreenDaoManager.getInstance().getmDaoSession().chatItemDao.insertOrReplace(message("girl-old", "kept", 1))
            // as if an older version had made the database: the next start opens it as an update
            SQLiteDatabase.openDatabase(app.getDatabasePath("live_chat.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
                // Lowering the stored version below SCHEMA_VERSION makes the next open call
                // onUpgrade, which creates only missing tables and leaves chat rows in place.
                it.version = DaoMaster.SCHEMA_VERSION - 1
            }
            instance.set(null, null)
            val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
            // The row written before the version change is still found.
            assertEquals(1L, chatItemDao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq("girl-old")).count())
        } finally {
            instance.set(null, running)
        }
    }
}
