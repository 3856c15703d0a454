/*
 * Describes one payment option; every field is nullable and defaults to null, so any may be
 * omitted.
 */
package com.example.config.model

data class PayListItem(
    var type: String? = null,
    var isDefault: Boolean? = null,
    var isRec:Boolean?=null,
    var extraCoins: Int? = null
)
