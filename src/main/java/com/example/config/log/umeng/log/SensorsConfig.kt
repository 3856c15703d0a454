package com.example.config.log.umeng.log

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object SensorsConfig {

    /**
     * SDK debug mode is off, so events go to the normal endpoint.
     */
    val debugMode: SensorsDataAPI.DebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF

    /**
     * Reporting endpoint passed to the SDK at init.
     */
    val url: String = "http://analytics.example/sa?project=YOUR_PROJECT"
}
