/*
 * Forwards one event to the Sensors Data SDK: the Events value supplies the event name through its
 * str, and the JSON object supplies the properties. @Throws declares InvalidDataException for Java
 * callers.
 */
package com.example.config.log.umeng.log

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException
import org.json.JSONObject

object SensorsLogSender {
    @Throws(InvalidDataException::class)
    fun send(context: Context, events: Events, map: JSONObject) {
        // The shared instance is looked up on every call rather than cached here.
        SensorsDataAPI.sharedInstance(context).track(events.str, map)
    }

    /**
     * Each entry's str is the event name that is sent, so TASK sends "task".
     */
    enum class Events constructor(val str: String) {
        ACTIVE("active"),
        LAUNCH("launch"),
        CLICK("click"),
        PAGE_SHOW("page_show"),
        CARD_SHOW("card_show"),
        TASK("task");
    }
}
