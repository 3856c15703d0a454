/*
 * Shows one Video either as a looping streamed video or as a zoomable cover image, chosen from the
 * fragment arguments. onCreate reads the arguments and creates PlayPresenter2, so video and
 * currentType are set before onViewCreated runs refreshViews and then setupPlayer. refreshViews
 * toggles the views and starts cover loading for images, and setupPlayer configures and starts the
 * player for videos. Cover loading walks a URL list by coverIndex: after a failed load
 * CoverLoadCallback advances the index and RetryRunnable calls back through reloadCover. onPause
 * pauses the shared player and sends a play-duration event when one is pending.
 */
package com.example.other.newplay.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.cache.NoLoadVideo
import com.example.cache.SampleCoverVideo
import com.example.config.ThreadUtils
import com.example.config.AppLogger
import com.example.config.ResourceTrackingListener
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseFragment
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.Video
import com.example.config.model.VideoCallListItem
import com.example.other.R
import com.github.chrisbanes.photoview.PhotoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import android.widget.ImageView
import org.json.JSONObject

class PlayFragment : BaseFragment(), PlayView {

    private var rootView: View? = null

    private lateinit var video: Video

    /**
     * Position in the cover URL list of the image being tried; CoverLoadCallback advances it by
     * one after each failed load.
     */
    private var coverIndex = 0
    /**
     * After readArguments this holds TYPE_VIDEO, TYPE_IMAGE or the raw param1 string; for any
     * other string both refreshViews and setupPlayer do nothing.
     */
    private var currentType = TYPE_VIDEO

    /**
     * A value of -1 means no play duration is pending; logPlayDuration skips while it is -1 and
     * resets it after sending.
     */
    private var durationTime = -1
    private var progress = -1

    override lateinit var presenter: PlayPresenter

    private val videoBuilder: GSYVideoOptionBuilder? = GSYVideoOptionBuilder()

    private var callItem: VideoCallListItem? = null
    companion object {
        private const val TYPE_VIDEO = "type_video"
        private const val TYPE_IMAGE = "ARG_TYPE_IMAGE"
        private const val ARG_KEY_PARAM1 = "param1"
        private const val ARG_KEY_PARAM2 = "param2"

        /**
         * Creates the fragment with the given arguments:
         * [ARG_KEY_PARAM1] holds the content type, [ARG_KEY_PARAM2] the [Video].
         */
        fun newInstance(arguments: Bundle?) =
            PlayFragment().apply {
                this.arguments = arguments
            }

        /**
         * Static entry point, so that RetryRunnable, outside the class, can reach the private
         * loadCover.
         */
        fun reloadCover(fragment: PlayFragment, list: ArrayList<String>?, video_id: Long) {
            fragment.loadCover(list, video_id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayPresenter2(HomeRepository.getInstance(), this)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_on_phone, container,false)
        }
        return rootView
    }

    override fun onPause() {
        try {
            // The player is a shared singleton; any error here is swallowed so that the duration
            // log and super.onPause still run.
            if (GSYVideoManager.instance().isPlaying()) GSYVideoManager.instance().pause()
        } catch (e: Throwable) {
        }
        logPlayDuration()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshViews()
        setupPlayer()
    }

    private fun readArguments() {
        // Precondition: param1 must hold a String and param2 a Video; if the arguments are
        // missing, these casts throw.
        val arg1 = arguments?.get(ARG_KEY_PARAM1) as String
        currentType = arg1

        if (currentType == TYPE_VIDEO) {
            // A Video whose type is "picture" is shown as an image even when video was requested;
            // for example, param1 type_video with type picture gives TYPE_IMAGE.
            when ((arguments?.get(ARG_KEY_PARAM2) as Video).type) {
                "picture" -> currentType = TYPE_IMAGE
                else -> currentType = TYPE_VIDEO
            }
            video = arguments?.get(ARG_KEY_PARAM2) as Video
        } else {
            video = arguments?.get(ARG_KEY_PARAM2) as Video
        }
    }

    private fun setupPlayer(){

        GSYVideoType.setShowType(4)

        val url: String

        if (currentType == TYPE_VIDEO) {

            // Only the first URL is played; a null or empty list shows a message and leaves the
            // player unconfigured.
            if (video.playUrlList == null || video.playUrlList!!.isEmpty()) {
                AppLogger.show("Wrong play url, please try again.")
                return
            }

            url = video.playUrlList!![0]

            // Builds the player against player_2 in the fragment's view, so it must run after the
            // view exists, which onViewCreated ensures.
            ThreadUtils.runOnMainThread {
                videoBuilder?.apply {
                    this.setIsTouchWiget(false)
                        .setUrl(url)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false) //屏幕旋转
                        .setLockLand(false) //是否锁屏旋转
                        .setPlayTag("test") //播放标记，用于滑动播放处理
                        .setShowFullAnimation(false) //使用过渡动画
                        .setNeedShowWifiTip(false) //是否显示WiFi提示
                        .setNeedLockFull(false) //是否全屏锁定屏幕功能
                        .setLooping(true)
                        .setThumbPlay(true) //首帧预览
                        .setReleaseWhenLossAudio(true) //失去音频焦点是否释放
                        .setGSYVideoProgressListener(object : GSYVideoProgressListener {
                            override fun onProgress(
                                progress: Int,
                                secProgress: Int,
                                currentPosition: Int,
                                duration: Int
                            ) {
                                val info = "$progress,sec$secProgress,position:$currentPosition,duration:$duration"

                                // Writes the secondary progress value into the time label; the
                                // view may already be gone, so the lookups are null-safe.
                                this@PlayFragment.view?.findViewById<AppCompatTextView>(R.id.time)?.text = secProgress.toString()
                            }

                        })
                        .build(requireView().findViewById<SampleCoverVideo>(R.id.player_2))
                }

                with(requireView().findViewById<SampleCoverVideo>(R.id.player_2)) {
                    this.setLink(video.link)
                }

                requireView().findViewById<SampleCoverVideo>(R.id.player_2).backButton.clickWithTrigger{ it ->
                    requireView().findViewById<NoLoadVideo>(R.id.player).onVideoPause()
                }

                // The callback is set before startPlayLogic so that it receives the start of
                // preparation.
                requireView().findViewById<SampleCoverVideo>(R.id.player_2).setVideoAllCallBack(PlayVideoCallback())
                requireView().findViewById<SampleCoverVideo>(R.id.player_2).startPlayLogic()
            }

        }
    }

    private fun loadCover(list: ArrayList<String>?, video_id: Long){
        // An empty list or an index past the end stops loading, which also ends the retry chain:
        // with three URLs that all fail, indices 0, 1 and 2 are tried and the call with index 3
        // returns.
        if (list==null || list.isEmpty()){
            return
        }
        if (list.size <= coverIndex){
            return
        }
        val url = list[coverIndex]
        // Loads into the photo view with a cross-fade; the listener carries the video id and URL,
        // and through CoverLoadCallback it triggers the next attempt.
        GlideRequestHelper.withView(requireView().findViewById<ImageView>(R.id.icon))
            .load(url)
            .error(R.drawable.error) //如果图片加载失败执行加载此处图片
            .listener(
                object : ResourceTrackingListener(
                    video_id, url,
                    CoverLoadCallback(this@PlayFragment, list, video_id)
                ) {}
            ).transition(DrawableTransitionOptions.withCrossFade())
            .into(requireView().findViewById<PhotoView>(R.id.photo))
    }

    private fun refreshViews() {

        if (currentType == TYPE_VIDEO) {
        // Both modes hide on_phone_group; only the image mode shows the photo and loads covers.
        requireView().findViewById<Group>(R.id.on_phone_group).visibility = View.GONE
        requireView().findViewById<SampleCoverVideo>(R.id.player_2).visibility = View.VISIBLE
        }else if(currentType == TYPE_IMAGE){
        requireView().findViewById<Group>(R.id.on_phone_group).visibility = View.GONE
        requireView().findViewById<SampleCoverVideo>(R.id.player_2).visibility = View.GONE
        requireView().findViewById<PhotoView>(R.id.photo).visibility = View.VISIBLE
            // A null cover list becomes an empty one, so loadCover returns at once and no cover is
            // shown.
            val list = video.coverList ?: arrayListOf()
            loadCover(list, video.id.toLong())
        }
    }

    fun getCoverIndex(): Int {
        return coverIndex
    }
    fun setCoverIndex(g1: Int) {
        coverIndex = g1
    }

    fun getVideo(): Video? {
        return video
    }

    private fun logPlayDuration() {
        if (durationTime == -1 ) return
        val obj = JSONObject()
        try {
            obj.put("duration_time", durationTime)
            obj.put("video_id", callItem?.videoId)
            obj.put("author_name", callItem?.girlInfo?.nickname)

            // Progress is sent as a fraction of 100; for example, 45 becomes 0.45.
            obj.put("progress", progress / 100.0)
            obj.put("page_url", "calling")

            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.PLAYER_NEW, obj)
            // The reset happens only after trackTask returns, so if an exception is thrown the
            // duration stays pending for the next pause.
            durationTime = -1
        } catch (e: Exception) {

        }
}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
