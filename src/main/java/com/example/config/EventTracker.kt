package com.example.config

import com.example.config.log.umeng.log.SensorLogHandler
import org.json.JSONObject

/** Sends a click event, its properties given as a map, through the analytics handler. */
object EventTracker {
    fun track(params: Map<String, Any?>) {
        // Each entry of params becomes one property of the click event.
        SensorLogHandler.getInstance().trackClick(JSONObject(params))
    }
}
