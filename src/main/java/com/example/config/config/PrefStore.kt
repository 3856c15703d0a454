/*
 * Wraps the app's default SharedPreferences. getPreferences() opens them lazily, once, from the
 * application context, and every put and get helper goes through it. Every value, booleans
 * included, is stored as a string, so putBoolean and getBoolean convert through text, and writes
 * are handed to PrefsCommitter. Most of the file is string constants used as preference key names,
 * grouped into nested objects. A separate ready flag lives only in memory and starts false in each
 * process.
 */
package com.example.config.config

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import com.example.config.AppContextProvider

object PrefStore {
    //只读变量
    val swKey = "swfwgwgwgsd"
    val sfKey = "sfwsgs"
    val readMsgKey = "readMsg11"
    val isFirstInMatch = "IS_FIRST_IN_MATCH"
    val hasShowFreshGuide = "HAS_SHOW_FRESH_GUIDE"
    val hasShowGirlEnterGuide = "HAS_SHOW_GIRL_ENTER_GUIDE"
    val addIconKey = "HAS_ADD_ICON"
    val channelIdDateKey = "channel_id2_dateu"
    val sagKey = "sagsadgasdfasfs"
    val sdKey = "sdswg"
    val wgKey = "wgwegw"
    val userCancelPay = "USER_CANCEL_PAY"
    val productVip = "PRODUCT_VIP"
    val productSubVip = "PRODUCT_SUB_VIP"
    val productCoin = "PRODUCT_COIN"
    val sfSfKey = "sfsf2sfsfsf"
    val specialProductTime = "SPECIAL_PRODUCT_TIME"
    val chatGiftList = "CHAT_GIFT_LIST"
    val notifyId = "notifyId"
    val usdKey = "USD$"
    val notifyIdFileKey = "lastMsgIdFile"

    // 外部存储下的下载目录路径
    private val cacheDir = Environment.getExternalStorageDirectory().toString() + "/download/chosen/download"

    //可读可写的变量
    private var ready = false
    /**
     * Null until the first getPreferences call, which stores the shared instance here.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Synchronized on PrefStore so concurrent first calls do not each open the preferences;
     * callers apply !! to the result.
     */
    @Synchronized
    fun getPreferences(): SharedPreferences? {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext())
        }

        return preferences
    }

    @SuppressLint("CommitPrefEdits")
    fun putString(key: String, value: String?) {
        // Each put creates its own editor and passes it to PrefsCommitter, which decides whether
        // the commit runs on this thread or on a background one.
        val editor = getPreferences()!!.edit()
        editor.putString(key, value)
        PrefsCommitter.commitEditor(editor)
    }

    fun putBoolean(key: String, value: Boolean) {
        // Stored as text, so true becomes "true"; read it back with this object's getBoolean,
        // because SharedPreferences' own boolean getter would not treat the entry as a boolean.
        putString(key, value.toString())
    }

    fun setReady(isReady: Boolean) {
        ready = isReady
    }

    fun getString(key: String, defaultValue: String): String? {
        return getPreferences()!!.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // The default goes in as text, so a missing key parses back to defaultValue. Any stored
        // text other than "true" (case-insensitive) parses to false, so "yes" gives false.
        try {
            return java.lang.Boolean.parseBoolean(getString(key, java.lang.Boolean.toString(defaultValue)))
        } catch (e: Exception) {
        }
        // Reached only when reading threw, for example when the entry under this key holds a
        // non-string type.
        return defaultValue
    }

    fun getReady(): Boolean {
        return ready
    }

    /**
     * The values are the literal preference keys, so changing one leaves data saved under the old
     * text unreachable.
     */
    object UserPrefKeys {
        val iconUrlKey = "ICON_URL"
        val iconUriKey = "ICON_URI"
        val genderKey = "GENDER"
        val bgUrlKey = "BG_URL"
        val bgUriKey = "BG_URI"
        val crashTimeKey = "CRASH_TIME"
        val emptyKey = ""
        val closeCountKey = "CLOSE_COUNT"
        val hasBuyKey = "HAS_BUY"
        val ageKey = "AGESS"
        val blockListKey = "BLOCK_LIST"
        val rateKey = "RATE_USsss"
        val userIconUrlKey = "USER_ICON_URL"
        val woofKey = "woofjwf"
        val nameSdKey = "nameSD"
        val pwKey = "pwsdfsfd"
        val unreadMessageNumKey = "UNREAD_MESSAGE_NUM"
        val utmReferrerKey = "UTM_REFERRER"
        val newMsgGirlIdKey = "NEW_MSG_GIRL_ID"
        val newMsgGirlAvatarListKey = "NEW_MSG_GIRL_AVATAR_LIST"
        val countryKey = "COUNTRY"
        val userIdKey = "USER_ID"
        val coinsKey = "COINS"
        val vipExpireTimeKey = "VIP_EXPIRE_TIME"
        val costConfigKey = "COST_CONFIG"
        val userNameKey = "USER_NAME"
        val avatarPathKey = "AVATAR_PATH"
        val relationshipTypeKey = "RELATIONSHIP_TYPE"
        val tryNewThingsKey = "TRY_NEW_THINGS"
        val fcmTokenKey = "FCM_TOKEN"
        val userConvertIdKey = "USER_CONVERT_ID"
        val rechargeCountKey = "RECHARGE_COUNT"
        val countKey = "COUNT"
        val timeKey = "TIME"
        val likeCountKey = "LIKE_COUNT"
        val likeTimeKey = "LIKE_TIME"
        val liveEnterCountKey = "LIVE_ENTER_COUNT"
        val lastMsgNumKey = "LAST_MSG_NUM"
        val msgCountKeyA = "MSG_COUNT_A"
        val msgCountKeyB = "MSG_COUNT_B"
        val homeGuideFlagKey = "HOME_GUIDE_FLAG"
        val tabGuideFlagKey = "TAB_GUIDE_FLAG"
        val slideNumKey = "SLIDE_NUM"
        val debugModeKey = "DEBUG_MODE"
        val userInfoKey = "USER_INFO"

        val showAreaTipsKey = "SHOW_AREA_TIPS"
        val hasBuySpecialKey = "HAS_BUY_SPECIAL"

        val guide1ChooseKey = "GUIDE_1_CHOOSE"
        val guide2ChooseKey = "GUIDE_2_CHOOSE"
        val guide3ChooseKey = "GUIDE_3_CHOOSE"
        val guide4ChooseKey = "GUIDE_4_CHOOSE"

        //匹配
        val matchInCountKey = "MATCH_IN_COUNT"

        //视频聊天
        val videoChatInCountKey = "VIDEO_CHAT_IN_COUNT"

        //招呼提醒
        val sendHelloCountKey = "SEND_HELLO_COUNT"
        val sendHelloLastTimeKey = "SEND_HELLO_LAST_TIME"
    }

    object TokenPair {
        val first = "SDfw"

        val second = "asdfasfsafsafsdf"
    }

    object FeedbackPrefKeys {
        val feedbackKey = "feed_back"
    }
}
