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
     * Reporting endpoint passed to the SDK at init: the sensors_server_url setting, or the system property
     * sensors.server.url when a run sets it.
     */
    val url: String
        get() = System.getProperty("sensors.server.url")
            ?: AppContextProvider.getContext().getString(R.string.sensors_server_url)
}
