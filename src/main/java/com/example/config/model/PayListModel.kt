/*
 * Pairs a count with payment options; count is stored separately, not derived from the list size.
 */
package com.example.config.model

data class PayListModel(
    val count: Int,
    val itemList: List<PayListItem>
)
