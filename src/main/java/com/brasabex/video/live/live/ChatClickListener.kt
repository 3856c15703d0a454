package com.brasabex.video.live.live

import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.UserSession
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.net.api.Api
import com.example.config.RemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The call chat's clicks: the translate icon puts her message's translation into its row. */
class ChatClickListener : ChatAdapter.ChatListener {

    override fun onTextClick(view: TextView?, chatItem: ChatItem) {
        val text = CommonConfig.getInstance().gson
            .fromJson(chatItem.content, ChatContentModel::class.java)?.text ?: return
        // A row recycled for another message meanwhile shows other text: the translation is kept, not shown there.
        val shown = view?.text
        RemoteDataSource.getApi().translate(
            Api.translateConfig.apiKey(), text, Api.translateConfig.getTargetLanguage(), UserSession.getUserId()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                model?.data?.translations?.firstOrNull()?.translatedText?.let {
                    chatItem.translateStr = it
                    if (view?.text == shown) view?.text = it
                }
            }, { })
    }

    override fun onItemClick(chatItem: ChatItem) {
    }
}
