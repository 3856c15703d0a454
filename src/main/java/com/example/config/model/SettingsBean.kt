/*
 * Nested serializable holders for a response with a numeric code, a message and a data payload
 * whose config carries ad and search switches plus two lists of per-type ad entries. Every field
 * is mutable and has a default, so an instance can be created empty and filled in field by field.
 */
package com.example.config.model

import java.io.Serializable

class SettingsBean : Serializable {

    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        var config: ConfigBean? = null

        class ConfigBean : Serializable {
            /**
             * Unlike the other flags, this one is a nullable Boolean, so null (unset) stays
             * distinct from false.
             */
            var adIconClick: Boolean? = null
            var adMaxShowCount = 0
            var isPornHubSearch = false
            var isYoutubeSearch = false
            var isDbSwitch = false
            var adWhenPlayDupCount = 0
            var adToUse: String? = null
            var adFillInterval = 0
            var adMobSwitch: List<AdMobSwitchBean>? = null
            var adSwitch: List<AdSwitchBean>? = null

            class AdMobSwitchBean : Serializable {
                var id = 0
                var type: String? = null
                var isIfShow = false
                var times = 0
                var adNum = 0
                var platform: String? = null
                var placements: List<String>? = null
            }

            class AdSwitchBean : Serializable {
                var id: Int = 0
                var type: String? = null
                var isIfShow: Boolean = false
                var times: Int = 0
                /**
                 * This defaults to 1, while adNum in AdMobSwitchBean defaults to 0.
                 */
                var adNum: Int = 1
                var placements: List<String>? = null
            }
        }
    }
}
