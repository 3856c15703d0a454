/*
 * Holds the string tags that connect RxBus posters with @Subscribe methods, where a subscriber
 * gets an event only if its tag string equals the posted one. The class keeps no state and has no
 * behaviour. Every value is a const val in the companion, so the compiler copies the string into
 * each place that uses it, and changing a value means rebuilding those callers. Some values are
 * readable words and some are short opaque strings. Only their equality matters: two names holding
 * the same string act as one tag.
 */
package com.example.config

import java.io.Serializable

/**
 * Serializable is declared, but there are no instance fields, so an instance carries nothing and
 * all use goes through the companion.
 */
class BusAction : Serializable {
    companion object {
        /**
         * Tags compare as exact strings, so a sender that posts a literal instead of the constant
         * must match it exactly, including case.
         */
        const val UPDATE_APP: String = "UPDATE_APP"
        const val UPDATE_PACKAGE: String = "UPDATE_PACKAGE"
        const val PUSH_COIN_NUMBER: String = "PUSH_COIN_NUMBER"
        const val REMAIN_CHAT_TIME: String = "REMAIN_CHAT_TIME"
        const val BUY_EASY_POP_DESTROY: String = "BUY_EASY_POP_DESTROY"
        const val BUY_POP_BUY_BTN_CLICK: String = "BUY_POP_BUY_BTN_CLICK"
        const val CONSUME_LIVE_COIN: String = "CONSUME_LIVE_COIN"
        const val PUSH_PHONE_NUMBER: String = "PUSH_PHONE_NUMBER"
        const val SPECIAL_UPDATE: String = "SPECIAL_UPDATE"
        /**
         * PopCoinFragmentNew.updateSpecial listens on this tag and rebinds its coin rows, ignoring
         * the String payload.
         */
        const val HAS_BUY_SPECIAL: String = "HAS_BUY_SPECIAL"
        const val UPDATE_POP_GIRL_ICON: String = "UPDATE_POP_GIRL_ICON"
        const val UPDATE_COINS: String = "wer23"
        const val UPDATE_NAME_ICON: String = "sdfsf"
        const val JUMP: String = "wvsds"
        const val SHAKE_WALLET: String = "wwrts"
        const val SHARE_TASK: String = "sharetask"
        const val SHARE_WALLET_GO: String = "sgws"
        const val SHOW_WALLET: String = "sfwvsd"
        const val ANIMATE: String = "ANIMATE"
        const val CHECK_ANIMATE: String = "wfdgsd"
        const val COIN_OUT_POP: String = "COIN_OUT_POP"
        const val COIN_PAUSE: String = "fsfs"
        const val COIN_RESUME: String = "sdfwfwf"
        const val HIDE_CHECK: String = "wfsgds"
        const val HIDE_COIN: String = "cwffsfs"
        const val LANDING_AD: String = "sfwsgdd"
        const val SHOW_FOLLOW_ANIMATION: String = "wfdcs"
        const val SHOW_FOLLOW: String = "svww"
        /**
         * The value carries a suffix beyond the name, so only code that posts the constant reaches
         * these subscribers; a bare literal of the name would not.
         */
        const val LEAVE_ROOM: String = "LEAVE_ROOMsss"
        const val LOAD: String = "load"
        const val SHOW_CHAT_TAB: String = "SHOW_CHAT_TABssfsf"
        /**
         * Holds the same string as SHOW_CHAT_TAB, so posting either name reaches subscribers of
         * both.
         */
        const val SHOW_VIDEO_CHAT: String = "SHOW_CHAT_TABssfsf"
        const val SHOW_LANDING_GG_AD: String = "2fs2"
        const val WHATH_TASK: String = "whattask"
        /**
         * The POP_PAGE tags are four distinct strings, so subscribers to one page event never
         * receive the others.
         */
        const val POP_PAGE_SCROLL: String = "POP_PAGE_SCROLL"
        const val POP_PAGE_CHANGE: String = "POP_PAGE_CHANGE"
        /**
         * PopCoinFragmentNew.setChoose listens here; the payload must be a decimal integer string,
         * which is parsed with toInt to pick a row.
         */
        const val POP_PAGE_INDEX: String = "POP_PAGE_INDEX"
        const val POP_PAGE_TYPE: String = "POP_PAGE_TYPE"
        const val UNLOCK_GIRL: String = "UNLOCK_GIRL"
        const val BLOCK_GIRL: String = "BLOCK_GIRL"
        const val BLOCK_LIST: String = "BLOCK_LIST"
        const val LIKE_GIRL: String = "LIKE_GIRL"
        const val NEW_GIRL_INFO: String = "NEW_GIRL_INFO"
        const val REMAIN_MSG_TIME_TIP: String = "REMAIN_MSG_TIME_TIP"
        const val REMAIN_MSG_TIME: String = "REMAIN_MSG_TIME"
        const val CLOSE_MATCH: String = "CLOSE_MATCH"
        const val LOAD_FOLLOW_TAB: String = "fsfws"
        const val NOTIFY_SHOW_AREA_TIPS: String = "NOTIFY_SHOW_AREA_TIPS"
        const val REFRESHING_CANCEL: String = "REFRESHING_CANCEL"
        const val SHOW_FREE_TIMES_FINISH: String = "SHOW_FREE_TIMES_FINISH"
        const val VIDEO_GIRL_COMING: String = "VIDEO_GIRL_COMING"
        const val CALCULATE_MSG_ADN_LIKE: String = "CALCULATE_MSG_ADN_LIKE"
        const val LOAD_WALLET_DATA: String = "fsfsgsd"
        const val SHOW_TAB: String = "SHOW_TAB"
        const val SWITCH_PAGE: String = "SWITCH_PAGE"
        const val UPDATE_CHAT_LIST_ITEM: String = "UPDATE_CHAT_LIST_ITEM"
        const val UPDATE_MSG_LIST_ITEM_FROM_COMMON: String = "UPDATE_MSG_LIST_ITEM_FROM_COMMON"
        const val CHAT_LIST_CHAT_MODULE: String = "CHAT_LIST_CHAT_MODULE"
        const val OPEN_LIVE_ACTIVITY: String = "OPEN_LIVE_ACTIVITY"
        const val NEW_EXPIRE_TIME: String = "NEW_EXPIRE_TIME"
        const val PUSH_NOTIFICATION: String = "PUSH_NOTIFICATION"
        const val HEART_BEAT_STOP: String = "HEART_BEAT_STOP"
        const val REFRESH_MSG_LIST: String = "REFRESH_MSG_LIST"
        const val CHAT_LIST_UPDATE_MSG_LIST: String = "CHAT_LIST_UPDATE_MSG_LIST"
        const val SHOW_SUCCESS: String = "SHOW_SUCCESS"
        const val HIDE_POPUP: String = "HIDE_POPUP"
        const val HOME_TAB_CLCIk: String = "HOME_TAB_CLCIk"
        const val CHAT_LIST_SHOW_NO_DATA: String = "CHAT_LIST_SHOW_NO_DATA"
        const val LOAD_MSG_LIST: String = "LOAD_MSG_LIST"
        /**
         * These have no declared type; Kotlin infers String from the literal, so they behave like
         * the annotated constants.
         */
        const val UPDATE_UNREAD_MSG_COUNT = "UPDATE_UNREAD_MSG_COUNT"
        const val UPDATE_UNREAD = "UPDATE_UNREAD"
        const val UPDATE_PROGRESS = "UPDATE_PROGRESS"
        const val UPDATE_TASK = "UPDATE_TASK"
        const val SHOW_GIFT_HINT_CHAT_DETAIL: String = "SHOW_GIFT_HINT_CHAT_DETAIL"
        const val UPDATE_REWARD_TASK = "fwvs"
        const val SHOW_HOME_GUIDE = "SHOW_HOME_GUIDE"
        const val LOAD_RECOMMEND_LIST: String = "LOAD_RECOMMEND_LIST"
        const val LOAD_LATEST_MSG: String = "LOAD_LATEST_MSG"
        const val LOAD_SHOW_LIST: String = "LOAD_SHOW_LIST"
        const val REFRESH_SGDSGSD: String = "REFRESH_SGDSGSD"
        const val REFRESH_SHOW_AND_RECOMMEND: String = "REFRESH_SHOW_AND_RECOMMEND"
        const val DESTROY_ENGINE: String = "DESTROY_ENGINE"

        /**
         * Constants from here on follow the same rule: the value, not the name, decides which
         * subscribers an event reaches.
         */
        const val CHARGE_VIP: String = "CHARGE_VIP"
        const val REFRESH_LIVE_TAB: String = "REFRESH_LIVE_TAB"
        const val HIDE_RIGHT: String = "HIDE_RIGHT"
        const val HIDE_LINE: String = "HIDE_LINE"
        const val SWITCH_LIVE_TAB: String = "SWITCH_LIVE_TAB"
        const val CHARGE_RANK_JUMP: String = "CHARGE_RANK_JUMP"
        const val SHOW_AUTHOR_AD: String = "SHOW_AUTHOR_AD"
        const val DAIYLY_CHECK: String = "DAIYLY_CHECK"
        const val UPDATE_PERIOD_COINS: String = "UPDATE_PERIOD_COINS"
        const val REFRESH_ILKE_DATA: String = "REFRESH_ILKE_DATA"
        const val UPDATE_LKME_UNREAD: String = "UPDATE_LKME_UNREAD"
        /**
         * Shares its string with UPDATE_LKME_UNREAD, so the bus cannot tell events posted under
         * the two names apart.
         */
        const val UPDATE_MSG_UNREAD = "UPDATE_LKME_UNREAD"
        const val SHOW_LIKE: String = "SHOW_LIKE"
        const val MEET_TAB_CHAMGE: String = "MEET_TAB_CHAMGE"
        const val SHOW_FRESH_COIN: String = "SHOW_FRESH_COIN"
        const val MATCH_VISIBLE_CHANGE: String = "MATCH_VISIBLE_CHANGE"
        const val RANK_TO_VIDEO_CALL: String = "RANK_TO_VIDEO_CALL"
        const val SHOW_DOWNLOAD: String = "SHOW_DOWNLOAD"
        const val SHOW_DOWNLOAD_AD: String = "SHOW_DOWNLOAD_AD"
        const val VERTICAL_FULL_AD: String = "VERTICAL_FULL_AD"
        const val SHOW_DRAW_LAYOUT: String = "SHOW_DRAW_LAYOUT"
        const val UPDATE_LIKEME_LIST: String = "UPDATE_LIKEME_LIST"
        const val UPDATE_LIKEME_LIST_ERROR: String = "UPDATE_LIKEME_LIST_ERROR"
        const val UPDATE_MSG_LIST_ITEM: String = "UPDATE_MSG_LIST_ITEM"
        const val AD_JUMP: String = "AD_JUMP"
        const val NOTIFY_APP_BACKGROUND: String = "NOTIFY_APP_BACKGROUND"
        const val TO_COIN_LOG: String = "TO_COIN_LOG"
        const val SHOW_MSG_LIST: String = "SHOW_MSG_LIST"
        const val SHOW_MSG_LIST_IN_MSG: String = "SHOW_MSG_LIST_IN_MSG"
        const val SHOW_MSG_LIKE_ME_LIST: String = "SHOW_MSG_LIKE_ME_LIST"
        const val SHOW_ACTION = "SHOW_ACTION"
        const val NEW_MESSAGE_AUTHOR_ID: String = "NEW_MESSAGE_AUTHOR_ID"

        /**
         * rx_bus tag
         */
        const val SHOW_FORYOU: String = "SHOW_FORYOU"
        /**
         * Each tag in this group has its own string, so SHOW_RATE_US and SHOW_RATE reach separate
         * subscribers despite the similar names.
         */
        const val AREA_CHOOSE_ITEM: String = "AREA_CHOOSE_ITEM"
        const val SHOW_RATE_US: String = "SHOW_RATE_US"
        const val SHOW_RATE: String = "SHOW_RATE"
    }
}
