/*
 * Wraps RemoteDataSource calls for the author screen and turns their Observer callbacks into the
 * simpler LikeCallback and VideoListCallback interfaces. Each non-empty page of loaded videos is
 * also appended to the shared videos list. The companion object holds one lazily created instance.
 */
package com.example.other.author

import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.RemoteDataSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AuthorRepository {
    /**
     * Every non-empty page is appended here, so across calls the list grows by page.
     */
    val videos = ArrayList<Video>()


    fun like(girlId: String, callback: LikeCallback) {
        val observer = LikeObserver(callback)
        RemoteDataSource.like(girlId, observer)
    }

    fun loadVideos(
        offset: Int,
        limit: Int,
        authorId: String,
        videoId: String,
        callback: VideoListCallback
    ) {
        val observer: Observer<VideoListModel> =
            object : Observer<VideoListModel> {
                override fun onSubscribe(d: Disposable) {}
                // The author is reported before the videos. A null or empty item list produces no
                // video callback and no failure callback.
                override fun onNext(t: VideoListModel) {
                    val girlInfo = t.girlInfo
                    if (girlInfo != null) {
                        callback.onGirl(girlInfo)
                    }
                    val itemList = t.itemList
                    if (itemList != null) {
                        if (itemList.isNotEmpty()) {
                            // The callback gets its own copy, so later additions to videos do not
                            // change the list already shown.
                            callback.onVideos(ArrayList(itemList))
                            videos.addAll(itemList)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    callback.onLoadFailed()
                }

                override fun onComplete() {}
            }
        RemoteDataSource.getVideos(offset, limit, authorId, observer, videoId)
    }

    fun clear() {

    }

    interface LikeCallback{
        fun onSuccess()

        fun onFailure()

    }

    interface VideoListCallback{
        fun onLoadFailed()

        fun onVideos(videos: ArrayList<Video>)

        fun onGirl(girl: Girl)

    }

    companion object {
        /**
         * The custom getter creates the instance the first time it is read, so getInstance never
         * returns null.
         */
        private var shared:AuthorRepository? = null
        get() {
            if (field == null) {
                field = AuthorRepository()
            }
            return field
        }
        fun getInstance(): AuthorRepository? {
            return shared
        }
    }
}
