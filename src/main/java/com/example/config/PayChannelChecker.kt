/*
 * Returns true when the configured switch list is empty or holds exactly one "googlePay" entry; a
 * null list gives false.
 */
package com.example.config

object PayChannelChecker {
    fun isGooglePayOnly(): Boolean {
        val channels = CommonConfig.getInstance().chatSwitchList
        if (channels != null) {
            if (channels.isEmpty()) {
                return true
            }
            if (channels.size == 1 && channels[0] == "googlePay") {
                return true
            }
        }
        return false
    }
}
