/*
 * Serializable holder; videos starts as the constructor's list but, being mutable and nullable,
 * may later become null.
 */
package com.example.config.model

import java.io.Serializable

class PlayVideos (
    vs :  List<Video>
) :Serializable {
    var videos: List<Video>? = vs
}
