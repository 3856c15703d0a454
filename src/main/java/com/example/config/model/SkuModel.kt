/*
 * Immutable, serializable description of a purchasable item with prices, flags and timestamps; as
 * a data class, two instances are equal only when every constructor field matches.
 */
package com.example.config.model

import java.io.Serializable

data class SkuModel(
    val bestOffer: Boolean,
    val createTime: Long,
    val desc: String,
    val discount: Int,
    val goodsId: String,
    val id: Int,
    val imageUrl: String,
    val mostHot: Boolean,
    val num: Int,
    val price: Double,
    val oriPrice: Double,
    val status: String,
    val title: String,
    val type: String,
    val updateTime: Long,
    val ifDefault: Boolean,
    val ifSubScribe: Boolean,//是否为会员
    val extraCoins: Int,//额外赠送金币
    val ifSpecial:Boolean,//是否是特殊sku
    val expireTime:Long,//过期时间
    val ppExtraCoins:Int,//pp特价赠送金币
):Serializable
