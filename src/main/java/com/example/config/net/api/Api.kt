package com.example.config.net.api

import com.example.config.AppContextProvider
import com.example.config.R
import com.example.config.SystemUtil

/** The settings of the translation calls. */
object Api {
    val translateConfig = TranslateConfig

    object TranslateConfig {
        /**
         * The string resource is read on every call, not cached.
         */
        fun projectId(): String = AppContextProvider.getContext().getString(R.string.translate_project_id)

        fun apiKey(): String = AppContextProvider.getContext().getString(R.string.translate_api_key)

        /** Messages are translated into the device's language. */
        fun getTargetLanguage(): String = SystemUtil.languageCode
    }
}
