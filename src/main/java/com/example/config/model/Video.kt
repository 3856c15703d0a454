/*
 * Serializable video record whose coverList and playUrlList getters never return an empty list.
 */
package com.example.config.model

import java.io.Serializable

data class Video(
    var author: Author,
    var channel: String,
    var cover: String,
    var description: String,
    var duration: Int,
    var height: Int,
    var id: Int,
    var link: String,
    var originPlayUrl: String,
    var _coverList: ArrayList<String>,
    var _playUrlList: ArrayList<String>,
    var type: String,
    var width: Int,
    var tagList: List<Tag>,
    var limitSec : Int,
) : Serializable {
    /**
     * Shared fallback for both getters below; with one element, get(0) on either getter does not
     * throw.
     */
    var emptyList = ArrayList<String>().apply {
        add("")
    }
    /**
     * Body properties, so equals, hashCode and copy ignore them; when empty, reads return
     * emptyList (size 1).
     */
    var coverList:ArrayList<String> = ArrayList()
        get() = if (field.isNotEmpty()) field else emptyList

    var playUrlList:ArrayList<String> = ArrayList()
        get() = if (field.isNotEmpty()) field else emptyList
}
