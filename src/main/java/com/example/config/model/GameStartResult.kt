/*
 * Pairs a result option id with the remaining option ids and a call id.
 */
package com.example.config.model

import java.util.ArrayList

data class GameStartResult(
    val resultOptionId: Long,
    val restOptionIdList: ArrayList<Long>,
    val callId:String
)
