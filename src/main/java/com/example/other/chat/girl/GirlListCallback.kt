/*
 * Result callback for a girl-list load: a possibly null list, or failure.
 */
package com.example.other.chat.girl

import com.example.config.model.GirlList

interface GirlListCallback {
    fun onLoaded(girlList: GirlList?)
    fun onLoadFailed()
}
