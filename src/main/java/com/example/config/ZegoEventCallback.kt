/*
 * Receives Zego Express engine events and turns them into state changes on the CommonConfig
 * singleton: room connection flags, current and previous room ids, re-login on chosen error codes,
 * and success or failure records through CallLogTracker. Error codes are matched against lists
 * held by CommonConfig, so which codes trigger a re-login or a failure record is decided there.
 * Re-logins run in the background through ThreadUtils.
 */
package com.example.config

import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ResultStatus
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

internal class ZegoEventCallback : IZegoEventHandler() {

    override fun onDebugError(errorCode: Int, funcName: String?, info: String?) {
        super.onDebugError(errorCode, funcName, info)
        val msg = "onDebugError: " + errorCode + " funcName:" + funcName + " info:" + info
        // Error code 1002062 logs out of all rooms; it can still match the lists below, so a
        // re-login may follow the logout.
        when (errorCode) {
            1002062 -> {
                CommonConfig.getInstance().logoutAllRooms()
            }
        }
        // Codes in this list schedule a room login in the background; codes in
        // getPayAlertWindowList are recorded as failures with the message built above.
        if (CommonConfig.getInstance().getChatListWhenVideoCall().contains(errorCode)) {
            ThreadUtils.runInBackground(DebugErrorTask)
        }

        if (CommonConfig.getInstance().getPayAlertWindowList().contains(errorCode)) {
            CallLogTracker.trackZegoTask(CommonConfig.getInstance().getChatItemDao(),
                    ResultStatus.failed, msg)
        }
    }

    override fun onDeviceError(errorCode: Int, deviceName: String?) {
        super.onDeviceError(errorCode, deviceName)
        val msg = "onDeviceError: " + errorCode
    }

    override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
        super.onIMRecvCustomCommand(roomID, fromUser, command)
        val msg = "onIMRecvCustomCommand: roomID = " + roomID + ",fromUser:" + fromUser + ",command:" + command
        // A null command is logged as an empty string but passed to handleCommand as null.
        AppLogger.log(command ?: "")
        CommonConfig.getInstance().handleCommand(command)
    }

    override fun onRoomStateUpdate(
            roomId: String?, state: ZegoRoomState?, errorCode: Int,
            extendedData: JSONObject?
    ) {
        super.onRoomStateUpdate(roomId, state, errorCode, extendedData)
        val message: String = "onRoomStateUpdate: roomID = $roomId, state = $state, errorCode = $errorCode" +
                ",errorMsg:" + CommonConfig.getInstance().getZegoErrorMessages().get(errorCode)

        when (state) {

            ZegoRoomState.CONNECTED -> {
                // Only the room equal to getChatItemDao() sets the connected flag; every other
                // connected room is stored as the previous room id, and all of them become the
                // current room id.
                if (CommonConfig.getInstance().getChatItemDao() == roomId) {
                    CommonConfig.getInstance().setRoomConnected(true)//用户的房间是否连接
                }
                CommonConfig.getInstance().setCurrentRoomId(roomId ?: "")
                if (CommonConfig.getInstance().getChatItemDao() != roomId) {
                    CommonConfig.getInstance().updatePreviousRoomId(roomId ?: "")//更新之前登录的房间ID
                }
                // A null roomId is recorded as the text "null".
                CallLogTracker.trackZegoTask(
                        roomId.toString(),
                        ResultStatus.success,
                        "")

            }
            ZegoRoomState.DISCONNECTED -> {
                // Elvis binds tighter than ==, so this compares roomId with getChatItemDao(), or
                // with the user id when that is null.
                if (roomId == CommonConfig.getInstance().getChatItemDao()
                                ?: UserSession.getUserId()
                ) {
                    CommonConfig.getInstance().setRoomConnected(false)//用户的房间是否连接
                    if (CommonConfig.getInstance().getChatListWhenVideoCall().contains(errorCode)) {
                        ThreadUtils.runInBackground(DisconnectTask)
                    }
                }
                // Clears the previous room id only when it is the room that just disconnected.
                if (CommonConfig.getInstance().getPreviousRoomId() == roomId) {
                    CommonConfig.getInstance().updatePreviousRoomId("")//更新之前登录的房间ID
                }
                if (CommonConfig.getInstance().getPayAlertWindowList().contains(errorCode)) {
                    val msg = "DISCONNECTED errorCode:$errorCode"

                    CallLogTracker.trackZegoTask(
                            roomId.toString(),
                            ResultStatus.failed,
                            msg)

                }

            }
            else -> {
            }

        }
    }

    /**
     * Both tasks log into the Zego room again; as objects, the same instance is handed to each
     * runInBackground call.
     */
    object DebugErrorTask : Runnable {
        override fun run() {
            CommonConfig.getInstance().loginZegoRoom()
        }
    }

    object DisconnectTask : Runnable {
        override fun run() {
            CommonConfig.getInstance().loginZegoRoom()
        }
    }

}
