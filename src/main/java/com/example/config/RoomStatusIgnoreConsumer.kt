/*
 * RxJava consumer that receives RoomStatus values, or null, and does nothing with them.
 */
package com.example.config

import com.example.config.model.RoomStatus

import io.reactivex.functions.Consumer

internal object RoomStatusIgnoreConsumer : Consumer<RoomStatus> {
    override fun accept(t: RoomStatus?) {
    }
}
