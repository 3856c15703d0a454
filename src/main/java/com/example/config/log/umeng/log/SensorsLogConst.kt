/*
 * Groups the analytics vocabulary into three nested enums, reached as SensorsLogConst.Tasks and so
 * on; the outer class holds no state. Each Tasks entry carries its report text in str, separate
 * from the constant name, so renaming a constant leaves that text unchanged. ClickAction and
 * ClickElement carry no extra text, so a constant's name is its only text form. CallLogTracker
 * writes the matching literals BUTTON and CLOSE directly rather than through these enums.
 */
package com.example.config.log.umeng.log

class SensorsLogConst {
    /**
     * str does not always follow the constant's casing: settings maps to "Settings",
     * UPLOAD_MEDIA_FAILED keeps its upper-case text, and SETTING_STATE maps to "settings_state".
     */
    enum class Tasks(val str: String) {
        LANDING_DURATION("landing_duration"),//登陆页耗时
        RED_ENVELOPE("red_envelope"),//红包
        REQUEST_HOMETAB("request_hometab"),//请求主页面和各tab耗时
        VIDEO_REQUEST_TIME("video_request_time"),//请求视频数据耗时
        HORIZONTAL_SLIDE("horizontal_slide"),//左右滑动
        AUTHOR_CALL_POP("author_call_pop"),//女生来电弹窗
        VERTICAL_SLIDE("vertical_slide"),//上下滑动
        PURCHASE("purchase"),
        CONFIRM_PURCHASE("confirm_purchase"),//确认购买
        AREA_POP("area_pop"),
        /**
         * The only lower-case constant, and its report text is capitalised.
         */
        settings("Settings"),
        REQUEST_PRODUCT_INFORMATION("request_product_information"),
        UPLOAD_MEDIA_FAILED("UPLOAD_MEDIA_FAILED"),
        REQUEST_PLAYURL("request_playurl"),//请求播放地址
        AD_REQUEST_TIME("ad_request_time"),//请求广告数据
        PURCHASE_POP("purchase_pop"),
        PURCHASE_PAY_CHANNEL_CLICK("purchase_pay_channel_click"),
        PURCHASE_PAY_CHANNEL_SELECT("purchase_pay_channel_select"),
        CRASH("crash"),//crash log
        VIDEO_CHAT_START("video_chat_start"),//视频聊天页展示
        VIDEO_CHAT_END("video_chat_end"),//离开视频聊天页
        VIDEO_CHAT_CALL_CONNECTING("video_chat_call_connecting"),
        AUTHOR_BUSY_POP("author_busy_pop"),//向女生拨电繁忙时的弹窗打点
        VIDEO_CHAT_CALL_START("video_chat_call_start"),
        VIDEO_CHAT_CALL_END("video_chat_call_end"),
        TIMES_RUN_OUT_POP("times_run_out_pop"),//时长不足激活弹窗打点
        REQUEST_CONFIG("request_config"),//请求 config 数据耗时
        REQUEST_GIRL_LIST("request_girl_list"),//请求接口等待时间
        HISTORY_MATCH_POPU("history_match_popu"),//历史匹配弹窗打点
        SLIDE("slide"),
        UNLOCK_MORE_WORKS_POP("unlock_more_works_pop"),
        STOP_CONNECTING_POP("stop_connecting_pop"),
        CHATGIRL_RATING("chatGirl_rating"),//评价女生弹窗
        CHAT("chat"),
        BET_WELCOME_POP("bet_welcome_pop"),
        ADCONFIG_REQUEST_TIME("adconfig_request_time"),//请求广告配置耗时
        ITS_A_MATCH_POP("its_a_match_pop"),
        PLAYER("player"),
        REQUEST_TIME_LOG("request_time_log"),//请求数据时间耗时
        REQUEST_PERMISSION("request_permission"),
        POP_UP_BUY("pop_up_buy"),
        DOWNLOAD_FAILED("download_failed"),
        PLAYER_NEW("player_new"),
        VIDEO_MACTH_CONNECTING("video_macth_connecting"),
        SWITCH_NEW("switch_new"),
        PLAY_STATUS("play_status"),
        DOWNLOAD("download"),
        WAITING_TIME("waiting_time"),
        PLAYER_CHANGE_DECODER("player_change_decoder"),
        MARKET_GRADE_GUIDE("market_grade_guide"),//市场评分引导
        REGULAR_NOTIFICATION("regular_notification"),//定时任务打点
        IRREGULAR_NOTIFICATION("irregular_notification"),//非定时任务打点
        SHOW_NOTIFICATION("show_notification"),
        VIDEO_ASYNC_DESTROY_TIME("video_async_destroy_time"),//视频异步销毁时长
        VIDEO_DOWNLOAD("video_download"),
        SEND_AD_TRACK("send_ad_track"),
        LOGIN("login"),
        FEEDBACK("feedback"),
        CONTRIBUTE("contribute"),
        SETTING_STATE("settings_state"),
        API_REQUEST_TIME("api_request_time"),
        VIDEO_REQUEST_ERROR("video_request_error"),
        JOB_SERVICE_START("job_service_start"),
        LOCAL_DNS_LOOK_UP_ERROR("local_dns_look_up_error"),
        CAPTION_PARSE_ERROR("caption_parse_error"),
        SWITCH("switch"),
        REFRESH_SELECTED_NOTIFICATION("refresh_selected_notification"),
        CLICK_REFRESH_SELECTED_NOTIFICATION("click_refresh_selected_notification"),
        MANUAL_REFRESH("manual_refresh"),
        DISCOVERY_BUBBLE("discovery_bubble"),
        NOTIFICATION_BUBBLE("notification_bubble"),
        LEAVE_ROOM("leave_room"),
        INFO("info"),
        /**
         * Used by CallLogTracker.trackZegoTask to report Zego task results.
         */
        ZEGO("zego");//zego上报

    }

    /**
     * No payload is attached, so name() gives the only text, such as "CLOSE"; renaming a constant
     * changes any text derived from it.
     */
    enum class ClickAction {
        FAVORITE,
        SHARE,
        REPLY,
        CACHE,
        DEFINITION,
        FOLLOW,
        SETTINGS,
        LOGIN,
        LOGOUT,
        CHANGE_AVATAR,
        CHANGE_NICK_NAME,
        MUTE,
        UNMUTE,
        PLAY,
        CLOSE,
        REDIRECT,
        OPEN,
        SEARCH,
        SWITCH,
        EDIT,
        EDIT_INFO,
        CANCEL,
        CLEAR,
        SEND,
        LIKE,
        SEEK, // 通过拖动进度条，改变视频播放进度
        NEXT, // 下一页
        BEFORE, // 上一页
        PAUSE,
        RESUME,
        COMPLETE,
        MORE,
        SELECT,
        FULL_SCREEN,
        SMALL_SCREEN,
        DELETE,
        CLEAN_ALL,// 清空当前列表
        MORE_ACTION, //  更多操作
        BLOCK, //屏蔽此人
        UN_BLOCK, //取消屏蔽此人
        DONTLIKE, //不喜欢此人
        UNFOLLOW, //取关此人
        NOTIFICATION_BUBBLE //新消息浮标
    }

    /**
     * Same scheme as ClickAction: the constant name, such as BUTTON, is the only text.
     */
    enum class ClickElement {
        BUTTON,
        ICON,
        COVER, // 封面
        BACK,
        CARD, // 卡片
        CARD_ELEMENT, // 卡片内的元素
        INPUT_BOX, // 输入框
        TEXT, // 文字
        TEXT_LINK, // 可跳转文本
        TAB,
        PROGRESS_BAR, // 进度条 progress
        LIST,
        VOLUME, // 音量
        PLAYER_BUTTON, // 播放器控制类按钮
        PLAYER_ICON, // 播放器控制类Icon
        PLAYER_END_ICON, // 播放器控制类Icon
        PLAYER, // 播放器
        AVATAR,
        BUBBLE
    }
}
