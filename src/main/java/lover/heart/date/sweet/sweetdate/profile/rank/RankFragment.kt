/*
 * Shows one rank list for a profile: the first three entries go into fixed top views and the rest
 * into a RecyclerView, with an empty layout and a rules popup. The Girl and rank type come from
 * the arguments set by newInstance, and initViews reads them once the activity is created. The
 * first onResume calls loadRankList, whose result is kept in rankListModel for the rules popup.
 * Taps on entries either open an author detail screen or go through a shared video-call path,
 * which may show a low-balance popup before it starts the call activity. The pending request is
 * held in refreshDisposable so that view or fragment teardown can cancel it.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.base.fragment.BaseFragment
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.PageSource
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.model.RankItem
import com.example.config.model.RankListModel
import com.example.config.RemoteDataSource
import com.example.config.view.RoundImageView
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper
import com.qmuiteam.qmui.widget.popup.b

import io.reactivex.disposables.Disposable

import lover.heart.date.sweet.sweetdate.R

import org.json.JSONObject

/**
 * Reads its Girl and rank type only in initViews, so the arguments must be in place before the
 * view is created, as newInstance arranges.
 */
class RankFragment : BaseFragment() {
    /**
     * The arguments carry the Girl under udidKey and the rank type under rankTypeKey, and
     * initViews reads them back with the same keys.
     */
    companion object Factory {
        val udidKey = "udid"
        val rankTypeKey = "rank_type"
        /**
         * girl may be null; it is stored as a Serializable and later feeds both the rank request
         * and the empty-layout video call, which is skipped when no Girl was passed.
         */
        fun newInstance(girl: Girl?, rankType: String): RankFragment {
            return RankFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(udidKey, girl)
                    putString(rankTypeKey, rankType)
                }
            }
        }
    }

    /**
     * Created in initRankList; it only ever holds the entries after the first three.
     */
    private var rankAdapter: RankListAdapter? = null
    /**
     * Holds the last successful response; showRulesPopup reads its ruleList, so the popup has no
     * rule text until a load has succeeded.
     */
    var rankListModel: RankListModel? = null
    var girl: Girl? = null
    /**
     * Used when the arguments carry no rank type; otherwise initViews replaces it before any load
     * runs.
     */
    private var rankType: String = "dailyRank"

    /**
     * Holds the latest rank request; each loadRankList call overwrites it, and onDestroyView and
     * onDestroy dispose it if it is still active.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Assigned at the end of showRulesPopup; the OK handler reads it only when clicked, so it sees
     * the builder result of the same call.
     */
    var rulesPopup: b? = null
    /**
     * Keeps the automatic load to the first onResume, or to the next one after onDestroyView
     * cancels a request in flight. Other loads come only from pull-to-refresh.
     */
    private var loaded = false

    /**
     * Inflates with attachToRoot set to false because the fragment framework adds the returned
     * view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.girl_received_rank_page_layout,
            container,
            false
        )
    }

    /**
     * Runs after onCreateView, so initRankList can call requireView without throwing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    /**
     * A second cancellation point; the isDisposed check skips a request that onDestroyView has
     * already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (refreshDisposable?.isDisposed == false)
            refreshDisposable?.dispose()
    }

    /**
     * Wires the whole page; it must run after the view exists and before the first load, and
     * onResume coming after onActivityCreated ensures that order.
     */
    fun initViews() {
        this.girl = arguments?.getSerializable(udidKey) as Girl?
        rankType = arguments?.getString(rankTypeKey, "dailyRank").toString()
        // Runs before the refresh listener is set, so the adapter exists before any reload can
        // fill it.
        initRankList()
        view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.setColorSchemeResources(R.color.gnt_red)
        view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.setOnRefreshListener {
            loadRankList()
        }
        // Tapping the empty state offers a call to the Girl from the arguments; nothing happens
        // when none was passed.
        view?.findViewById<LinearLayout>(R.id.empty_layout)?.clickWithTrigger {
            if (null != girl) {
                requestVideoCall(girl!!)
            }
        }
        view?.findViewById<TextView>(R.id.rules)?.clickWithTrigger {
            showRulesPopup()
        }
    }

    /**
     * Builds a new popup on every tap from the rules of the last successful load, anchored to the
     * rules text.
     */
    private fun showRulesPopup() {
        val sb = StringBuffer()
        val messageView = LayoutInflater.from(context)
            .inflate(R.layout.rank_rules_popup_layout, null)
        messageView.findViewById<View>(R.id.ok)?.clickWithTrigger { rulesPopup?.c() }
        val messageText = messageView.findViewById<TextView>(R.id.content)
        // Each rule is followed by a newline, so rules A and B give A, newline, B, newline; with a
        // null or empty list the content view keeps its layout text.
        rankListModel?.ruleList?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    sb.append("$item\n")
                }
                messageText.text = sb.toString()
            }
        }

        val builder = com.qmuiteam.qmui.widget.popup.c.c(
            context,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        builder.M(2)
        builder.T(messageView)
        builder.d(true)
        builder.b(0.6f)
        builder.F(false)
        builder.E(3)
        builder.h(RankDismissListener)

        // Stored before showing so that the OK handler set above can reach this popup.
        rulesPopup = builder

        // Showing is skipped while the host activity is finishing or destroyed.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
            rulesPopup?.U(requireView().findViewById<TextView>(R.id.rules))
        }
    }

    /**
     * Requests the list for the Girl's udid and rankType and shows the refresh spinner until
     * either callback runs. It returns at once, keeping the subscription for cancellation.
     */
    fun loadRankList() {
        view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing = true
        refreshDisposable = RemoteDataSource.getRankList(
            girl?.udid.toString(),
            rankType
        )
            .subscribe({
                view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing =
                    false
                rankListModel = it
                // A positive count hands the items to bindTopItems, which chooses between the list
                // and the empty layout; a count of zero shows the empty layout directly.
                if (it?.count!! > 0) {
                    bindTopItems(it?.itemList!!)
                } else {
                    view?.findViewById<LinearLayout>(R.id.empty_layout)?.visibility =
                        View.VISIBLE
                }

                // After a load the rules entry is visible only for a non-null, non-empty rule
                // list, so the popup is reachable only when there is text to show.
                if (null != it?.ruleList) {
                    if (it?.ruleList!!.isEmpty()) {
                        view?.findViewById<TextView>(R.id.rules)?.visibility = View.GONE
                    } else {
                        view?.findViewById<TextView>(R.id.rules)?.visibility = View.VISIBLE
                    }
                } else {
                    view?.findViewById<TextView>(R.id.rules)?.visibility = View.GONE
                }
            }, {
                // On failure the trace is printed and the spinner stopped; the earlier list, top
                // views and rankListModel stay as they were.
                it.printStackTrace()
                view?.findViewById<SwipeRefreshLayout>(R.id.rank_refresh)?.isRefreshing =
                    false
            })
    }

    /**
     * Uses requireView, so it throws if called before the view exists or after it is destroyed.
     */
    fun initRankList() {
        requireView().findViewById<RecyclerView>(R.id.rank_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Starts with no data; rows come only from bindTopItems.
        rankAdapter = RankListAdapter(
            R.layout.rank_list_item_layout,
            null
        )
        requireView().findViewById<RecyclerView>(R.id.rank_list).adapter = rankAdapter
        // A row tap opens the author detail; the position indexes the adapter data, which starts
        // at the fourth rank entry.
        rankAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as RankItem
            openAuthorDetail(item)
        }
        // Child-view clicks reported by the adapter start the video-call path for that row.
        rankAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as RankItem
            onRankItemVideoCall(item)
        }
    }

    /**
     * Fills the three top slots by index and sends the remaining items to the adapter.
     */
    fun bindTopItems(items: List<RankItem>) {
        // Indexes above 2 match no branch, so only the first three items touch the top views; with
        // fewer items the unused slots keep their earlier state.
        items.forEachIndexed { index, rankItem ->
            when (index) {
                0 -> {
                    view?.findViewById<ConstraintLayout>(R.id.top_one)?.visibility =
                        View.VISIBLE
                    // Each slot has its own placeholder, which is also shown when the avatar fails
                    // to load.
                    Glide
                        .with(this)
                        .load(rankItem.avatar)
                        .placeholder(R.drawable.hunt1)
                        .error(R.drawable.hunt1)
                        .into(requireView().findViewById<RoundImageView>(R.id.one_header))
                    view?.findViewById<AppCompatTextView>(R.id.one_heart_num)?.text =
                        rankItem.charmValue.toString()
                    view?.findViewById<TextView>(R.id.one_name)?.text = rankItem.nickname
                    view?.findViewById<AppCompatTextView>(R.id.one_age)?.text =
                        rankItem.age.toString()
                    view?.findViewById<AppCompatTextView>(R.id.one_location)?.text =
                        rankItem.country
                    view?.findViewById<ImageView>(R.id.one_sex)?.setImageResource(
                        if (rankItem.gender == "female") R.drawable.profile_icon_female
                        else R.drawable.profile_icon_male
                    )

                    // Click handlers are set again on every load, and each one captures the
                    // current item.
                    view?.findViewById<ConstraintLayout>(R.id.top_one)
                        ?.clickWithTrigger {
                            openAuthorDetail(rankItem)
                        }
                    view?.findViewById<ImageView>(R.id.one_video_call)?.clickWithTrigger {
                        onRankItemVideoCall(rankItem)
                    }
                    // Gender sets the call button first; the status block below runs after it and
                    // can override it.
                    if (rankItem.gender == "female") {
                        requireView().findViewById<ImageView>(R.id.one_video_call).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.one_video_call).visibility =
                            View.GONE
                    }
                    // A null status leaves the gender choice in place. Example: a male item with
                    // status Online ends with the call button visible, while a female item with
                    // any other non-null status ends with it hidden.
                    rankItem.girlOnlineStatus?.let { status ->
                        when (status) {
                            "Online" -> {
                                view?.findViewById<LinearLayout>(R.id.one_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.one_video_call)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<AppCompatTextView>(R.id.one_status)?.text =
                                    rankItem.girlOnlineStatus
                                (view?.findViewById<AppCompatImageView>(R.id.one_status_icon)?.drawable as? AnimationDrawable)?.stop()
                                // Set after the previous icon's animation is stopped, so a Living
                                // animation from an earlier load is halted before the icon is
                                // replaced.
                                view?.findViewById<AppCompatImageView>(R.id.one_status_icon)
                                    ?.setImageResource(R.drawable.online)
                            }

                            "Living" -> {
                                view?.findViewById<LinearLayout>(R.id.one_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.one_video_call)?.visibility =
                                    View.VISIBLE
                                // Living uses an animated drawable; it is set before the start
                                // call that follows, so that call acts on the new drawable.
                                view?.findViewById<AppCompatImageView>(R.id.one_status_icon)
                                    ?.setImageResource(R.drawable.play_gif)
                                view?.findViewById<AppCompatTextView>(R.id.one_status)?.text =
                                    rankItem.girlOnlineStatus
                                (view?.findViewById<AppCompatImageView>(R.id.one_status_icon)?.drawable as? AnimationDrawable)?.start()
                            }

                            else -> {
                                // Any other status hides the status row and the call button and
                                // stops an animation left from an earlier load.
                                view?.findViewById<LinearLayout>(R.id.one_status_layout)?.visibility =
                                    View.GONE
                                view?.findViewById<ImageView>(R.id.one_video_call)?.visibility =
                                    View.GONE
                                (view?.findViewById<AppCompatImageView>(R.id.one_status_icon)?.drawable as? AnimationDrawable)?.stop()
                            }
                        }
                    }

                }

                // Same binding as the first slot, using the two_ views and their own placeholder.
                1 -> {
                    view?.findViewById<ConstraintLayout>(R.id.top_two)?.visibility =
                        View.VISIBLE
                    Glide
                        .with(this)
                        .load(rankItem.avatar)
                        .placeholder(R.drawable.hunt2)
                        .error(R.drawable.hunt2)
                        .into(requireView().findViewById<RoundImageView>(R.id.two_header))
                    view?.findViewById<AppCompatTextView>(R.id.two_heart_num)?.text =
                        rankItem.charmValue.toString()
                    view?.findViewById<TextView>(R.id.two_name)?.text = rankItem.nickname
                    view?.findViewById<AppCompatTextView>(R.id.two_age)?.text =
                        rankItem.age.toString()
                    view?.findViewById<AppCompatTextView>(R.id.two_location)?.text =
                        rankItem.country
                    view?.findViewById<ImageView>(R.id.two_sex)?.setImageResource(
                        if (rankItem.gender == "female") R.drawable.profile_icon_female
                        else R.drawable.profile_icon_male
                    )

                    view?.findViewById<ConstraintLayout>(R.id.top_two)
                        ?.clickWithTrigger {
                            openAuthorDetail(rankItem)
                        }
                    view?.findViewById<ImageView>(R.id.two_video_call)?.clickWithTrigger {
                        onRankItemVideoCall(rankItem)
                    }
                    if (rankItem.gender == "female") {
                        requireView().findViewById<ImageView>(R.id.two_video_call).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.two_video_call).visibility =
                            View.GONE
                    }
                    rankItem.girlOnlineStatus?.let { status ->
                        when (status) {
                            "Online" -> {
                                view?.findViewById<LinearLayout>(R.id.two_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.two_video_call)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<AppCompatTextView>(R.id.two_status)?.text =
                                    rankItem.girlOnlineStatus
                                (view?.findViewById<AppCompatImageView>(R.id.two_status_icon)?.drawable as? AnimationDrawable)?.stop()
                                view?.findViewById<AppCompatImageView>(R.id.two_status_icon)
                                    ?.setImageResource(R.drawable.online)
                            }

                            "Living" -> {
                                view?.findViewById<LinearLayout>(R.id.two_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.two_video_call)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<AppCompatImageView>(R.id.two_status_icon)
                                    ?.setImageResource(R.drawable.play_gif)
                                view?.findViewById<AppCompatTextView>(R.id.two_status)?.text =
                                    rankItem.girlOnlineStatus
                                (view?.findViewById<AppCompatImageView>(R.id.two_status_icon)?.drawable as? AnimationDrawable)?.start()
                            }

                            else -> {
                                view?.findViewById<LinearLayout>(R.id.two_status_layout)?.visibility =
                                    View.GONE
                                view?.findViewById<ImageView>(R.id.two_video_call)?.visibility =
                                    View.GONE
                                (view?.findViewById<AppCompatImageView>(R.id.two_status_icon)?.drawable as? AnimationDrawable)?.stop()
                            }
                        }
                    }
                }

                // Same binding again, using the three_ views and their own placeholder.
                2 -> {
                    view?.findViewById<ConstraintLayout>(R.id.top_three)?.visibility =
                        View.VISIBLE
                    Glide
                        .with(this)
                        .load(rankItem.avatar)
                        .placeholder(R.drawable.hunt4)
                        .error(R.drawable.hunt4)
                        .into(requireView().findViewById<RoundImageView>(R.id.three_header))
                    view?.findViewById<AppCompatTextView>(R.id.three_heart_num)?.text =
                        rankItem.charmValue.toString()
                    view?.findViewById<TextView>(R.id.three_name)?.text = rankItem.nickname
                    view?.findViewById<AppCompatTextView>(R.id.three_age)?.text =
                        rankItem.age.toString()
                    view?.findViewById<AppCompatTextView>(R.id.three_location)?.text =
                        rankItem.country
                    view?.findViewById<ImageView>(R.id.three_sex)?.setImageResource(
                        if (rankItem.gender == "female") R.drawable.profile_icon_female
                        else R.drawable.profile_icon_male
                    )

                    view?.findViewById<ConstraintLayout>(R.id.top_three)
                        ?.clickWithTrigger {
                            openAuthorDetail(rankItem)
                        }
                    view?.findViewById<ImageView>(R.id.three_video_call)
                        ?.clickWithTrigger {
                            onRankItemVideoCall(rankItem)
                        }
                    if (rankItem.gender == "female") {
                        view?.findViewById<ImageView>(R.id.three_video_call)?.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<ImageView>(R.id.three_video_call)?.visibility =
                            View.GONE
                    }
                    rankItem.girlOnlineStatus?.let { status ->
                        when (status) {
                            "Online" -> {
                                view?.findViewById<LinearLayout>(R.id.three_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.three_video_call)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<AppCompatTextView>(R.id.three_status)?.text =
                                    rankItem.girlOnlineStatus
                                (view?.findViewById<AppCompatImageView>(R.id.three_status_icon)?.drawable as? AnimationDrawable)?.stop()
                                requireView().findViewById<AppCompatImageView>(R.id.three_status_icon)
                                    .setImageResource(R.drawable.online)
                            }

                            "Living" -> {
                                view?.findViewById<LinearLayout>(R.id.three_status_layout)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<ImageView>(R.id.three_video_call)?.visibility =
                                    View.VISIBLE
                                view?.findViewById<AppCompatImageView>(R.id.three_status_icon)
                                    ?.setImageResource(R.drawable.play_gif)
                                view?.findViewById<AppCompatTextView>(R.id.three_status)?.text =
                                    rankItem.girlOnlineStatus
                                (requireView().findViewById<AppCompatImageView>(R.id.three_status_icon).drawable as? AnimationDrawable)?.start()
                            }

                            else -> {
                                view?.findViewById<LinearLayout>(R.id.three_status_layout)?.visibility =
                                    View.GONE
                                view?.findViewById<ImageView>(R.id.three_video_call)?.visibility =
                                    View.GONE
                                (view?.findViewById<AppCompatImageView>(R.id.three_status_icon)?.drawable as? AnimationDrawable)?.stop()
                            }
                        }
                    }
                }
            }
        }
        // The first three entries are shown in the top views; the rest go to the list.
        if (items.size > 3) {
            // Example: seven items fill the three top slots and send items 3 to 6, four rows, to
            // the list; the old rows are cleared first so that a reload does not append to them.
            view?.findViewById<LinearLayout>(R.id.empty_layout)?.visibility = View.GONE
            rankAdapter?.data?.clear()
            rankAdapter?.addData(items?.subList(3, items!!.size))
        } else {
            // With one to three items the empty layout is shown beside the filled top slots, and
            // the adapter keeps whatever rows it already had.
            view?.findViewById<LinearLayout>(R.id.empty_layout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Only entries of user type chatGirl open the detail screen; taps on any other type do
     * nothing.
     */
    fun openAuthorDetail(item: RankItem) {
        if (item.userType == "chatGirl") {
            val mBundle = Bundle()
            mBundle.putString(AuthorFragment.udidKey, item.udid)
            mBundle.putString(AuthorFragment.avatarKey, item.avatar)
            mBundle.putString(AuthorFragment.nicknameKey, item.nickname)
            mBundle.putString(AuthorFragment.userTypeKey, item.userType)
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(mBundle)
            startActivity(intent)
        }
    }

    /**
     * Turns a rank entry into a Girl and runs the same gate as requestVideoCall before starting
     * the call.
     */
    fun onRankItemVideoCall(item: RankItem) {
        val isBalanceLow = CommonConfig.getInstance().isBalanceLow()
        // udid and authorId both get item.udid, so the fallbacks in startVideoCall leave both
        // unchanged for rank entries; the single avatar entry is given a size of 200 by 200.
        val girl = Girl(false).also { girl ->
            girl.udid = item.udid
            girl.nickname = item.nickname
            girl.age = item.age
            girl.authorId = item.udid
            girl.avatar = item.avatar
            girl.avatarList = listOf(Girl.AvatarBean(item.avatar, 200, 200))
            girl.gender = item.gender
            girl.locale = item.country
            girl.type = item.userType
        }
        // The popup appears only when the balance is low and the coinsPerVideoCall page is
        // allowed; otherwise the call starts directly.
        if (isBalanceLow && CommonConfig.getInstance()
                .isPageAllowed("coinsPerVideoCall")
        ) {
            val info = GirlInfo().apply {
                updateFromGirl(girl)
            }
            // Without an attached activity no popup is created and no call starts.
            activity?.let {
                PopupHelper.createMatchPlayPopup(
                    it,
                    info,
                    object : CallListener {
                        // onAccept only logs a cancellation; the call starts from onReject, which
                        // also logs.
                        override fun onAccept() {
                            CallLogTracker
                                .trackCallCancel(girl.authorId, PageSource.current)
                        }

                        override fun onReject() {
                            startVideoCall(girl)
                            CallLogTracker
                                .trackCallGotIt(girl.authorId, PageSource.current)
                        }
                    }
                )?.showAtLocation(
                    activity?.window?.decorView,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        } else {
            startVideoCall(girl)
        }
    }

    /**
     * Same gate as onRankItemVideoCall, but for a Girl that already exists; the empty-layout tap
     * uses it.
     */
    fun requestVideoCall(girl: Girl) {
        val isBalanceLow = CommonConfig.getInstance().isBalanceLow()
        if (isBalanceLow && CommonConfig.getInstance()
                .isPageAllowed("coinsPerVideoCall")
        ) {
            val info = GirlInfo().apply {
                updateFromGirl(girl)
            }
            activity?.let {
                PopupHelper.createMatchPlayPopup(
                    it,
                    info,
                    object : CallListener {
                        override fun onAccept() {
                            CallLogTracker
                                .trackCallCancel(girl.authorId, PageSource.current)
                        }

                        override fun onReject() {
                            startVideoCall(girl)
                            CallLogTracker
                                .trackCallGotIt(girl.authorId, PageSource.current)
                        }
                    }
                )?.showAtLocation(activity?.window?.decorView, Gravity.CENTER, 0, 0)
            }
        } else {
            startVideoCall(girl)
        }
    }

    /**
     * Logs a click event, then opens the call activity; it does nothing when the fragment has no
     * context.
     */
    private fun startVideoCall(girl: Girl?) {
        if (context != null) {
            // Logging sits in its own try block, so a failure while building or sending the event
            // never stops the call from starting.
            try {
                val jsonObject = JSONObject()
                jsonObject.put(
                    PropertyKeys.businessKey,
                    "video_call"
                )
                jsonObject.put(
                    PropertyKeys.triggerKey,
                    "BUTTON"
                )
                jsonObject.put(
                    PropertyKeys.initiatorKey,
                    "REDIRECT"
                )
                jsonObject.put("page_url_parameter", "title=rank")
                jsonObject.put("page_url", "show")
                // Prefers udid and falls back to authorId; when both are null, put removes the key
                // rather than storing a null.
                jsonObject.put(
                    "author_id_str",
                    girl?.udid ?: girl?.authorId
                )
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            val intent = Intent(context, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.parsedBean, girl)
            // callStatus -1, unlockRequired true and matchGender female are the same for every
            // call started from this page.
            intent.putExtra(PlayVideoNewActivity.callStatus, -1)
            intent.putExtra(PlayVideoNewActivity.fbLog, "rank_page")
            intent.putExtra(PlayVideoNewActivity.unlockRequired, true)
            intent.putExtra(PlayVideoNewActivity.matchGender, "female")
            // A null or blank type is sent as mock.
            intent.putExtra(
                PlayVideoNewActivity.userType,
                if (girl?.type.isNullOrBlank()) "mock" else girl?.type
            )
            // authorId and udid fall back to each other. Example: the empty-layout Girl with udid
            // set and a blank authorId sends that udid in both extras.
            intent.putExtra(
                PlayVideoNewActivity.authorId,
                if (girl?.authorId.isNullOrBlank()) girl?.udid else girl?.authorId
            )
            intent.putExtra(
                PlayVideoNewActivity.udid,
                if (girl?.udid.isNullOrBlank()) girl?.authorId else girl?.udid
            )
            intent.putExtra(
                PlayVideoNewActivity.source,
                "rank_page"
            )
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes do not reload unless a request was cancelled with the view.
        // Pull-to-refresh covers the rest.
        if (!loaded) {
            loaded = true
            loadRankList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (refreshDisposable?.isDisposed == false) {
            refreshDisposable?.dispose()
            // Without this reset, a view recreated after a cancelled load would stay empty until
            // pulled to refresh, because onResume would skip the load.
            loaded = false
        }
    }
}
