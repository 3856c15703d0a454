/*
 * Translates one message's text through the remote API and applies the result to its ChatItem, the
 * bound row and local storage. The request runs on the io scheduler, and both callbacks run on the
 * main thread. On success, the item and an md5-keyed cache row are saved on a background thread.
 * An empty result or an error instead turns the row into a tap-to-retry control that calls
 * adapter.doTranslate.
 */
package com.example.other.chat

import android.view.View
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.translate.TranslateCacheModel
import com.example.config.model.translate.TranslateModel
import com.example.config.net.api.Api
import com.example.config.RemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TranslateTask(
    private val adapter: ChatAdapter,
    private val content: ChatContentModel,
    private val item: ChatItem,
    private val holder: ChatViewHolder,
    private val md5: String
) : Runnable {

    override fun run() {
        // Sends the configured api key, the message text, the target language and the adapter's
        // device id.
        RemoteDataSource.getApi().translate(
            Api.translateConfig.apiKey(),
            content.text,
            Api.translateConfig.getTargetLanguage(),
            adapter.deviceId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<TranslateModel> { model: TranslateModel? ->
                    if (model?.data?.translations != null && model.data!!.translations!!.isNotEmpty()) {
                        // Only the first translation is used, both here and in the saved cache
                        // row.
                        item.translateStr = model.data!!.translations!!.get(0).translatedText
                        // With auto-translate off, the switch is turned on. With it on,
                        // switchStatus is left as it was.
                        if (adapter.autoTranslate == false) {//自动翻译
                            item.switchStatus = true //开启原文、翻译开关
                        }
                        // A holder recycled for another message meanwhile is left as it is.
                        if (holder.item === item) {
                            holder.translateSwitch?.text = item.translateStr
                            holder.translateProgress?.visibility = View.GONE
                            holder.translateIcon?.visibility = View.GONE
                            holder.translateLayout?.let {
                                // Replaces the tap handler with one that does nothing, so a
                                // translated row cannot start another request.
                                it.clickWithTrigger(block = NoOpViewAction3)
                            }
                        }

                        // The item and cache writes happen even if the row was recycled, because
                        // they depend only on item, content and md5.
                        ThreadUtils.runInBackground(object : Runnable {
                            override fun run() {
                                //保存本地翻译数据
                                adapter.chatItemDao?.insertOrReplace(item)
                                val translateCacheModel = TranslateCacheModel()
                                translateCacheModel.msg = content.text
                                translateCacheModel.msgMd5 = md5
                                translateCacheModel.translateStr =
                                    model.data!!.translations!!.get(0).translatedText
                                adapter.translateCacheDao.insertOrReplace(translateCacheModel)
                            }
                        })
                    } else if (holder.item === item) {
                        holder.translateIcon?.visibility = View.VISIBLE
                        holder.translateProgress?.visibility = View.GONE
                        holder.translateSwitch?.text = "click to translate"
                        holder.translateLayout?.clickWithTrigger {
                            holder.translateProgress?.visibility = View.VISIBLE
                            holder.translateIcon?.visibility = View.GONE
                            adapter.doTranslate(item, holder, content)
                        }
                    }
                },
                Consumer<Throwable?> { throwable: Throwable? ->
                    val message = "" + throwable!!.localizedMessage
                    // Errors reset the row the same way as an empty result, but only for a holder
                    // that still shows this item.
                    if (holder.item !== item) return@Consumer
                    holder.translateIcon?.visibility = View.VISIBLE
                    holder.translateSwitch?.text =
                        "click to translate"
                    holder.translateProgress?.visibility = View.GONE
                    holder.translateLayout?.clickWithTrigger {
                        holder.translateProgress?.visibility = View.VISIBLE
                        holder.translateIcon?.visibility = View.GONE
                        adapter.doTranslate(item, holder, content)
                    }
                })
    }
}
