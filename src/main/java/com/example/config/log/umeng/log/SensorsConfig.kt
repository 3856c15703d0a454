package com.example.config.log.umeng.log

import com.example.config.AppContextProvider
import com.example.config.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object SensorsConfig {

    /**
     * SDK debug mode is off, so events go to the normal endpoint.
     */
    val debugMode: SensorsDataAPI.DebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF

    /**
     * Reporting endpoint passed to the SDK at init: the sensors_server_url setting.
     */
    val url: String
        get() = AppContextProvider.getContext().getString(R.string.sensors_server_url)
}
