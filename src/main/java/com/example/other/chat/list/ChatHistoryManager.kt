/*
 * Fetches chat history per author from the server and stores it in the GreenDao chat table,
 * translating some incoming text messages first. loadHistory decides whether to fetch by comparing
 * minId with the newest id it knows of. That id comes from a preference keyed by authorId, or from
 * the local table when no preference is stored. After a fetch, the first item's id is saved as the
 * new marker. The list is then saved directly, or passed to translateAndSave when the locale is
 * not "en" and the author is flagged for translation. One shared instance exists via the
 * companion.
 */
package com.example.other.chat.list

import com.example.config.AppLogger
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.HistoryListModel
import com.example.config.model.translate.TranslateModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.net.api.Api
import com.example.config.RemoteDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ChatHistoryManager {

    val itemDao: ChatItemDao
    val locale: String

    /**
     * Runs once for the shared instance. GreenDaoManager must already be set up before the first
     * access. The language code is captured here, so a later language change is not picked up.
     */
    init {
        val daoSession = GreenDaoManager.getInstance().getmDaoSession()
        itemDao = daoSession.chatItemDao
        locale = SystemUtil.languageCode
    }

    /**
     * The lock covers filtering and sending the request. The translation result arrives later on
     * the main thread, outside the lock.
     */
    @Synchronized
    private fun translateAndSave(chatItems: ArrayList<ChatItem>) {
        val translateItems: MutableList<ChatItem> = ArrayList< ChatItem>()
        // Only text messages from other users with non-empty content are translated. For example,
        // given one own text, one image and one incoming text, only the last goes to translation,
        // but all three are saved.
        for (chatItem in chatItems) {
            if (chatItem.fromId != UserSession.getUserId() &&
                chatItem.msgType == "text" &&
                chatItem.content.length > 0
            ) {
                translateItems.add(chatItem)
            }
        }
        if (translateItems.isNotEmpty()) {
            val arrayList = ArrayList< ChatItem>()
            val stringArrayList = ArrayList<String?>()
            // arrayList and stringArrayList grow together, so translation i is written back to
            // arrayList[i]. Items whose content parses to null are left out of both lists.
            for (waitTranslateItem in translateItems) {
                val contentModel: ChatContentModel? =  CommonConfig.getInstance().gson
                    .fromJson( waitTranslateItem.content, ChatContentModel::class.java)
                if (contentModel != null) {
                    stringArrayList.add(contentModel.text)
                    arrayList.add(waitTranslateItem)
                }
            }
            if (stringArrayList.isNotEmpty()) {
                RemoteDataSource.apiClient.translateService().translate(
                    Api.translateConfig.projectId(),
                    stringArrayList,
                    Api.translateConfig.apiKey(),
                    locale
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { translateModel: TranslateModel? ->
                        if (translateModel != null) {
                            if ((translateModel.data != null) && (translateModel.data.translations != null) && (translateModel.data.translations.isNotEmpty())) {
                                val tag = "locale:$locale"
                                for (i in translateModel.data.translations.indices) {
                                    val chatItem: ChatItem = arrayList[i]
                                    chatItem.translateStr = translateModel.data.translations[i].translatedText
                                    val log = translateModel.data.translations[i].translatedText + "," + translateModel.data.translations[i].detectedSourceLanguage
                                    AppLogger.log(locale + " :translate:" + translateModel.data.translations[i].translatedText + "," + translateModel.data.translations[i].detectedSourceLanguage)
                                }
                            }
                        }

                        //write database
                        itemDao.insertOrReplaceInTx(chatItems)
                    }, Consumer<Throwable> { throwable: Throwable ->
                    //write database
                    itemDao.insertOrReplaceInTx(chatItems)
                    val log = "" + throwable.localizedMessage
                })
            } else {
                //write database
                itemDao.insertOrReplaceInTx(chatItems)
            }
        } else {
            //write database
            itemDao.insertOrReplaceInTx(chatItems)
        }
    }

    /**
     * Skips the network when the newest known id is already at or past minId. For example, a
     * stored lastId of 120 with minId 100 returns at once, while minId 150 fetches.
     */
    fun loadHistory(
        type: Int,
        minId: Long,
        authorId: String
    ) {
        //从账号文件中读取
        val lastId = PreferenceStore.getInstance(PrefStore.notifyIdFileKey)
            .getLong(authorId, 0L)
        //获取最后一条数据
        if(lastId == 0L) {
            // With no stored marker, the newest row for this author, ordered by id descending,
            // decides whether local data already reaches minId.
            val qb = itemDao.queryBuilder()
            qb.where(ChatItemDao.Properties.DbAuthorId.eq(authorId))
                .limit(5)
                .orderDesc(ChatItemDao.Properties.Id)
            val query = qb.build()
            if(query.list().size > 0) {
                val favoriteItem = query.list()[0]
                if(favoriteItem.id >= minId) {
                    return
                } else {
                    favoriteItem.id.toLong()
                }
            }
        }
        // When no marker is stored, lastId is still 0 here, so a positive minId always reaches the
        // fetch.
        if(lastId >= minId) {
            return
        }
        //执行网络
        RemoteDataSource.getChatHistory(0,
            20, type,lastId, authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ msgList: HistoryListModel ->
                if (msgList.itemList == null || msgList.itemList.isEmpty()) {
                    return@subscribe
                }
                // The first returned item's id becomes the new marker for this author. Later calls
                // with a minId at or below it do nothing.
                PreferenceStore.getInstance(PrefStore.notifyIdFileKey)
                    .putLong(authorId, msgList.itemList[0].id)
                val list: ArrayList<ChatItem> = ArrayList<ChatItem>()
                for (item in msgList.itemList) {
                    // The author id is stamped on each row so the local query by DbAuthorId can
                    // find these rows.
                    item.dbAuthorId = authorId
                    list.add(item)
                }
                if (locale == "en") {
                    //write database
                    itemDao.insertOrReplaceInTx(list)

                } else {
                    if (CommonConfig.getInstance()
                            .isTranslatedAuthor(
                                authorId
                            )
                    ) {
                        //翻译对应的语言
                        translateAndSave(list)
                    } else {
                        //write database
                        itemDao.insertOrReplaceInTx(list)
                    }
                }
            }, ErrorPrinter)
    }

    /**
     * History fetch errors are only printed. Nothing is saved and the marker is not changed.
     */
    private object ErrorPrinter :
        Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * The single shared instance is created when the class is first used.
     */
    companion object {
        val instance: ChatHistoryManager = ChatHistoryManager()
    }
}
