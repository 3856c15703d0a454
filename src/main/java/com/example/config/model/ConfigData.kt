package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/**
 * Holds the configuration values as one Serializable object. Java serialization writes every
 * field, so each field's type (AdMobSwitch, GiftModel, RedirectModel, Girl and the rest) must also
 * be Serializable, or writing it fails at runtime with NotSerializableException. No
 * serialVersionUID is declared, so adding, removing or retyping a field changes the computed one,
 * and stored copies from before the change will no longer deserialize. Defaults apply only when a
 * constructor call leaves that argument out: videoCallPullInterval 3, showPayZegoWindowCoins 600,
 * delayVideoCallCoinsSeconds 3, giftStartShowSec 30, and femaleShowVerifySec 60 * 60 = 3600
 * seconds, which is one hour. chatRankListShowSwitch and callFailedDesc are nullable vars that can
 * change after construction, and equals, hashCode and copy still read them, so changing either one
 * changes equality and hashing.
 */
data class ConfigData(
        val adMobSwitch: List<AdMobSwitch>,//admob广告位开关
        val availableNum: Int,//全局可拨打数量
        val newPullMsgIntervalSec: Int,//getMsg接口interval（秒）
        val specialProductLimitSeconds: Long,//特惠包限制时间（秒）
        val rateButtonBundleId: String,//商店包名
        val terms: String,//聊天条款
        val autoNextSeconds: Int,//下一个自动拨打
        val coinsWhenLogin: Int,//初始coins
        val fetchIntervals: Int,//刷新间隔
        val rateUsAfterNHours: Long,//去评论
        val rateUsAfterSlideNum: Int,//去评论
        val showStopConnectSeconds: Int,//显示断开连接
        val chatGiftList: ArrayList<GiftModel>,//礼物
        val coinsList: String,//coins选择
        val needUpdate: Boolean,//是否需要更新
        val redirection: RedirectModel,//跳转页面
        val coinsGetIntervalHours: Int,//设置coins间隔
        val fbAdSwitch: List<FbAdSwitch>,//fbad开关
        val girlOpenMomentsNum: Int,//女生动态发布数量
        val girlsChangeCost: Int,//换一换
        val rateButtonShow: Boolean,//评论开关
        val clickToProfileInShow: Boolean,//展示点击主页icon
        val getPermissionWhenInit: Boolean,//初始化时获取权限
        val maxLikeTimesPerDay: Int,//一天聊天中点赞次数
        val pullMsgInterval: String,//getMsg的interval
        val vipExpireTime: Long,//VIP过期时间
        val countForAd: Int,//累计点击广告次数
        val pullMsgDetailInterval: Int,//getMsgDetails的interval
        val lockVideoMsgFreeSeconds: Int,//聊天锁视频弹窗间隔秒
        val costConfig: CostConfig,//价格配置
        val videoCallChangeCost: Int,//视频通话换一换系数
        val videoCallWindowSeconds: Int,//视频loading最大时间
        val appMessageShowSeconds: Int,//appmessage通知弹窗时间
        val videoCallFreeSeconds: Int,//视频拨打时免费视频时间
        val roomIdIntervalSec: Int,//获取roomId的interval
        val limitVideoPlaySeconds: Int,//视频播放限制时间
        val zegoRoomId: String,//视频通话房间名
        val chatGirlCallFreeSeconds: Int,//聊天页女生拨打自动挂断时间
        val coinsPerVideoCall: Int,//每次视频拨打金币数
        val chatProducts: ChatProducts,//支持产品
        val countForSpecial: Int,//弹特惠包的点击次数
        val videoCallLimitSeconds: Int,//视频通话限制时间
        val videoCallPullInterval: Int = 3,//视频通话pull间隔
        val indexTabList: List<String>,//首页tab列表
        val switchOn: Boolean,
        val showAppMsgWhenMatch: Boolean,//展示消息通知弹窗
        val showBuyButtonDesc: Boolean,//展示购买按钮描述
        val payAlertWindowList: List<String>,//特惠包弹窗点击购买的产品
        val girlAreaList: List<String>,//region
        val matchTabList: List<String>,//match主界面tablist
        val chatListWhenVideoCall: List<String>,//视频通话时的聊天列表
        val closeCountForSpecial: Int,//关闭次数达到后弹特惠包
        val videoChatFreeTimes: Int,//视频通话免费次数
        val pullMatchInterval: Int,//Match主界面拉取数据的interval
        val messageLoadMinutes: Int,//消息加载时间（分钟）
        val pullCoinsUserMatchInterval: Int,//土豪用户match主界面getuser的interval
        val showAppMsgSeconds: Int,//展示消息通知弹窗时长
        val payButtonShowRedSwitch: Boolean,//match主界面展示红标开关
        val ifSendFailed: Boolean,//是否发送失败
        val showTabList: ArrayList<String>,//聊天match的显示tab
        val activeChatMsgList: List<String>,//主动聊天消息列表
        val showPayZegoWindow: Boolean,//视频通话付费弹窗开关
        val showPayZegoWindowCoins: Int = 600,//视频通话付费弹窗coins
        val delayVideoCallCoinsSeconds: Int = 3,
        val giftStartShowSec: Int = 30,//首次展示礼物的时间（秒）
        val giftStartShowDesc: String,//首次展示礼物的文案
        val officialAccount: Girl,

        var chatRankListShowSwitch: Boolean? = null, // 是否在聊天列表顶部展示排行榜
        var callFailedDesc: String? = null, // 拨打失败的弹窗文字
        val femaleShowVerifySec: Int = 60 * 60,  // 弹窗显示verification的间隔，秒
        val chatSwitchList: List<String>? = null, // the pay channels offered: "googlePay", "paypal"
        val chatEnabledModes: List<String>? = null, // the live modes whose rooms take chat messages
        val callFailedCodes: List<Int>? = null // engine error codes that show callFailedDesc
) : Serializable {
}
