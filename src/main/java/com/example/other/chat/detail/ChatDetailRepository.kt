package com.example.other.chat.detail

import com.example.config.CommonConfig
import com.example.config.RemoteDataSource
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.HistoryListModel
import com.example.config.model.SendModel
import com.example.config.model.util.GreenDaoManager
import io.reactivex.Observable

/**
 * Where a conversation's messages come from: the local ChatItem table (kept per author under
 * dbAuthorId) and the server's history and send calls.
 */
class ChatDetailRepository private constructor() {

    /**
     * Taken once per instance from the shared DAO session.
     */
    private val chatItemDao: ChatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao

    /** Marks the message's content unlocked, holding the text bought when one is given (her number). */
    fun unlock(msg: ChatItem, text: String? = null) {
        val gson = CommonConfig.getInstance().gson
        // Gson returns null for null content, and an empty model is used then.
        val content = gson.fromJson(msg.content, ChatContentModel::class.java) ?: ChatContentModel()
        content.isLocked = false
        if (text != null) content.text = text
        // Model and JSON content are both set so they stay in step; the item changes in memory and
        // storing it is up to the caller.
        msg.setContentModel(content)
        msg.content = gson.toJson(content)
    }

    /** The stored messages of the conversation with this author, oldest first. */
    fun localMessages(authorId: String): List<ChatItem> =
        chatItemDao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq(authorId))
            .orderAsc(ChatItemDao.Properties.SendTime).list()

    fun save(authorId: String, items: List<ChatItem>) {
        // Tags each item with the author (changing the passed items) so localMessages finds them.
        items.forEach { it.dbAuthorId = authorId }
        // Runs in one transaction, and a row whose key already exists is replaced, so history
        // saved again is not doubled.
        chatItemDao.insertOrReplaceInTx(items)
    }

    /** The newest messages from the server, newest first. */
    fun history(authorId: String, chatId: Int, limit: Int = 20): Observable<HistoryListModel> =
        RemoteDataSource.getChatHistory(0, limit, chatId, 0L, authorId)

    fun send(authorId: String, content: String, msgType: String, gift: Boolean): Observable<SendModel> =
        RemoteDataSource.sendMessage(content, msgType, authorId, gift)

    companion object {
        // Created on the first getInstance() call and reused afterwards.
        private var instance: ChatDetailRepository? = null

        @JvmStatic
        fun getInstance(): ChatDetailRepository = instance ?: ChatDetailRepository().also { instance = it }
    }
}
