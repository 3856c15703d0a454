/*
 * Generic mutable response envelope: numeric code, optional typed payload, optional message.
 */
package com.example.config.model

//code,data(T),msg
class CommonResponseT<T> {
    var code:Int = 0
    var data:T? = null
    var msg:String? = null
}
