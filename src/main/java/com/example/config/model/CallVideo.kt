/*
 * Serializable video record whose body-declared cover and play URL lists fall back to one empty
 * string.
 */
package com.example.config.model

import java.io.Serializable

data class CallVideo(
    val cover: String,
    val duration: Int,
    val height: Int,
    val id: Int,
    val imageList: List<String>,
    val limitSec: Int,
    val link: String,
    var _coverList: ArrayList<String>,
    var _playUrlList: ArrayList<String>,
    val originPlayUrl: String,
    val type: String,
    val width: Int
) : Serializable {

    /**
     * Both getters below return this same instance, so a change to it shows through both.
     */
    var emptyList: ArrayList<String> = arrayListOf("")

    // Falls back to a single empty entry while nothing has been set
    var coverList: ArrayList<String> = ArrayList()
        get() {
            return field.ifEmpty { emptyList }
        }

    /**
     * Body properties, so the data-class equals, copy and toString ignore these lists, unlike
     * _coverList and _playUrlList.
     */
    var playUrlList: ArrayList<String> = ArrayList()
        get() {
            return field.ifEmpty { emptyList }
        }

}
