/*
 * Builds JSON event payloads for call-screen button taps and for a Zego task outcome, then hands
 * each one to SensorLogHandler as a click event or a task event. The two click methods send the
 * same fields except for the click name: both tag the "connecting" page together with the channel
 * and id passed in.
 */
package com.example.config.log.umeng.log

import org.json.JSONException
import org.json.JSONObject

object CallLogTracker {
    // 呼叫取消相关打点
    fun trackCallCancel(girlId: String, channel: String) {
        val obj = JSONObject()
        try {
            obj.put(PropertyKeys.clickName, "cancel")
            obj.put(PropertyKeys.clickElement, "BUTTON")
            obj.put(PropertyKeys.clickAction, "CLOSE")
            obj.put("page_url", "connecting")
            obj.put("source_channel", channel)
            obj.put("author_id_str", girlId)
            // Sent only if every put succeeded; a JSONException skips the send and only prints the
            // stack trace.
            SensorLogHandler.getInstance().trackClick(obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // got_it 按钮点击打点
    fun trackCallGotIt(girlId: String, channel: String) {
        val obj = JSONObject()
        try {
            obj.put(PropertyKeys.clickName, "got_it")
            obj.put(PropertyKeys.clickElement, "BUTTON")
            obj.put(PropertyKeys.clickAction, "CLOSE")
            obj.put("page_url", "connecting")
            obj.put("source_channel", channel)
            obj.put("author_id_str", girlId)
            SensorLogHandler.getInstance().trackClick(obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // zego 任务结果打点
    fun trackZegoTask(roomid: String, taskResult: String, failReason: String) {
        val obj = JSONObject()
        try {
            obj.put(PropertyKeys.taskAction, TaskActionValues.zegoAction)
            obj.put("roomid", roomid)
            obj.put(PropertyKeys.taskResult, taskResult)
            obj.put("fail_reason", failReason)
            // Recorded under the ZEGO task, whose str is "zego". This method catches any
            // Exception, not only JSONException, so a failure thrown by the send is also
            // swallowed.
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.ZEGO, obj)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
