/*
 * Serializable room details; callId must be non-null, callingStatus is nullable, and both lists
 * default to null.
 */
package com.example.config.model

import java.io.Serializable

data class RoomStatusData(
    val callingStatus: String?,
    val callId: String,
    var payList: List<String>? = null,
    var meetTabList: List<String>? = null,

) : Serializable {
}
