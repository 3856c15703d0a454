/*
 * A page of recommended rooms; count is kept apart from itemList's size.
 */
package com.example.config.model.liveroom

import java.io.Serializable
import java.util.ArrayList

class LiveRecommend : Serializable {
    var itemList: ArrayList<LiveRecommendItem>? = null
    var count = 0
}
