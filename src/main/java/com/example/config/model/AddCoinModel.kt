package com.example.config.model

import java.io.Serializable

/**
 * Only type, title and btn can be changed after creation.
 */
data class AddCoinModel(
        var type: Int, //type 0正常 1现金
        var title: String, //描述
        var btn: String, //按钮文字
        val num: Int, //钻石数量
        val price: Int, //价格
        val id: String
): Serializable
