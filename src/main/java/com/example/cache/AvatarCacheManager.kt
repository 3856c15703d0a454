/*
 * Picks and loads author avatar images with Glide, backed by a GreenDAO table of AuthorCache rows
 * keyed by author id. Each load method turns its URL into the one to show through resolveImageUrl.
 * That method prefers a URL already preloaded in this process, then the stored row, then a per-id
 * list of seen URLs, and warms Glide's disk cache for any new URL. A successful preload writes the
 * row and records the URL in memory. Each load attaches a retry listener that steps through the
 * caller's avatar list 100 ms apart and, once the list is used up, deletes the stored row.
 */
package com.example.cache

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.config.AppContextProvider
import com.example.config.AuthorImageListener
import com.example.config.CacheableGlideUrl
import com.example.config.CameraStorage
import com.example.config.GlideRequestHelper
import com.example.config.ThreadUtils
import com.example.config.model.AuthorCache
import com.example.config.model.AuthorCacheDao
import com.example.config.model.Girl
import com.example.config.model.util.GreenDaoManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class AvatarCacheManager {
    private val urlCache = ConcurrentHashMap<String, String>()
    /**
     * Per id, the remote URLs resolveImageUrl has met with no preload or stored row, in first-seen
     * order; the last entry is served whenever an earlier one comes back.
     */
    private val avatarListMap = ConcurrentHashMap<String, ArrayList<String>>()
    /**
     * Id to the URL whose preload last succeeded in this process; resolveImageUrl checks it before
     * the database and returns it even when the caller passes a newer URL.
     */
    private val preloadedUrls = ConcurrentHashMap<String, String>()
    /**
     * Numeric id to the avatar index nextAvatarUrl last returned, so repeated calls walk forward
     * through the list.
     */
    private var avatarIndexMap = ConcurrentHashMap<Int, Int>()

    fun getUrlCache(): ConcurrentHashMap<String, String> = urlCache

    companion object {
        @Volatile
        private var instance: AvatarCacheManager? = null
        /**
         * Taken from the GreenDAO session once, when the companion is initialized; every query
         * below uses safe calls, so a null DAO turns lookups into no results and writes into
         * no-ops.
         */
        var authorCacheDao: AuthorCacheDao? =
            GreenDaoManager.getInstance().getmDaoSession().authorCacheDao

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        fun getInstance(): AvatarCacheManager {
            return instance ?: synchronized(this) {
                instance ?: AvatarCacheManager().also { instance = it }
            }
        }
    }

    /**
     * Removes only the first AuthorCache row whose AuthorId equals the id's string form, so a null
     * id is matched as the text "null"; with no match nothing happens.
     */
    private fun deleteAuthorCache(authorId: String?) {
        val authorCaches = authorCacheDao?.queryBuilder()?.where(
            AuthorCacheDao.Properties.AuthorId
                .eq(authorId.toString())
        )?.build()?.list()
        if (!authorCaches.isNullOrEmpty()) {
            authorCacheDao?.delete(authorCaches[0])

        }
    }

    /**
     * Starts a Glide preload into the disk cache and returns at once; the listener runs later,
     * when the load finishes. Only a successful load changes state: it upserts the AuthorCache row
     * for the id and records the URL in preloadedUrls, so the next resolveImageUrl for that id
     * returns this URL. A failed load leaves all state as it was.
     */
    @Synchronized
    private fun preloadImage(id: String, url: String) {
        val key = "$id,$url"
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(CacheableGlideUrl(url))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    //取出原有的authorcache
                    var authorCaches: MutableList<AuthorCache>? = authorCacheDao?.queryBuilder()
                        ?.where(AuthorCacheDao.Properties.AuthorId.eq(id))?.build()?.list()
                    // Reusing the first existing row keeps its other fields, such as path, while
                    // authorId and url are overwritten; with no row a new one is built.
                    var authorCache = if (authorCaches.isNullOrEmpty()) AuthorCache() else authorCaches[0]
                    authorCache.authorId = id
                    authorCache.url = url
                    //保存到数据库
                    ThreadUtils.runInBackground(Runnable { authorCacheDao?.insertOrReplace(authorCache) })
                    // Set right away in the callback while the database write runs in the
                    // background, so resolveImageUrl can see the new URL before the row is stored.
                    preloadedUrls[id] = url
                    val data = "success,id:$id,$url"
                    // Returning false lets Glide notify the preload target, which then clears the
                    // request.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val data = "failed,id:$id,$url"
                    return false
                }
            })
            .preload()
    }

    /**
     * Returns the next avatar URL for a numeric id and advances avatarIndexMap. With three avatars
     * the calls give indices 0, 1, 2 and then an empty string on every later call, with the index
     * left at 2. The first call for an id reads index 0 without a size check, so it needs a
     * non-empty list.
     */
    private fun nextAvatarUrl(id: Int, avatars: ArrayList<Girl.AvatarBean>): String {
        val nextUrl: String

        // 获取当前id的下一个索引
        val currentIndex = avatarIndexMap[id]
        if (currentIndex == null) {
            // 如果没有记录，从头开始
            nextUrl = avatars[0].url
            avatarIndexMap[id] = 0
        } else {
            val nextIndex = currentIndex + 1
            if (avatars.size > nextIndex) {
                // 还有可用的url
                nextUrl = avatars[nextIndex].url
                avatarIndexMap[id] = nextIndex
            } else {
                // 没有新的url可用，不用替换url
                nextUrl = ""
            }
        }
        return nextUrl
    }


    /**
     * Chooses the URL to show for an author id and may start a preload as a side effect. Being
     * synchronized on the instance, the check-then-update steps on avatarListMap run one caller at
     * a time; preloadImage takes the same lock again, which the reentrant monitor allows.
     */
    @Synchronized
    fun resolveImageUrl(id: String, remoteUrl: String): String {
        val finalUrl: String
        var key: String

        // Only a numeric id of zero or less skips all caching; a non-numeric id counts as 1, so
        // "abc" is cached like a real id while "0" or "-3" returns remoteUrl unchanged.
        if ((id.toIntOrNull() ?: 1) <= 0) {
            // 如果id小于等于0，直接返回原始地址
            finalUrl = remoteUrl
            return finalUrl
        }


        // A URL preloaded earlier wins over the caller's URL. When the two differ by
        // CameraStorage.getUrlPath, the new one is preloaded so that a later call can switch to it
        // once that preload succeeds, but this call still returns the old one.
        if (preloadedUrls.containsKey(id)) {
            val presetUrl = preloadedUrls[id]
            // 判断key是否相同，
            val isSameKey = CameraStorage.getUrlPath(remoteUrl) == CameraStorage.getUrlPath(presetUrl)
            if (!isSameKey) {
                //非相同key，需要缓存最新图片
                preloadImage(id, remoteUrl)
            }
            //返回预设址
            return presetUrl!!
        }


        //取出原有的authorcache
        var authorCaches: MutableList<AuthorCache>? = authorCacheDao?.queryBuilder()
            ?.where(AuthorCacheDao.Properties.AuthorId.eq(id))?.build()?.list()
        //先判断authorCaches是否有数据，如果有直接使用，并判断url是否一致，不一致则更新url再返回旧url
        if (!authorCaches.isNullOrEmpty()) {
            // Same rule as the preloaded branch, using the stored row: compare paths, preload the
            // caller's URL if it differs, and return the stored URL for now.
            var andCache = authorCaches[0].url
            //判断key是否相同，
            var isSameKey = CameraStorage.getUrlPath(remoteUrl) == CameraStorage.getUrlPath(andCache)
            if (!isSameKey) {
                //非相同key，需要缓存最新图片
                preloadImage(id, remoteUrl)
            }
            //返回旧址
            return andCache!!
        }

        //先从列表获取，如果列表存在就找到该地址stringBuilder
        val stringBuilder = StringBuilder(remoteUrl)
        // Reached only with no preload and no stored row. Example: with list [a, b], remoteUrl a
        // is found at index 0, not the tail, so b is returned; remoteUrl c is appended and
        // returned; remoteUrl b is the tail and is returned as is.
        var list = avatarListMap[id]
        if (list == null || list.isEmpty()) {
            //如果列表为空，就新增列表
            list = ArrayList<String>()
            list.add(remoteUrl)
            avatarListMap.put(id, list)
        } else {
            //在指定id的列表中查找headurl
            var index = list.indexOf(remoteUrl)
            if (index == -1) {
                //如果没找到，需要补入到列表中
                list.add(remoteUrl)
            } else {
                // 如果找到了且不在尾部，就取列表最后一个
                if (index < list.size - 1) {
                    stringBuilder.replace(0, stringBuilder.length, list.get(list.size - 1))
                    //在走一次缓存流程
                }
            }
        }
        key = "$id,$stringBuilder"
        var value = stringBuilder.toString()
        // Whatever was chosen is preloaded; if that succeeds, later calls take the preloadedUrls
        // branch instead of this list.
        preloadImage(id, value)
        return value
    }


    /**
     * Gives the starting URL for an author from the stored row or, failing that, the next entry of
     * avatars. A non-numeric id or one of zero or less returns an empty string before any lookup.
     * Unlike resolveImageUrl it can return a local file and never compares the stored URL with the
     * caller's list.
     */
    fun resolveAvatarUrl(id: String, avatars: ArrayList<Girl.AvatarBean>): String {
        val finalUrl: String

        id.toIntOrNull()?.let {
            if (it <= 0) {
                // 如果id小于等于0，直接返回空地址
                finalUrl = ""
                return finalUrl
            }
        } ?: return ""

        //取出原有的authorcache
        var authorCaches: MutableList<AuthorCache>? = authorCacheDao?.queryBuilder()
            ?.where(AuthorCacheDao.Properties.AuthorId.eq(id))?.build()?.list()
        //先判断authorCaches是否有数据，如果有直接使用
        if (!authorCaches.isNullOrEmpty()) {
            var path = authorCaches[0].path
            var filePath: String
            if (path.isNullOrBlank()) {
                filePath = authorCaches[0].getUrl()
            } else {
                val fileAcceced = path?.let {
                    File(it).exists()

                } ?: true
                if (!fileAcceced) {
                    filePath = authorCaches[0].getUrl()
                } else {
                    filePath = "file://" + authorCaches[0].getPath()
                }
            }
            return filePath
        }

        //没有缓存时，取下一个头像地址
        finalUrl = nextAvatarUrl(id.toIntOrNull() ?: 0, avatars)
        preloadImage(id, finalUrl)
        return finalUrl

    }


    /**
     * Loads an avatar into imageView: an empty URL shows default_icon; otherwise the URL goes
     * through resolveImageUrl, the placeholder is shown as a thumbnail, and AvatarRetryListener
     * retries with later avatars when the load fails.
     */
    fun loadAvatar(
        resolvedUrl: String?,
        id: String?,
        avatars: ArrayList<Girl.AvatarBean>?,
        imageView: ImageView,
        options: RequestOptions,
        transitionOptions: DrawableTransitionOptions
    ) {
        if (resolvedUrl == null || resolvedUrl.isEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).apply(options)
                .transition(transitionOptions)
                .into(imageView)
            return
        }

        val thumbnail = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(options.getPlaceholderId())
            .apply(options)
            .transition(transitionOptions)

        // Ends with the position of the bean matching resolvedUrl, or -1. It only feeds the error
        // check below: for a list, index is at most size - 1 and never equals size, so the error
        // request is attached only when avatars is null and both sides are -1.
        var index = -1
        for (avatarBean in avatars ?: arrayListOf()) {
            val url = avatarBean.url
            if (resolvedUrl == url) {
                index = avatars?.indexOf(avatarBean) ?: -1
            }
        }

        var errorId = options.errorId
        // An errorId of 0 means the options carry no error drawable, so default_icon is used.
        if (errorId == 0) {
            errorId = R.drawable.default_icon
        }

        val errorRequest = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(errorId)
            .apply(options)
            .transition(transitionOptions)


        // A null id becomes "0", which resolveImageUrl returns unchanged without caching.
        var finalKey = getInstance().resolveImageUrl(id?:"0", resolvedUrl)


        // URLs starting with "file:" go to Glide as plain strings, others wrapped in
        // CacheableGlideUrl. finalKey fills both URL arguments of the listener, and a non-numeric
        // id gives authorId 0.
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(if (finalKey.startsWith("file:")) finalKey else CacheableGlideUrl (finalKey))
            .error(if (index == (avatars?.size ?: -1)) errorRequest else null)
            .thumbnail(thumbnail)
            .listener(
                AvatarRetryListener(
                    avatars, id, imageView, options, transitionOptions,
                    finalKey, id?.toLongOrNull() ?: 0L, finalKey, null
                )
            )
            .apply(options)
            .transition(transitionOptions)
            .into(imageView)
    }



    /**
     * Same flow as loadAvatar, except AvatarUrlRetryListener also reports every success and
     * failure to imageCallback.
     */
    fun loadAvatarWithCallback(
        resolvedUrl: String?,
        id: String?,
        avatars: ArrayList<Girl.AvatarBean>?,
        imageView: ImageView,
        options: RequestOptions,
        transitionOptions: DrawableTransitionOptions,
        imageCallback: AuthorImageListener.ImageCallback
    ) {
        if (resolvedUrl == null || resolvedUrl.isEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).apply(options).transition(transitionOptions)
                .into(imageView)
            return
        }

        val thumbnail = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(options.getPlaceholderId())
            .transition(transitionOptions)
            .apply(options)

        var index = -1
        for (avatarBean in avatars ?: arrayListOf()) {
            val url = avatarBean.url
            if (resolvedUrl == url) {
                index = avatars?.indexOf(avatarBean) ?: -1
            }
        }

        var errorId = options.errorId
        if (errorId == 0) {
            errorId = R.drawable.default_icon
        }

        val errorRequest = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(errorId)
            .apply(options)
            .transition(transitionOptions)

        // 使用预加载的实际地址进行实际图片加载
        var finalKey = getInstance().resolveImageUrl(id?:"0", resolvedUrl)


        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(if (finalKey.startsWith("file:")) finalKey else CacheableGlideUrl (finalKey))
            .error(if (index == (avatars?.size ?: -1)) errorRequest else null)
            .thumbnail(thumbnail)
            .listener(
                AvatarUrlRetryListener(
                    imageCallback, avatars, id, imageView, options, transitionOptions,
                    finalKey, id?.toLongOrNull() ?: 0L, finalKey, null
                )
            )
            .apply(options)
            .transition(transitionOptions)
            .into(imageView)
    }


    // 加载字符串URL列表头像的方法
    fun loadStringAvatar(
        resolvedUrl: String?,
        id: String?,
        avatars: ArrayList<String>?,
        imageView: ImageView,
        options: RequestOptions,
        transitionOptions: DrawableTransitionOptions
    ) {
        if (resolvedUrl == null || resolvedUrl.isEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).apply(options).transition(transitionOptions)
                .into(imageView)
            return
        }

        val thumbnail = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(options.getPlaceholderId())
            .apply(options)
            .transition(transitionOptions)

        // The search is over plain strings, so indexOf returns the first equal URL; the error
        // check below then behaves as in loadAvatar.
        var index = -1
        for (avatarUrl in avatars ?: arrayListOf()) {
            if (resolvedUrl == avatarUrl) {
                index = avatars?.indexOf(avatarUrl) ?: -1
            }
        }

        var errorId = options.errorId
        if (errorId == 0) {
            errorId = R.drawable.default_icon
        }

        val errorRequest = GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(errorId)
            .apply(options)
            .transition(transitionOptions)

        // 使用预加载的实际地址进行实际图片加载
        val finalUrl = getInstance().resolveImageUrl(id ?: "0", resolvedUrl)
        // StringUrlRetryListener receives finalUrl both as its resolvedUrl and as origUrl.
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(if (finalUrl.startsWith("file:")) finalUrl else CacheableGlideUrl (finalUrl))
            .error(if (index == (avatars?.size ?: -1)) errorRequest else null)
            .thumbnail(thumbnail)
            .listener(StringUrlRetryListener(
                finalUrl, avatars, id, imageView, options, transitionOptions,
                id?.toLongOrNull() ?: 0L, finalUrl, null
            ))
            .apply(options)
            .transition(transitionOptions)
            .into(imageView)
    }

    /**
     * Shared retry step for the listeners: the given URL is loaded directly, not the value
     * resolveImageUrl returns, and the request has no thumbnail or error request, so its outcome
     * goes back to the same listener.
     */
    private fun retryWithListener(
        url: String,
        id: String?,
        listener: RequestListener<Drawable>,
        imageView: ImageView,
        options: RequestOptions,
        transitionOptions: DrawableTransitionOptions
    ) {
        // Keeps the caching side effects of a normal load while the same listener keeps its count.
        getInstance().resolveImageUrl(id ?: "0", url)
        // Always wrapped in CacheableGlideUrl, so a "file:" entry in the avatar list is not loaded
        // as a plain string path the way the load methods do.
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(CacheableGlideUrl(url))
            .listener(listener)
            .apply(options)
            .transition(transitionOptions)
            .into(imageView)
    }

    /**
     * Retry listener for string avatar lists. One instance is reused across the first load and all
     * its retries, so failCount counts every failure of the chain.
     */
    inner class StringUrlRetryListener(
        private val resolvedUrl: String,
        private val avatars: ArrayList<String>?,
        private val id: String?,
        private val imageView: ImageView,
        private val options: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        authorId: Long,
        origUrl: String,
        callback: AuthorImageListener.ImageCallback?
    ) : AuthorImageListener(authorId, origUrl, callback) {

        private var failCount = 0

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The nth failure retries avatars[n]. Example with [u0, u1, u2]: failures 1 and 2
            // retry u1 and u2; failure 3 finds size 3 not greater than 3 and stops. Retries start
            // at index 1 whatever URL the first load used.
            failCount++

            if (avatars != null && avatars.isNotEmpty() && avatars.size > failCount) {
                val nextUrl = avatars[failCount]
                // The retry starts 100 ms later on the main thread, after this callback has
                // returned.
                ThreadUtils.postOnMainThreadDelayed({
                    retryWithListener(nextUrl, id, this@StringUrlRetryListener, imageView, options, transitionOptions)
                }, 100)
                return super.onLoadFailed(e, model, target, isFirstResource)
            }

            // With the list used up, the stored AuthorCache row is removed in the background, so
            // resolveImageUrl and resolveAvatarUrl stop returning its URL; preloadedUrls is left
            // as is. Returning false lets Glide go on to its own failure handling for the target.
            ThreadUtils.runInBackground(Runnable { deleteAuthorCache(id) })
            return false
        }
    }

    /**
     * Same retry and cleanup rule as StringUrlRetryListener, reading url from each AvatarBean;
     * AuthorImageListener gets authorId, url and the callback.
     */
    inner class AvatarRetryListener(
        private val avatars: ArrayList<Girl.AvatarBean>?,
        private val id: String?,
        private val imageView: ImageView,
        private val options: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        origUrl: String,
        authorId: Long,
        url: String,
        callback: AuthorImageListener.ImageCallback?
    ) : AuthorImageListener(authorId, url, callback) {

        /**
         * Lives as long as the listener, which retryWithListener reuses, so it is not reset
         * between attempts.
         */
        private var failCount = 0

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            failCount++

            if (avatars != null && avatars.isNotEmpty() && avatars.size > failCount) {
                val nextUrl = avatars[failCount].url
                ThreadUtils.postOnMainThreadDelayed({
                    retryWithListener(nextUrl, id, this@AvatarRetryListener, imageView, options, transitionOptions)
                }, 100)
                return super.onLoadFailed(e, model, target, isFirstResource)
            }

            ThreadUtils.runInBackground(Runnable { deleteAuthorCache(id) })
            return false
        }
    }

    /**
     * Like AvatarRetryListener, plus it tells imageCallback about each outcome before handing the
     * call to AuthorImageListener.
     */
    inner class AvatarUrlRetryListener(
        private val imageCallback: AuthorImageListener.ImageCallback?,
        private val avatars: ArrayList<Girl.AvatarBean>?,
        private val id: String?,
        private val imageView: ImageView,
        private val options: RequestOptions,
        private val transitionOptions: DrawableTransitionOptions,
        origUrl: String,
        authorId: Long,
        url: String,
        callback: AuthorImageListener.ImageCallback?
    ) : AuthorImageListener(authorId, url, callback) {

        private var failCount = 0

        fun getFailCount(): Int {
            return failCount
        }
        /**
         * onSuccess fires for the first load or any retry that succeeds; the return value comes
         * from the parent.
         */
        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imageCallback?.onSuccess()
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {

            // onFailure fires on every failed attempt, including ones followed by a retry, so a
            // caller can see it several times before a success.
            imageCallback?.onFailure()

            failCount++
            if (avatars != null && avatars.isNotEmpty() && avatars.size > failCount) {
                // The index is read when the runnable runs, not when it is posted, so it uses
                // failCount as it stands then.
                ThreadUtils.postOnMainThreadDelayed({
                    // 在执行时按当前失败次数取下一个地址
                    val nextUrl = avatars[getFailCount()].url
                    retryWithListener(nextUrl, id, this@AvatarUrlRetryListener, imageView, options, transitionOptions)
                }, 100)
                return super.onLoadFailed(e, model, target, isFirstResource)
            }


            ThreadUtils.runInBackground(Runnable { deleteAuthorCache(id) })
            return false
        }
    }
}
