/*
 * Shows a horizontally paged list of videos for one author and gates playback behind an unlock.
 * onCreate reads the arguments stored under the companion's keys. setupRecyclerView, run from
 * onViewCreated, binds a PlayAdapter, snaps one item per page and jumps to the start position.
 * Play taps from the adapter reach VideoClickListener, which, like onBuyRequested, either calls
 * unlockAuthor for VIP users or opens the purchase dialogs. A successful unlock clears the girl's
 * locked flag, refreshes the adapter and posts the author id on RxBus.
 */
package com.example.other.newplay.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.example.cache.AvatarCacheManager
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.base.PayCallback
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.RemoteDataSource
import com.example.config.view.SpeedLinearLayoutManger
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PlayFragment2 : BasePayFragment() {
    private var playVideos: PlayVideos? = null
    /**
     * Defaults to true and is handed to PlayAdapter when the list is built; onCreate overrides it
     * only when the locked key is present.
     */
    private var locked = true
    /**
     * Adapter position the list scrolls to once it is set up; stays 0 when the argument is absent.
     */
    private var startPosition = 0
    /**
     * Kept as a field so the scroll listener can query visible positions; it is created in
     * setupRecyclerView and is null until then.
     */
    var layoutManager: SpeedLinearLayoutManger? = null

    /**
     * Last seen first and last visible adapter positions; the scroll listener updates them only
     * when they change, and stores -1 when no layout manager answers.
     */
    var firstVisiblePosition = 0
    var lastVisiblePosition = 0

    // 单个女孩数据（用于购买）
    var girl: Girl? = null

    // 外部传入的作者id
    var authorId: String = "0"

    // 来源类型，例如 chatGirl
    var authorType: String = ""

    /**
     * The getters expose the private argument keys so callers can fill the Bundle passed to
     * newInstance with the names onCreate reads.
     */
    companion object {
        private val ARG_DATA_KEY = "arg_data"
        private val PARAM_LIST_KEY = "param_list"
        private val PARAM_POSITION_KEY = "param_position"
        private val PARAM_LOCKED_KEY = "param_locked"
        private val ARG_AUTHOR_ID_KEY = "ARG_PARAM_AUTHORID"
        private val ARG_AUTHOR_TYPE_KEY = "ARG_PARAM_AU_TYPE"

        fun getArgData(): String {
            return ARG_DATA_KEY
        }

        fun getAuthorId(): String {
            return ARG_AUTHOR_ID_KEY
        }

        fun getAuthorType(): String {
            return ARG_AUTHOR_TYPE_KEY
        }

        fun getParamList(): String {
            return PARAM_LIST_KEY
        }

        fun getParamLocked(): String {
            return PARAM_LOCKED_KEY
        }

        fun getParamPosition(): String {
            return PARAM_POSITION_KEY
        }

        /**
         * A null bundle is allowed; every field then keeps its default, for example locked true,
         * startPosition 0 and authorId "0".
         */
        fun newInstance(bundle: Bundle?) =
            PlayFragment2().apply {
                arguments = bundle
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key is tested with get() first, so an absent argument leaves the field at its
        // default instead of taking getBoolean's false or getInt's 0.
        arguments?.apply {
            if (get(PARAM_LIST_KEY) != null) {
                playVideos = getSerializable(PARAM_LIST_KEY) as PlayVideos
            }

            if (get(PARAM_LOCKED_KEY) != null) {
                locked = getBoolean(PARAM_LOCKED_KEY)
            }

            if (get(PARAM_POSITION_KEY) != null) {
                startPosition = getInt(PARAM_POSITION_KEY)
            }

            if (get(ARG_DATA_KEY) != null) {
                girl = getSerializable(ARG_DATA_KEY) as Girl
            }

            if (get(ARG_AUTHOR_ID_KEY) != null) {
                authorId = getString(ARG_AUTHOR_ID_KEY) as String
            }

            if (get(ARG_AUTHOR_TYPE_KEY) != null) {
                authorType = getString(ARG_AUTHOR_TYPE_KEY) as String
            }
        }

        // authorId defaults to "0", which is not blank, so the girl keeps her own id only when a
        // blank author id is passed; with no id argument at all, girl.authorId becomes "0".
        if (authorId.isNotBlank()) {
            girl?.authorId = authorId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_play_new, container, false)
    }

    override fun onDestroy() {
        // 退出时暂停播放
        try {
            // GSYVideoManager is a process-wide player, so playback is paused here to stop it
            // running after the screen is destroyed; any error from the player is swallowed so
            // super.onDestroy still runs.
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecyclerView calls requireView, so it has to run here or later, once the view
        // exists.
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setupRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.list)) {
            // The same manager is stored on the fragment and set on the list, so the scroll
            // listener reads positions from the manager that actually lays out the items.
            this@PlayFragment2.layoutManager = SpeedLinearLayoutManger(context, RecyclerView.HORIZONTAL,false)
            this.layoutManager = this@PlayFragment2.layoutManager
            // The listener gets this fragment so play taps can reach its unlock and purchase
            // methods.
            adapter = PlayAdapter(locked, VideoClickListener(this, this@PlayFragment2))
        }
        // The video list is pushed only when it has items; a null or empty list leaves the adapter
        // without data.
        if (playVideos?.videos?.isNullOrEmpty() == false) {
            requireView().findViewById<RecyclerView>(R.id.list).adapter?.let {
                (it as PlayAdapter).setVideoList(playVideos?.videos)
            }

        }

        requireView().findViewById<RecyclerView?>(R.id.list)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val firstVisibleId = layoutManager?.findFirstVisibleItemPosition()
                val lastcisibleId = layoutManager?.findLastVisibleItemPosition()

                // The values compared are nullable Ints; if layoutManager is null the comparison
                // is unequal, the field becomes -1 and updateHolderAt returns at once. When the
                // list settles on page 3 after page 2, both positions move from 2 to 3 and
                // updateHolderAt(3) runs twice.
                if (firstVisibleId != firstVisiblePosition) {
                    firstVisiblePosition = firstVisibleId ?: -1
                    updateHolderAt(firstVisiblePosition)
                }

                if (lastcisibleId != lastVisiblePosition) {
                    lastVisiblePosition = lastcisibleId ?: -1
                    updateHolderAt(lastVisiblePosition)
                }

                layoutManager?.findFirstCompletelyVisibleItemPosition()
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Snapping makes each swipe settle on a single item rather than stopping between pages.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById(R.id.list))
        // Runs after the adapter has its data, so the start position refers to a loaded item.
        requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(startPosition)
    }

    /**
     * Does nothing when the view or adapter is missing; the cast assumes the adapter is the
     * PlayAdapter set in setupRecyclerView. It is called after a successful unlock.
     */
    fun refreshLockState() {
        view?.findViewById<RecyclerView?>(R.id.list)?.let { recyclerView ->
            if (recyclerView.adapter != null) {
                val playAdapter = recyclerView.adapter as PlayAdapter
                playAdapter.setAutoPlay(false)
            }
        }
    }

    override fun onBuyRequested() {
        super.onBuyRequested()
        // Nothing beyond the base call happens when girl is null. VIP users unlock straight away;
        // the chatGirl source uses the passed-in authorId, and any other source uses the girl's
        // own id.
        girl?.let {
            // 用户已开通vip
            if (CommonConfig.getInstance().isVipActive) {
                // 来源类型为 chatGirl 时，使用外部传入的作者id
                if ("chatGirl" == authorType) {
                    unlockAuthor(authorId)
                    return
                }
                // 否则使用女孩自身的作者id
                unlockAuthor(it.authorId)
                return
            }

            // vip 未开通
            getAnchorView()

            // With an unread audio total of 0, a tip is shown first: its VIP button passes 0 and
            // its coin button passes 1 as the first argument of showBuyVipAndCoins. Otherwise the
            // dialog opens directly with 1.
            if (CommonConfig.getInstance().getUnreadAudioTotal() == 0) {
                // 开始直接激活 vip 弹窗
                showBuyTip(vipType, 4, object : PayCallback {
                    override fun onVipClick() {
                        super.onVipClick()
                        // A missing author id or avatar URL falls back to "-1" when the dialog
                        // arguments are built.
                        showBuyVipAndCoins(
                            0,
                            0,
                            "Unlock All",
                            "",
                            "Unlock All",
                            "unlock_the_video",
                            girl?.authorId ?: "-1",
                            AvatarCacheManager.getInstance().resolveImageUrl(girl?.authorId ?: "-1",girl?.avatarList?.get(0)?.url ?: "-1"),
                            "",
                            "Unlock her secret moments need VIP membership~",
                            0
                        )
                    }

                    override fun onCoinClick() {
                        super.onCoinClick()
                        showBuyVipAndCoins(
                            1,
                            0,
                            "Unlock All",
                            "",
                            "Unlock All",
                            "unlock_the_video",
                            girl?.authorId ?: "-1",
                            AvatarCacheManager.getInstance().resolveImageUrl(girl?.authorId ?: "-1",girl?.avatarList?.get(0)?.url ?: "-1"),
                            "",
                            "Unlock her secret moments need VIP membership~",
                            0
                        )
                    }
                }, 1)

            } else {
                showBuyVipAndCoins(
                    1,
                    0,
                    "Unlock All",
                    "",
                    "Unlock All",
                    "unlock_the_video",
                    girl?.authorId ?: "-1",
                    AvatarCacheManager.getInstance().resolveImageUrl(girl?.authorId ?: "-1",girl?.avatarList?.get(0)?.url ?: "-1"),
                    "",
                    "Unlock her secret moments need VIP membership~",
                    0
                )
            }

            return
        }
    }

    /**
     * The request is sent whatever the state of girl, but the result changes local state only if
     * girl is set. The id passed in may differ from girl.authorId, yet the event posted afterwards
     * carries girl.authorId.
     */
    fun unlockAuthor(authorId: String) {
        RemoteDataSource.unlockAuthor(
            authorId,
            object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: CommonResponse) {
                    // Any CommonResponse delivered here counts as success: the girl is marked
                    // unlocked in memory, the adapter is refreshed, and "UNLOCK_GIRL" is posted
                    // with the id so other RxBus subscribers can update.
                    girl?.let { girl ->
                        girl.locked = false
                        this@PlayFragment2.refreshLockState()
                        RxBus.get().post("UNLOCK_GIRL", girl.authorId)
                    }
                }

                override fun onError(e: Throwable) {
                    // A failure leaves girl.locked unchanged, so the user can try again.
                    AppLogger.show("unlock failed ,please try again")
                }

                override fun onComplete() {

                }

            }
        )
    }

    // 查找该位置的 holder
    private fun updateHolderAt(position: Int?) {
        // -1 is what the scroll listener stores when no position is available, so no holder lookup
        // is made for it.
        if (position == -1) {
            return
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        // findViewHolderForAdapterPosition returns null for positions that are not currently laid
        // out, and null fails the type check.
        val firstHolder = recyclerView.findViewHolderForAdapterPosition(position!!)
        if (firstHolder is PlayViewHolder) {
        }
    }

    // 视频点击回调：按会员状态解锁或弹出购买
    class VideoClickListener(private val recyclerView: RecyclerView, private val fragment: PlayFragment2) : PlayAdapter.OnVideoClickListener {
        override fun onItemClick(video: Video?) {
        }

        override fun onPlayClick(
            video: Video?,
            position: Int
        ) {
            // Mirrors onBuyRequested with two differences: a VIP unlock does nothing when
            // authorType is not chatGirl and girl is null, and the non-VIP path runs even with no
            // girl, using the "-1" fallbacks.
            val vip = CommonConfig.getInstance().isVipActive
            if (vip) {
               if (!fragment.authorType.isNullOrBlank() && fragment.authorType == "chatGirl") {
                   fragment.unlockAuthor(fragment.authorId)
               } else {
                   fragment.girl?.let {  girl ->
                       fragment.unlockAuthor(girl.authorId)
                   }
               }
            } else {
               fragment.getAnchorView()
               if (CommonConfig.getInstance().getUnreadAudioTotal() == 0) {
                   // 开始直接激活 vip 弹窗
                   fragment.showBuyTip(
                       fragment.vipType, 4,object : PayCallback {
                       override fun onVipClick() {
                           super.onVipClick()
                           fragment.showBuyVipAndCoins(
                               0,
                               0,
                               "Unlock All",
                               "",
                               "Unlock All",
                               "unlock_the_video",
                               fragment.girl?.authorId ?: "-1",
                               AvatarCacheManager.getInstance().resolveImageUrl(fragment.girl?.authorId ?: "-1",fragment.girl?.avatarList?.get(0)?.url ?: "-1"),
                               "",
                               "Unlock her secret moments need VIP membership~",
                               0
                           )
                       }

                       override fun onCoinClick() {
                           super.onCoinClick()
                           fragment.showBuyVipAndCoins(
                               1,
                               0,
                               "Unlock All",
                               "",
                               "Unlock All",
                               "unlock_the_video",
                               fragment.girl?.authorId ?: "-1",
                               AvatarCacheManager.getInstance().resolveImageUrl(fragment.girl?.authorId ?: "-1",fragment.girl?.avatarList?.get(0)?.url ?: "-1"),
                               "",
                               "Unlock her secret moments need VIP membership~",
                               0
                           )
                       }

                   }, 1)
               } else {
                   // Unlike the matching branch of onBuyRequested, this direct path passes 0 as
                   // the first argument.
                   fragment.showBuyVipAndCoins(
                       0,
                       0,
                       "Unlock All",
                       "",
                       "Unlock All",
                       "unlock_the_video",
                       fragment.girl?.authorId ?: "-1",
                       AvatarCacheManager.getInstance().resolveImageUrl(fragment.girl?.authorId ?: "-1",fragment.girl?.avatarList?.get(0)?.url ?: "-1"),
                       "",
                       "Unlock her secret moments need VIP membership~",
                       0
                   )
               }
            }
        }
     }
}
