/*
 * Rx consumer that puts translated text into the TextView it was built with. For a non-null model
 * whose data has at least one translation, each entry in order replaces the view's text and is
 * logged with the device language code and the detected source language. Anything else leaves the
 * view as it was.
 */
package com.example.other.play

import android.widget.TextView
import com.example.config.AppLogger
import com.example.config.SystemUtil
import com.example.config.model.translate.TranslateModel
import io.reactivex.functions.Consumer

internal class TranslateViewConsumer(private val view: TextView) : Consumer<TranslateModel> {
        override fun accept(model: TranslateModel?) {
            model?.data?.apply {
                if (!translations.isNullOrEmpty()) {
                    val locale = "locale:" + SystemUtil.languageCode
                    model.data.apply {
                        // Only the last entry's text remains shown. For example, with three
                        // translations the view shows entry index 2.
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
