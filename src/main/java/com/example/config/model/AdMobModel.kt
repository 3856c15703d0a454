/*
 * Holds the load state of one native ad placement: counters copied from a switch config, a status
 * taken from the companion codes, and the NativeAdsManager with its listener. The no-arg
 * constructor keeps every default, while the other one seeds the fields from an AdMobSwitchBean.
 */
package com.example.config.model

import com.facebook.ads.NativeAdsManager
import java.io.Serializable

class AdMobModel: Serializable {
    companion object{
        val START = 2 //准备加载
        val LIMIT = 21 //加载超量
        val FAILED = 22 //加载失败
        val LOADING = 23 //加载中
    }

    var placement: String? = null //广告位顺序
    var number: Int = 0 //第几次显示广告（区分limit）
    var adNum: Int = 0 //可显示广告数量
    var perTimes: Int = 0 //每次开启应用 可以申请加载广告的次数
    var platform: String? = null //平台名称
    var startLoadTime: Long = 0L
    var status: Int = 0 //广告状态
    var limit: Int = 0
    var failedTime: Long = 0L //广告加载失败时间
    var failedCode: Int = 0
    var adsManager: NativeAdsManager? = null
    var listener: NativeAdsManager.Listener? = null
    var isIfShow: Boolean = false //广告是否展示

    constructor()
    constructor(switchBean: SettingsBean.DataBean.ConfigBean.AdMobSwitchBean) {
        // Only the first placement is kept; null or empty placements throw.
        this.placement = switchBean.placements!![0]
        this.number = 0
        this.adNum = switchBean.adNum
        this.perTimes = switchBean.times
        this.platform = switchBean.type
        this.isIfShow= switchBean.isIfShow
    }

}
