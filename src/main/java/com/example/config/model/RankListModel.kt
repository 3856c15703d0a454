/*
 * Serializable ranking result holding a count and the ranked items, plus optional rule strings
 * that default to null.
 */
package com.example.config.model

import java.io.Serializable

data class RankListModel(
    val count: Int,
    val itemList: List<RankItem>,
    var ruleList: List<String>? = null,
    ) : Serializable
