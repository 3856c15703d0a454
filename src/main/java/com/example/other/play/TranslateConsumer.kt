/*
 * Rx consumer that writes a translation result into one TextView. When data holds a non-empty
 * translations list, each entry in turn sets the view's text and is logged with its detected
 * source language. Null models, null data and empty lists leave the view unchanged.
 */
package com.example.other.play

import android.widget.TextView
import com.example.config.AppLogger
import com.example.config.SystemUtil
import com.example.config.model.translate.TranslateModel
import io.reactivex.functions.Consumer

internal class TranslateConsumer(private val view: TextView) : Consumer<TranslateModel> {
    override fun accept(model: TranslateModel?) {
        model?.data?.apply {
            if (!translations.isNullOrEmpty()) {
                val locale = "locale:" + SystemUtil.languageCode
                model.data.apply {
                    // Each entry overwrites the previous text. For example, with two translations
                    // the view ends up showing the second.
                    for (index in 0 until translations.size) {
                        view.text = translations[index].translatedText
                        val result = "${translations[index].translatedText},${translations[index].detectedSourceLanguage}"
                        AppLogger.log("${SystemUtil.languageCode} :translate:${translations[index].translatedText},${translations[index].detectedSourceLanguage}")

                    }
                }
            }
        }
    }
}
