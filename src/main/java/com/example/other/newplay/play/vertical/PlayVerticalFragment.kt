/*
 * Hosts a vertically paged, full-screen feed of Girl entries in a RecyclerView driven by a
 * ViewPagerLayoutManager, with gift, chat, author-detail, report and video-call actions on each
 * entry. onCreate reads the entry list and start index from the arguments and builds the
 * presenter, then initViews wires the page listener, attaches the adapter and scrolls to the start
 * index. Each page selection starts that page's player, stores it in currentVideo and position,
 * and schedules a delayed preload of the next entry's media. Presenter results come back through
 * showGirls and appendGirls, while onResume, onPause and onDestroy restart, pause or release
 * currentVideo and cancel pending runnables.
 */
package com.example.other.newplay.play.vertical

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.AvatarCacheManager
import com.example.cache.DoubleUrlVideoFull
import com.example.cache.VideoCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.ChatItemDao
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.view.GiftItemDecoration
import com.example.config.view.PageSelectedListener
import com.example.config.view.ViewPagerLayoutManager
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.GiftAdapter
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

class PlayVerticalFragment : BasePayFragment(),VerticalView {

    /**
     * Assigned in onCreate, so nothing may touch it before that runs.
     */
    override lateinit var presenter: VerticalPresenter
    /**
     * Entries taken from the arguments; the same reference is handed to the adapter and read by
     * scheduleAutoNext.
     */
    var girls: ArrayList<Girl>? = null
    /**
     * Index of the current page: seeded from the arguments, overwritten by onPageSelected and
     * incremented by scrollToNextVideo.
     */
    var position = 0
    var adapter: PlayVerticalAdapter? = null
    var layoutManager: ViewPagerLayoutManager? = null
    /**
     * Player of the visible page, set on page selection or by the adapter's onPlayerReady;
     * onResume restarts it, onPause pauses it and onDestroy releases it.
     */
    var currentVideo: DoubleUrlVideoFull? = null
    /**
     * Pending next-entry preload; at most one is queued because scheduleAutoNext removes the old
     * one first.
     */
    var autoNextRunnable: Runnable? = null
    /**
     * Pending post-resume restart; null whenever nothing is queued, which onResume uses to avoid
     * queuing a second one.
     */
    var coverRunnable:Runnable? = null
    /**
     * True until the first post-resume runnable fires, so the first resume does not restart a
     * video that has only just started.
     */
    var firstLoad = true

    init {
        // instance is created and discarded
        com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()
    }

    /**
     * Looked up through the GreenDao singleton when the fragment is constructed; showGiftPanel
     * queries it for the latest chat id.
     */
    private val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    /**
     * Backing list of the gift grid, refilled from CommonConfig.chatGiftList when the popup is
     * built.
     */
    private val giftList: ArrayList<GiftModel> = ArrayList()
    /**
     * Built once by the first showGiftPanel call and reused for later calls.
     */
    var popupWindow: QMUIPopup? = null
    /**
     * Chat id of the newest stored chat item for the entry whose gift panel was last opened, or 0
     * when there is none.
     */
    var lastChatId: Int = 0

    /**
     * Coin balance label inside the gift popup, refreshed on every show.
     */
    private var coinNumView: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each argument is read only when present, so a missing bundle or key leaves the defaults:
        // girls null and position 0.
        if (arguments?.get(KEY_GIRL_LIST) != null) {
            girls = arguments?.getSerializable(KEY_GIRL_LIST) as ArrayList<Girl>
        }
        if (arguments?.get(KEY_CURRENT_GIRL) != null) {
            val girl = arguments?.getSerializable(KEY_CURRENT_GIRL) as Girl
        }
        if (arguments?.get(KEY_CURRENT_POS) != null) {
            position = arguments?.getInt(KEY_CURRENT_POS) ?: 0
        }
        // The presenter's loadedCount starts at the number of entries passed in, or keeps its own
        // default when no list was given.
        presenter = VerticalPresenterImpl(this)
        (girls?.let { (presenter as VerticalPresenterImpl).loadedCount = it.size })
    }

    companion object {
        private const val KEY_GIRL_LIST = "GIRL_LIST"
        private const val KEY_CURRENT_GIRL = "CURRENT_GIRL"
        private const val KEY_CURRENT_POS = "CURRENT_POS"
        /**
         * The bundle becomes the fragment arguments that onCreate reads with the keys below.
         */
        fun newInstance(bundle: Bundle?): PlayVerticalFragment {
            return PlayVerticalFragment().apply {
                arguments = bundle
            }
        }

        /**
         * These getters expose the private keys so callers can build the bundle for newInstance.
         */
        fun getKeyGirl(): String {
            return KEY_CURRENT_GIRL
        }

        fun getKeyCurrentPos(): String {
            return KEY_CURRENT_POS
        }

        fun getKeyGirlList(): String {
            return KEY_GIRL_LIST
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.play_vertical, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        // initViews needs the inflated view, so it runs from onViewCreated and not earlier.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.video_list)
        // Shows the per-minute call price from CommonConfig.coinsPerVideoCall2.
        requireView().findViewById<AppCompatTextView>(R.id.price)?.text = "${CommonConfig.getInstance().coinsPerVideoCall2}/min"
        requireView().findViewById<ImageView>(R.id.back)?.let {
            it.clickWithTrigger {
                activity?.finish()
            }
        }
        requireView().findViewById<TextView>(R.id.next)?.let {
            it.clickWithTrigger {
                scrollToNextVideo()
            }
        }
        requireView().findViewById<LottieAnimationView>(R.id.scale_down)?.let {
            it.clickWithTrigger {
                scrollToNextVideo()
            }
        }
        // Vertical, non-reversed paging layout; stays null if the RecyclerView has no context.
        layoutManager = recyclerView.context?.let { ViewPagerLayoutManager(it, OrientationHelper.VERTICAL,false) }
        layoutManager?.setPageListener(object : PageSelectedListener {
            // Runs once the first layout is done; only a start index above 0 is handled here, so
            // for index 0 nothing is started and no preload is scheduled.
            override fun onInitComplete() {
                if (adapter?.girls?.get(0) != null) {
                }
                if (position > 0) {
                    val holder = view?.findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(position)
                    if (holder != null) {
                        if (holder is VideoViewHolder) {
                            view?.findViewById<TextView>(R.id.next)?.visibility = View.VISIBLE
                            holder.playerView.startPlayLogic()
                            currentVideo = holder.playerView
                        } else if (holder is AdVideoViewHolder) {
                            // An ad page plays its own player only while its ad container is gone;
                            // while the ad shows, Next is hidden and the shared GSYVideoManager
                            // player is paused, with any Throwable ignored.
                            if (holder.adContainer.visibility == View.GONE) {
                                view?.findViewById<TextView>(R.id.next)?.visibility = View.VISIBLE
                                holder.playerView.startPlayLogic()
                                currentVideo = holder.playerView
                            } else {
                                view?.findViewById<TextView>(R.id.next)?.visibility = View.GONE
                                try {
                                    if (GSYVideoManager.instance().isPlaying) {
                                        GSYVideoManager.instance().pause()
                                    }
                                } catch (_: Throwable) {

                                }
                            }
                        }
                    }
                    // Queues the preload of the entry after the start index even when no holder
                    // was found.
                    scheduleAutoNext(position)
                }
            }

            // Pauses and releases the leaving page's player and puts its thumbnail back, for both
            // plain and ad video holders.
            override fun onPageRelease(isBottom: Boolean, position: Int) {
                val holder = view?.findViewById<RecyclerView>(R.id.video_list)?.findViewHolderForLayoutPosition(position)
                if (holder != null) {
                    if (holder is VideoViewHolder) {
                        holder.playerView.onVideoPause()
                        holder.playerView.release()
                        holder.playerView.showThumbImage()
                    }
                    if (holder is AdVideoViewHolder) {
                        holder.playerView.onVideoPause()
                        holder.playerView.release()
                        holder.playerView.showThumbImage()
                    }
                }
            }

            // Tracks a page-show event with the entry's author id, loads more when the last page
            // is reached, starts the new page's player and records the new index.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                val girl = adapter?.girls?.get(position)
                if (girl != null) {
                    try {
                        val sensorsLogJson = JSONObject()
                        sensorsLogJson.put("author_id_str",girl.authorId)
                        sensorsLogJson.put("page_url","recommend_video_play")
                        SensorLogHandler.getInstance().trackPageShowWithParams(sensorsLogJson)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                // isBottom comes from the layout manager; the presenter's results arrive through
                // appendGirls or showGirls.
                if (isBottom) {
                    presenter.loadGirls()
                }
                val videoList = view?.findViewById<RecyclerView>(R.id.video_list)
                if (videoList != null) {
                    val holder = videoList.findViewHolderForLayoutPosition(position)
                    if (holder != null) {
                        if (holder is VideoViewHolder) {
                            view?.findViewById<TextView>(R.id.next)?.visibility = View.VISIBLE
                            holder.playerView.startPlayLogic()
                            currentVideo = holder.playerView
                        }else if (holder is AdVideoViewHolder) {
                            if (holder.adContainer.visibility == View.GONE) {
                                view?.findViewById<TextView>(R.id.next)?.visibility = View.VISIBLE
                                holder.playerView.startPlayLogic()
                                currentVideo = holder.playerView
                            } else {
                                view?.findViewById<TextView>(R.id.next)?.visibility = View.GONE
                                try {
                                    if (GSYVideoManager.instance().isPlaying) {
                                        GSYVideoManager.instance().pause()
                                    }
                                } catch (_: Throwable) {

                                }
                            }
                        }
                    }else{
                        // No holder is laid out at this index yet, so whatever the shared player
                        // is playing is paused.
                        try {
                            if (GSYVideoManager.instance().isPlaying) {
                                GSYVideoManager.instance().pause()
                            }
                        } catch (_: Throwable) {

                        }
                    }
                }
                // Every selection restarts the 2-second preload timer for the following entry.
                scheduleAutoNext(position)
                // Qualified because the listener's parameter shadows the field.
                this@PlayVerticalFragment.position = position
            }
        })
        // The layout manager must be attached before initAdapter, whose scrollToPosition goes
        // through it.
        recyclerView?.layoutManager = layoutManager
        initAdapter()
        // Remaining entries from the start index; for example 12 entries starting at index 9 give
        // 3, below 5, so more are requested; with no list it is 0, so a load always starts.
        val needLoadMore = girls?.let { it.size - position } ?: 0
        if (needLoadMore < 5) {
            presenter.loadGirls()
        }
    }

    /**
     * Removes any pending preload, then posts a new one for 2000 ms later that captures this
     * index.
     */
    private fun scheduleAutoNext(position: Int) {
        autoNextRunnable?.let { ThreadUtils.removeMainThreadCallbacks(it) }
        autoNextRunnable = Runnable {
            val currentList = girls
            // The next entry exists only when the list has at least 2 items and position is not
            // the last index; with 10 items, index 3 preloads item 4 and index 9 does nothing.
            if (!currentList.isNullOrEmpty() && currentList.size > 1 && position < currentList.size - 1) {
                val nextGirl = currentList[position + 1]
                playGirlVideo(nextGirl)
            }
            // Clearing the field after running keeps onDestroy and later calls from removing an
            // already-finished runnable.
            autoNextRunnable = null
        }
        ThreadUtils.postOnMainThreadDelayed(autoNextRunnable!!, 2000)
    }

    /**
     * The pre-increment changes the stored index before scrolling, so from page 3 the scroll
     * target and the new position are both 4.
     */
    private fun scrollToNextVideo() {
        layoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.video_list), null, ++position)
    }

    private fun initAdapter() {
        // A new adapter is built only when there is a non-empty list; on a re-created view the
        // existing adapter is reattached as is.
        if (adapter == null) {
            if (!girls.isNullOrEmpty()) {
                adapter = PlayVerticalAdapter(
                    girls!!,
                    object : PlayVerticalAdapter.PlayVerticalListener {
                        override fun onItemClick(girl: Girl, holder: View) {
                            openAuthorDetail(girl)
                        }

                        // Lets the adapter report the player it has prepared, so lifecycle calls
                        // reach it.
                        override fun onPlayerReady(gsyVideoPlayer: DoubleUrlVideoFull) {
                            currentVideo = gsyVideoPlayer
                        }

                        override fun onListEmpty() {
                        }

                        override fun onAvatarClick(girl: Girl) {
                            openChatDetail(girl)

                        }

                        override fun onDetailClick(girl: Girl) {
                            startVideoCallIntent(girl)

                        }

                        override fun onChatClick(girl: Girl) {

                            showGiftPanel(girl)

                        }

                        override fun onLikeClick(girl: Girl) {
                            val authorId = girl.authorId
                            val udid = girl.udid

                            // The udid is used unless it is null or blank, in which case the
                            // author id is used.
                            val realId = if (udid.isNullOrBlank()) authorId else udid

                            // The Next button serves as the popup anchor for the report dialog.
                            val anchorView = requireView().findViewById<TextView>(R.id.next)

                            showReportDialog(realId, anchorView)

                        }
                    })
                requireView().findViewById<RecyclerView>(R.id.video_list)?.adapter = adapter
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.video_list)?.adapter = adapter
        }
        // Jumps without animation to the stored index once the adapter is attached.
        requireActivity().runOnUiThread {
            layoutManager?.scrollToPosition(position)
        }
    }


    private fun showGiftPanel(girl: Girl) {
        // A blank or "0" author id is replaced by the udid on the Girl object itself, so later
        // calls see the replaced value.
        if (girl.authorId.isNullOrBlank() || "0" == girl.authorId) {
            girl.authorId = girl.udid
        }

        // Chat items for this author sorted by ascending id, so the last row is the newest; with
        // no rows lastChatId becomes 0.
        val query = chatItemDao.queryBuilder()
        query.where(ChatItemDao.Properties.DbAuthorId.eq(girl.authorId))
        query.orderAsc(ChatItemDao.Properties.Id)
        val result = query.build()
        lastChatId = if (result.list().size > 0) {
            result.list()[result.list().size - 1].chatId
        } else {
            0
        }
        // Views, gift list, adapter and listeners are set up only on the first call; later calls
        // reuse the popup and only refresh the balance.
        if (popupWindow == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.popu_gift_pan, null)
            val giftListView = view.findViewById<RecyclerView>(R.id.gift_list)
            val container = view.findViewById<View>(R.id.container)
            coinNumView = view.findViewById<AppCompatTextView>(R.id.coin_num)
            val tvRecharge = view.findViewById<AppCompatTextView>(R.id.recharge)

            giftList.clear()
            val commonConfig: CommonConfig = CommonConfig.getInstance()
            val list: List<GiftModel>? = commonConfig.chatGiftList
            if (list != null) {
                giftList.addAll(list)
            }
            // Four gift columns laid out vertically.
            giftListView?.layoutManager = GridLayoutManager(
                this.context, 4, RecyclerView.VERTICAL, false
            )
            val adapter = GiftAdapter(giftList, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {

                    // With fewer available coins than the gift costs, the purchase flow opens; for
                    // example a balance of 30 against a 50-coin gift asks for payment instead of
                    // sending.
                    if (CommonConfig.getInstance().availableNum < gift.coins) {
                        requestGiftPayment(1, true, false, girl, lastChatId)
                    } else {
                        // "mock" entries are addressed by author id, all other types by udid.
                        if ("mock" == girl.type) {
                            presenter.sendGift(girl.authorId, girl.type, gift, lastChatId)
                        } else {
                            presenter.sendGift(girl.udid, girl.type, gift, lastChatId)
                        }

                    }
                    // The popup closes after a click whether the gift was sent or payment was
                    // requested.
                    popupWindow?.dismiss()

                }
            })

            // Grid spacing decoration with argument 2.
            giftListView?.addItemDecoration(
                GiftItemDecoration(this.context, 2)
            )
            giftListView?.adapter = adapter
            if (tvRecharge != null) {
                tvRecharge.clickWithTrigger {
                    startActivity(Intent(this.context, AddActivity::class.java))
                }
            }
            // Builds the popup with width and height arguments of -1, 60 % dim, no shadow and
            // closing on outside touch; the result is kept in popupWindow for reuse.
            QMUIPopups.popup(context, -1, -1).apply {
                preferredDirection(0)
                view(view)
                dismissIfOutsideTouch(true)
                dimAmount(0.6f)
                shadow(false)
                animStyle(3)
                // The dismiss listener does nothing; it is only registered.
                onDismiss(PopupDismissListener)
            }.also {
                popupWindow = it
            }
            if (container != null) {
                // Tapping the dim container around the panel or the close button dismisses it.
                container.clickWithTrigger {
                    popupWindow?.dismiss()
                }
            }
            view.findViewById<View>(R.id.close)?.let {
                it.clickWithTrigger {
                    popupWindow?.dismiss()
                }
            }

        }
        // Rewritten on each show because the balance can change between openings.
        coinNumView?.text = "${CommonConfig.getInstance().availableNum}"
        // The popup is shown anchored to the video list.
        popupWindow?.show(requireView().findViewById<RecyclerView>(R.id.video_list))
    }
    /**
     * Bundles author id (falling back to udid when blank), udid, first avatar URL, nickname and
     * the type only when it is non-blank, then opens the author detail screen.
     */
    private fun openAuthorDetail(girl: Girl) {
        val intent = Bundle()
        if (girl.authorId.isNullOrBlank()) {
            intent.putString(AuthorFragment.authorIdKey, girl.udid)
        } else {
            intent.putString(AuthorFragment.authorIdKey, girl.authorId)
        }
        intent.putString(AuthorFragment.udidKey, girl.udid)
        intent.putString(AuthorFragment.avatarKey, girl.avatarList?.get(0)?.url)
        intent.putString(AuthorFragment.nicknameKey, girl.nickname)
        if (!girl.type.isNullOrBlank()) {
            intent.putString(AuthorFragment.typeKey, girl.type)
        }
        startActivity(Intent(context, AuthorDetailActivity::class.java).apply {
            putExtras(
                intent
            )
        })
    }

    /**
     * RxBus subscriber on the main thread for the VERTICAL_FULL_AD tag: "1" hides the to_video
     * card and Next button, any other value shows them.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("VERTICAL_FULL_AD")])
    fun hideLine(hideInfo:String) {
        if ("1" == hideInfo) {
            requireActivity().runOnUiThread {
                requireView().findViewById<CardView>(R.id.to_video).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.next).visibility = View.GONE
            }
        }else{
            requireActivity().runOnUiThread {
                requireView().findViewById<CardView>(R.id.to_video).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.next).visibility = View.VISIBLE
            }
        }

    }


    /**
     * Despite the name, this only preloads: the cover image of the first resource, and then either
     * the first play URL into the video cache or the first cover again for non-video entries.
     */
    private fun playGirlVideo(girl: Girl) {
        val coverUrl = girl.resourceList?.get(0)?.coverList?.get(0).orEmpty()
        VideoCacheManager.preloadImage(coverUrl)
        if (girl.video) {
            try {
                val resourceList = girl.resourceList ?: return
                if (resourceList.isEmpty()) return
                // The cache key is the link plus the id when a link exists, else the id alone; for
                // example link "abc" and id 7 give "abc7", an empty link gives "7".
                val key = if (resourceList[0].link.length > 0) {
                    resourceList[0].link + resourceList[0].id
                } else {
                    resourceList[0].id.toString()
                }
                // Preloads with the application context so the cache work does not hold this
                // fragment; the no-op listener discards completion.
                VideoCacheManager.getInstance().preloadVideo(
                    AppContextProvider.getContext(),
                    resourceList[0].playUrlList?.get(0),
                    key,
                    null,
                    CoverCallbackNoOp

                )
            } catch (e: Exception) {
                // Any exception during preloading, such as a missing play URL list, is printed and
                // otherwise ignored.
                e.printStackTrace()
            }
        } else {
            try {
                val resourceList = girl.resourceList ?: return
                if (resourceList.isEmpty()) return
                VideoCacheManager.preloadImage(resourceList[0].coverList?.get(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Opens the chat screen with id, nickname, first avatar URL (or an empty string), the whole
     * Girl and fixed gender and source values.
     */
    private fun openChatDetail(girl: Girl) {
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(ChatDetailActivity.param1Key, girl.udid)
        } else {
            bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
        }
        bundle.putString(ChatDetailActivity.param2Key, girl.nickname)
        bundle.putString(ChatDetailActivity.param3Key, girl.avatarList?.get(0)?.url ?: "")
        bundle.putSerializable(ChatDetailActivity.dataKey, girl)
        bundle.putString(ChatDetailActivity.typeKey, girl.type)
        bundle.putString(ChatDetailActivity.genderKey, "female")
        bundle.putString(ChatDetailActivity.fromKey, "video_vertical_2")
        // "chatGirl" entries pass their udid as the chat udid; every other type passes the author
        // id.
        if ("chatGirl" == girl.type) {
            bundle.putString(ChatDetailActivity.udidKey, girl.udid)
        } else {
            bundle.putString(ChatDetailActivity.udidKey, girl.authorId)
        }
        intent.putExtras(
            bundle
        )
        startActivity(intent)
    }

    /**
     * 打开视频通话
     */
    private fun startVideoCallIntent(item: Girl) {
        // Nothing happens when the fragment has no context; otherwise a click event is tracked
        // before the call screen opens.
        context?.let {
            val sensorsLogJson = JSONObject()
            try {
                sensorsLogJson.put(PropertyKeys.clickName, "video_call")
                sensorsLogJson.put(PropertyKeys.clickElement, "BUTTON")
                sensorsLogJson.put(PropertyKeys.clickAction, "REDIRECT")
                sensorsLogJson.put("author_id_str", item.authorId)
                sensorsLogJson.put("page_url", "recommend_video_play")
                SensorLogHandler.getInstance().trackClick(sensorsLogJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent(it, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.girlKey, item)
            intent.putExtra(PlayVideoNewActivity.fromKey, -1)
            intent.putExtra(PlayVideoNewActivity.sourceKey, "play_vertical")
            intent.putExtra(PlayVideoNewActivity.autoKey, true)
            intent.putExtra(PlayVideoNewActivity.genderKey, "female")
            // A blank type is sent as "mock".
            if (item.type.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.pageKey, "mock")
            } else {
                intent.putExtra(PlayVideoNewActivity.pageKey, item.type)
            }
            // The author id and udid fall back to each other when blank, so both extras are filled
            // if either value exists.
            if (item.authorId.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.authorIdKey, item.udid)
            } else {
                intent.putExtra(PlayVideoNewActivity.authorIdKey, item.authorId)
            }
            if (item.udid.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.udidKey, item.authorId)
            } else {
                intent.putExtra(PlayVideoNewActivity.udidKey, item.udid)
            }
            intent.putExtra(PlayVideoNewActivity.pageUrlKey, "recommend_page")
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels the pending preload, turns the free-call flag back off (onResume turns it on) and
     * releases the current player.
     */
    override fun onDestroy() {
        autoNextRunnable?.let { ThreadUtils.removeMainThreadCallbacks(it) }
        autoNextRunnable = null
        CommonConfig.getInstance().setFreeCall(false)
        currentVideo?.release()
        super.onDestroy()
    }

    /**
     * Turns the free-call flag on and, unless a restart is already queued, posts one for 1 second
     * later.
     */
    override fun onResume() {
        super.onResume()
        CommonConfig.getInstance().setFreeCall(true)
        if (coverRunnable == null) {
            coverRunnable = Runnable {
                if (currentVideo != null) {
                    // The first run after creation only clears firstLoad; every later resume
                    // restarts the current video.
                    if (firstLoad) {
                        firstLoad = false
                    } else {
                        currentVideo?.restartPlay()
                    }
                }
                coverRunnable = null
            }
            ThreadUtils.postOnMainThreadDelayed(coverRunnable!!, 1000)
        }
    }

    /**
     * Pauses both the page's own player and the shared GSYVideoManager player, ignoring any
     * Throwable from the latter.
     */
    override fun onPause() {
        super.onPause()
        currentVideo?.onVideoPause()
        // Cancelled so restartPlay cannot fire while paused.
        coverRunnable?.let { ThreadUtils.removeMainThreadCallbacks(it) }
        coverRunnable = null
        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }
        } catch (_: Throwable) {

        }
    }

    override fun showLoadError() {

    }

    /**
     * Has no effect until an adapter is attached, which initAdapter does only for a non-empty
     * initial list; the list is made visible only when data is non-empty.
     */
    override fun showGirls(data: List<Girl>) {
        view?.findViewById<RecyclerView>(R.id.video_list)?.also { rv ->
            if (rv.adapter != null) {
                if (data.isNotEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.video_list)?.visibility =
                        View.VISIBLE
                }
                (rv.adapter as PlayVerticalAdapter).setGirls(data)
            }

        }
    }

    /**
     * Same conditions as showGirls, but passes the data to the adapter's addGirls.
     */
    override fun appendGirls(data: List<Girl>) {
        view?.findViewById<RecyclerView>(R.id.video_list)?.also { rv ->
            if (rv.adapter != null) {
                if (data.isNotEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.video_list)?.visibility =
                        View.VISIBLE
                }
                (rv.adapter as PlayVerticalAdapter).addGirls(data)
            }

        }
    }


    /**
     * Fills in the author id from the udid when blank or "0", then opens the coin purchase flow
     * for a gift with fixed texts, the author's resolved avatar URL ("-1" when none is known) and
     * the given chat id.
     */
    fun requestGiftPayment(
        bType: Int,
        freeSuccess: Boolean,
        isCallVideo: Boolean,
        girl: Girl,
        lastChatId: Int
    ) {

        if (girl.authorId.isNullOrBlank() || "0" == girl.authorId) {
            girl.authorId = girl.udid
        }
        showBuyVipAndCoins(
            bType, 0, "Send gift",
            "Get more coins to send a gift",
            "more gift more happy", "buy_recommend_gift", girl.authorId ?: girl.udid,
            AvatarCacheManager.getInstance().resolveImageUrl(
                girl.authorId, girl.avatarList?.get(0)?.url ?: "-1"
            ),
            "",
            "Buy more coins to unlock gift", lastChatId
        )
    }

}
