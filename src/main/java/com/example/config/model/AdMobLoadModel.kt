package com.example.config.model

import com.google.android.gms.ads.a
import java.io.Serializable

class AdMobLoadModel: Serializable {
    companion object{
        /**
         * Same status values as AdLoadModel, so codes can be compared across both load models.
         */
        val START = 2//准备加载
        val LIMIT = 21 //加载超量
        val FAILED = 22 //加载失败
        val LOADING = 23 //加载中
        val SUCCESS = 24 //加载成功
    }
    var adPage: String? = null //广告所属页面
    var placement: String? = null //广告位顺序
    var adModel: AdMobModel? = null //ad信息类
    /**
     * Private with no accessor in this class, so callers cannot set or read the listener.
     */
    private var adListener: a? = null //ad监听
    var perTimes: Int = 0 //每次开启应用 可以申请加载广告的次数
}
