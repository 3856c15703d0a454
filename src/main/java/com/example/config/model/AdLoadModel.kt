package com.example.config.model

import com.google.android.gms.ads.o.c
import com.google.android.gms.ads.o.d_2
import java.io.Serializable

class AdLoadModel: Serializable {
    companion object{
        /**
         * Status codes; START is 2 and the rest sit in the 21 to 24 range, and AdModel and
         * AdMobModel use the same first four values.
         */
        val START = 2 //准备加载
        val LIMIT = 21 //加载超量
        val FAILED = 22 //加载失败
        val LOADING = 23 //加载中
        val SUCCESS = 24 //加载成功
    }
    var adPage: String? = null //广告所属页面
    var placement: String? = null //广告位顺序
    var ad: c? = null
    var adModel: AdModel? = null //ad信息类
    var adListener: d_2? = null //ad监听
    var perTimes: Int = 0 //每次开启应用 可以申请加载广告的次数
}
