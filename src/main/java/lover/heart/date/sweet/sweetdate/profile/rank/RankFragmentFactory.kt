/*
 * Shows a ranking page: the top three entries fill fixed cards and every later entry goes into a
 * scrolling list, with a rules popup and buttons that open a profile or start a video call. The
 * two arguments from newInstance are read in initView and choose which ranking is requested. The
 * first onResume after each view is created calls loadRankData; its result is stored in rankModel
 * and passed to bindRankList. The stored model also feeds the rules popup. startVideoCall turns a
 * RankItem into a Girl and either launches PlayVideoNewActivity directly or first shows a popup,
 * depending on the balance and page configuration.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CommonConfig
import com.example.config.base.fragment.BaseFragment
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ProductConst
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.model.RankItem
import com.example.config.model.RankListModel
import com.example.config.RemoteDataSource
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import lover.heart.date.sweet.sweetdate.R

import org.json.JSONObject

/**
 * A fragment for one ranking tab. Its view getters call requireView, so they work only between
 * onCreateView and onDestroyView. Each access runs findViewById again and does not cache the view.
 */
class RankFragmentFactory : BaseFragment() {

    /**
     * Argument keys that are shared by newInstance and initView.
     */
    companion object {
        val fragmentTypeKey = "fragment_type"

        val rankTypeKey = "rank_type"

        /**
         * Stores both values in the arguments bundle so they survive fragment recreation. initView
         * reads them back with the same keys, using "received" and "dailyRank" when a key is
         * absent.
         */
        fun newInstance(tabType: String, rankType: String): RankFragmentFactory {
            val fragment = RankFragmentFactory()
            val bundle = Bundle()
            bundle.putString(fragmentTypeKey, tabType)
            bundle.putString(rankTypeKey, rankType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** The page's views (fragment_rank_page). */
    private val rank_list: RecyclerView get() = requireView().findViewById(R.id.rank_list)
    /**
     * These views belong to the pull-to-refresh layout and the rules entry. The later one_, two_
     * and three_ groups are the cards for ranks 1, 2 and 3, which bindRankList fills.
     */
    private val rank_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.rank_refresh)
    private val rules: View get() = requireView().findViewById(R.id.rules)
    private val empty_tip: View get() = requireView().findViewById(R.id.empty_tip)
    private val top_one: View get() = requireView().findViewById(R.id.top_one)
    private val one_header: ImageView get() = requireView().findViewById(R.id.one_header)
    private val one_heart_num: TextView get() = requireView().findViewById(R.id.one_heart_num)
    private val one_name: TextView get() = requireView().findViewById(R.id.one_name)
    private val one_age: TextView get() = requireView().findViewById(R.id.one_age)
    private val one_location: TextView get() = requireView().findViewById(R.id.one_location)
    private val one_status: TextView get() = requireView().findViewById(R.id.one_status)
    private val one_sex: ImageView get() = requireView().findViewById(R.id.one_sex)
    private val one_status_icon: ImageView get() = requireView().findViewById(R.id.one_status_icon)
    private val one_status_layout: View get() = requireView().findViewById(R.id.one_status_layout)
    private val one_video_call: View get() = requireView().findViewById(R.id.one_video_call)
    private val top_two: View get() = requireView().findViewById(R.id.top_two)
    private val two_header: ImageView get() = requireView().findViewById(R.id.two_header)
    private val two_heart_num: TextView get() = requireView().findViewById(R.id.two_heart_num)
    private val two_name: TextView get() = requireView().findViewById(R.id.two_name)
    private val two_age: TextView get() = requireView().findViewById(R.id.two_age)
    private val two_location: TextView get() = requireView().findViewById(R.id.two_location)
    private val two_status: TextView get() = requireView().findViewById(R.id.two_status)
    private val two_sex: ImageView get() = requireView().findViewById(R.id.two_sex)
    private val two_status_icon: ImageView get() = requireView().findViewById(R.id.two_status_icon)
    private val two_status_layout: View get() = requireView().findViewById(R.id.two_status_layout)
    private val two_video_call: View get() = requireView().findViewById(R.id.two_video_call)
    private val top_three: View get() = requireView().findViewById(R.id.top_three)
    private val three_header: ImageView get() = requireView().findViewById(R.id.three_header)
    private val three_heart_num: TextView get() = requireView().findViewById(R.id.three_heart_num)
    private val three_name: TextView get() = requireView().findViewById(R.id.three_name)
    private val three_age: TextView get() = requireView().findViewById(R.id.three_age)
    private val three_location: TextView get() = requireView().findViewById(R.id.three_location)
    private val three_status: TextView get() = requireView().findViewById(R.id.three_status)
    private val three_sex: ImageView get() = requireView().findViewById(R.id.three_sex)
    private val three_status_icon: ImageView get() = requireView().findViewById(R.id.three_status_icon)
    private val three_status_layout: View get() = requireView().findViewById(R.id.three_status_layout)
    private val three_video_call: View get() = requireView().findViewById(R.id.three_video_call)

    /**
     * Holds the subscription of the most recent loadRankData call. It is disposed in onDestroyView
     * and again in onDestroy if it is still live.
     */
    private var disposable: Disposable? = null

    // 是否已经发过请求，每次创建视图后只在第一次onResume发请求，后续不再发
    private var dataRequested: Boolean = false

    /**
     * These are placeholder defaults; initView overwrites them from the arguments before the first
     * request is made.
     */
    private var tabType: String = "received"

    private var rankType: String = "dailyRank"

    /**
     * Holds the last successful response. showRulesPopup reads its ruleList, so the popup shows
     * the rules from the latest load.
     */
    private var rankModel: RankListModel? = null

    /**
     * Holds the entries from rank 4 onward; ranks 1 to 3 go to the fixed cards instead.
     */
    private var rankAdapter : RankListAdapter? = null

    /**
     * Holds the popup currently shown, so the OK button inside it can dismiss it.
     */
    var rulesPopup : com.qmuiteam.qmui.widget.popup.QMUIPopup? = null

    /**
     * Builds a new popup on every call, anchored to the rules entry. If rankModel or its ruleList
     * is null or empty, the content TextView keeps whatever text the layout defines.
     */
    private fun showRulesPopup() {

        val view = LayoutInflater.from(context).inflate(R.layout.rank_rules_popup_layout, null)
        val okBt = view.findViewById<View>(R.id.ok)
        val content = view.findViewById<TextView>(R.id.content)

        // 展示规则列表
        val sb = StringBuffer()

        // Each rule becomes its own line. For example, ["a", "b"] produces "a\nb\n", including the
        // trailing newline.
        rankModel?.ruleList?.let {
            if (it.isNotEmpty()) {
                for (rule in it) {
                    sb.append(rule + "\n")
                }
                content.text = sb.toString()
            }
        }

        // The lambda reads rulesPopup when it runs rather than when it is built. By then the field
        // already holds the popup assigned below.
        okBt?.clickWithTrigger {
            rulesPopup?.dismiss()
        }

        // The popup is sized to wrap its content and is dismissed by an outside touch. It dims the
        // screen behind it to 0.6 and draws no shadow.
        val popup = com.qmuiteam.qmui.widget.popup.QMUIPopups.popup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.preferredDirection(2)
        popup.view(view)
        popup.dismissIfOutsideTouch(true)
        popup.dimAmount(0.6f)
        popup.shadow(false)
        popup.animStyle(3)
        popup.onDismiss(PopupWindow.OnDismissListener { })
        rulesPopup = popup

        // Skips showing the popup while the host activity is finishing or destroyed, because there
        // is no live window to attach it to.
        if (activity!!.isFinishing) return
        if (activity!!.isDestroyed) return
        rulesPopup?.show(rules)

    }

    /**
     * Only inflates the layout here. All wiring waits for onActivityCreated, when requireView can
     * already return this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rank_page, container, false)

    }

    /**
     * initView runs at this point because it reaches the views through requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
    }

    /**
     * Logs a click event and then opens the video screen for the given Girl.
     */
    private fun launchPlayVideo(data: Girl) {
        // Without a context the Intent cannot be built, so the method returns without logging or
        // launching anything.
        if (context == null) return

        // JSONObject.put can throw JSONException. Catching it here means a tracking failure never
        // stops the activity launch below.
        try {
            val fecData = JSONObject()
            fecData.put(PropertyKeys.clickName, "video_call")
            fecData.put(PropertyKeys.clickElement, "BUTTON")
            fecData.put(PropertyKeys.clickAction, "REDIRECT")
            fecData.put("page_url_parameter", "title=rank")
            fecData.put("page_url", "show")
            // Uses udid when it is present and otherwise uses authorId.
            fecData.put("author_id_str", data.udid ?: data.authorId)

            SensorLogHandler.getInstance().trackClick(fecData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each extra falls back between the id fields. For example, with a blank authorId and udid
        // "u1", both authorIdKey and udidKey get "u1". A blank type sends "mock" as the page
        // value.
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.girlKey, data)
        intent.putExtra(PlayVideoNewActivity.fromKey, -1)
        intent.putExtra(PlayVideoNewActivity.sourceKey, "rank_page")
        intent.putExtra(PlayVideoNewActivity.autoKey, true)
        intent.putExtra(PlayVideoNewActivity.genderKey, "female")
        intent.putExtra(PlayVideoNewActivity.pageKey, if (data.type.isNullOrBlank()) "mock" else data.type)
        intent.putExtra(PlayVideoNewActivity.authorIdKey, if (data.authorId.isNullOrBlank()) data.udid else data.authorId)
        intent.putExtra(PlayVideoNewActivity.udidKey, if (data.udid.isNullOrBlank()) data.authorId else data.udid)
        intent.putExtra(PlayVideoNewActivity.pageUrlKey, "rank_page")
        startActivity(intent)
    }

    /**
     * The list is vertical and not reversed. The adapter starts with null data and is filled only
     * by bindRankList.
     */
    fun setupRankList() {
        rank_list.setLayoutManager(
                LinearLayoutManager(
                        context,
                        RecyclerView.VERTICAL,
                        false
                )
        )

        rankAdapter = RankListAdapter(R.layout.rank_list_item_layout, null)
        rank_list.setAdapter(rankAdapter)

        rankAdapter?.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast is valid because the adapter is only given RankItem lists, through
                // setList in bindRankList.
                val rankItem = adapter.data.get(position) as RankItem
                openAuthorDetail(rankItem)

            }
        })

        // 发起视频通话
        rankAdapter?.setOnItemChildClickListener(object : com.chad.library.adapter.base.listener.OnItemChildClickListener {
            // A click on any registered child view of a row starts a video call with that row's
            // item, using the same path as the top cards.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val rankItem = adapter.data.get(position) as RankItem
                startVideoCall(rankItem)
            }
        })


    }

    fun initView() {
        // Reads both arguments with the same defaults as the field initializers. This must run
        // before setupRankList and before the first loadRankData in onResume.
        tabType = arguments?.getString(fragmentTypeKey, "received").toString()
        rankType = arguments?.getString(rankTypeKey, "dailyRank").toString()

        setupRankList()

        rank_refresh?.setColorSchemeResources(R.color.gnt_red)

        // A pull-to-refresh triggers a full reload that goes through the same path as the first
        // load.
        rank_refresh?.let {
            it.setOnRefreshListener {
                loadRankData()
            }
        }

        // Opens the rules popup, which uses rankModel from the latest successful load.
        rules?.clickWithTrigger {
            showRulesPopup()
        }
    }

    /**
     * Shows the refresh spinner and requests the ranking for the current tabType and rankType. The
     * spinner stops in both the success and the error callback.
     */
    fun loadRankData() {
        rank_refresh?.setRefreshing(true)

        // The subscription is stored so that onDestroyView can dispose it. Disposing it stops a
        // late result from touching views that requireView can no longer reach.
        disposable = RemoteDataSource.getRankList(tabType, rankType)
                .subscribe(Consumer {
                    rank_refresh?.setRefreshing(false)

                    // The model is stored before binding, so the rules popup sees this response
                    // even when count is zero and nothing is bound.
                    setRankModel(it)

                    // Items are bound only when count is positive and itemList is non-null. In any
                    // other case the cards and the list keep their previous content.
                    if (it.count!! > 0) {
                        // 展示三个主播
                        val list = it.itemList
                        if (list != null) {
                            bindRankList(list)
                        }

                    }

                    // The rules entry is visible only when ruleList is non-null and non-empty. A
                    // null list and an empty list both hide it.
                    if (it.ruleList != null) {
                        if (it.ruleList!!.isEmpty()) {
                            // 隐藏规则入口
                            rules?.setVisibility(View.GONE)
                        } else {
                            // 显示规则入口
                            rules?.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // 隐藏规则入口
                        rules?.setVisibility(View.GONE)
                    }

                }, Consumer {
                    // The error callback only stops the spinner, so whatever the page last showed
                    // stays on screen.
                    rank_refresh?.setRefreshing(false)

                })
    }

    /**
     * Indexes 0, 1 and 2 fill the three cards, and indexes 3 and above are passed to the adapter.
     * Cards whose index is past the end of the list are not touched.
     */
    fun bindRankList(list: List<RankItem>) {
        // A when branch exists only for indexes 0 to 2. Later indexes match no branch, so this
        // loop does nothing for them.
        for (i in 0..list.size - 1) {
            val item = list.get(i)
            when (i) {
                0 -> {
                    top_one?.setVisibility(View.VISIBLE)

                    // Glide.with(this) ties the image request to this fragment's lifecycle. The
                    // slot's own drawable is shown while loading and also on error.
                    Glide.with(this)
                            .load(item.avatar)
                            .placeholder(lover.heart.date.sweet.sweetdate.R.drawable.hunt1)
                            .error(lover.heart.date.sweet.sweetdate.R.drawable.hunt1)
                            .into(one_header)

                    //icon-hot
                    one_heart_num?.setText(item.charmValue.toString())
                    //name
                    one_name?.setText(item.nickname)
                    //age
                    one_age?.setText(item.age.toString())
                    //location
                    one_location?.setText(item.country)
                    //sex
                    one_sex?.setImageResource(
                            if (item.gender == "female") lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_female
                            else lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_male
                    )
                    // The click handlers are set again on every bind, so after a refresh they
                    // capture the new item for this slot.
                    top_one?.clickWithTrigger {
                        openAuthorDetail(item)
                    }

                    // 发起视频聊天
                    one_video_call?.clickWithTrigger {
                        startVideoCall(item)
                    }

                    // The video call button is shown only when gender is exactly "female". Any
                    // other value, including null, hides it.
                    if (item.gender == "female") {
                        one_video_call?.setVisibility(View.VISIBLE)
                    } else {
                        one_video_call?.setVisibility(View.GONE)
                    }

                    // A null status leaves the status row exactly as the previous bind left it.
                    // Otherwise "Living" shows an animated icon, "Online" shows a static one, and
                    // any other value hides the row.
                    if (item.girlOnlineStatus != null) {
                        when (item.girlOnlineStatus) {
                            "Living" -> {
                                one_status_layout?.setVisibility(View.VISIBLE)

                                // The animated drawable is set before getDrawable is read, so the
                                // cast below finds it and start() runs. If the drawable is not an
                                // AnimationDrawable, as? yields null and nothing starts.
                                one_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.play_gif)
                                one_status?.setText(item.girlOnlineStatus)
                                val animationDrawable = one_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.start()
                            }

                            "Online" -> {
                                one_status_layout?.setVisibility(View.VISIBLE)

                                one_status?.setText(item.girlOnlineStatus)
                                // Any running animation is stopped before it is replaced with the
                                // static online icon.
                                val animationDrawable = one_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                                one_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.online)
                            }

                            else -> {
                                one_status_layout?.setVisibility(View.GONE)
                                // The animation is stopped as well as hidden, so a "Living" icon
                                // from an earlier bind does not keep running.
                                val animationDrawable = one_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                            }

                        }
                    }
                }

                // Fills the rank-2 card with the same steps as rank 1, using its own views and
                // placeholder.
                1 -> {
                    top_two?.setVisibility(View.VISIBLE)

                    Glide.with(this)
                            .load(item.avatar)
                            .placeholder(lover.heart.date.sweet.sweetdate.R.drawable.hunt2)
                            .error(lover.heart.date.sweet.sweetdate.R.drawable.hunt2)
                            .into(two_header)

                    //icon-hot
                    two_heart_num?.setText(item.charmValue.toString())
                    //name
                    two_name?.setText(item.nickname)
                    //age
                    two_age?.setText(item.age.toString())
                    //location
                    two_location?.setText(item.country)
                    //sex
                    two_sex?.setImageResource(
                            if (item.gender == "female") lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_female
                            else lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_male
                    )

                    top_two?.clickWithTrigger {
                        openAuthorDetail(item)
                    }

                    // 发起视频聊天
                    two_video_call?.clickWithTrigger {
                        startVideoCall(item)
                    }

                    if (item.gender == "female") {
                        two_video_call?.setVisibility(View.VISIBLE)
                    } else {
                        two_video_call?.setVisibility(View.GONE)
                    }

                    if (item.girlOnlineStatus != null) {
                        when (item.girlOnlineStatus) {
                            "Living" -> {
                                two_status_layout?.setVisibility(View.VISIBLE)

                                two_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.play_gif)
                                two_status?.setText(item.girlOnlineStatus)
                                val animationDrawable = two_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.start()
                            }

                            "Online" -> {
                                two_status_layout?.setVisibility(View.VISIBLE)

                                two_status?.setText(item.girlOnlineStatus)
                                val animationDrawable = two_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                                two_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.online)
                            }

                            else -> {
                                two_status_layout?.setVisibility(View.GONE)
                                val animationDrawable = two_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                            }

                        }
                    }
                }

                // Fills the rank-3 card with the same steps as rank 1, using its own views and
                // placeholder.
                2 -> {
                    top_three?.setVisibility(View.VISIBLE)
                    Glide.with(this)
                            .load(item.avatar)
                            .placeholder(lover.heart.date.sweet.sweetdate.R.drawable.hunt4)
                            .error(lover.heart.date.sweet.sweetdate.R.drawable.hunt4)
                            .into(three_header)

                    //icon-hot
                    three_heart_num?.setText(item.charmValue.toString())
                    //name
                    three_name?.setText(item.nickname)
                    //age
                    three_age?.setText(item.age.toString())
                    //location
                    three_location?.setText(item.country)
                    //sex
                    three_sex?.setImageResource(
                            if (item.gender == "female") lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_female
                            else lover.heart.date.sweet.sweetdate.R.drawable.profile_icon_male
                    )
                    top_three?.clickWithTrigger {
                        openAuthorDetail(item)
                    }

                    // 发起视频聊天
                    three_video_call?.clickWithTrigger {
                        startVideoCall(item)
                    }

                    if (item.gender == "female") {
                        three_video_call?.setVisibility(View.VISIBLE)
                    } else {
                        three_video_call?.setVisibility(View.GONE)
                    }

                    if (item.girlOnlineStatus != null) {
                        when (item.girlOnlineStatus) {
                            "Living" -> {
                                three_status_layout?.setVisibility(View.VISIBLE)

                                three_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.play_gif)
                                three_status?.setText(item.girlOnlineStatus)
                                val animationDrawable = three_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.start()
                            }

                            "Online" -> {
                                three_status_layout?.setVisibility(View.VISIBLE)

                                three_status?.setText(item.girlOnlineStatus)
                                val animationDrawable = three_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                                three_status_icon?.setImageResource(lover.heart.date.sweet.sweetdate.R.drawable.online)
                            }

                            else -> {
                                three_status_layout?.setVisibility(View.GONE)
                                val animationDrawable = three_status_icon?.getDrawable() as? AnimationDrawable
                                animationDrawable?.stop()
                            }

                        }
                    }
                }

            }
        }

        // With 5 items, the cards show items 0 to 2, the empty tip is hidden, and the adapter
        // receives items 3 and 4. With 3 or fewer items, the empty tip is shown and the adapter is
        // not touched.
        if (list.size > 3) {
            empty_tip?.visibility = View.GONE

            rankAdapter?.data?.clear()

            // 超过3个时，列表展示前3名之后的用户
            rankAdapter?.setList(list.drop(3))

        } else {
            empty_tip?.visibility = View.VISIBLE
        }

    }


    /**
     * dataRequested restricts the request to the first resume of each view. Coming back from a
     * screen opened here does not reload the page.
     */
    override fun onResume() {
        super.onResume()

        if (!dataRequested) {
            dataRequested = true
            loadRankData()
        }

    }

    /**
     * Disposing here ends an in-flight request before its callback can reach the destroyed view.
     * Clearing the flag lets the next view that is created load again in its first onResume.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        dataRequested = false


    }

    /**
     * Disposes the subscription again only if it is still live. Disposing an already-disposed
     * subscription is a no-op in RxJava, so this check causes no harm.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
    }


    /**
     * Used by the load callback so that showRulesPopup sees the latest response.
     */
    fun setRankModel(rankModel: RankListModel?) {
        this.rankModel = rankModel
    }

    /**
     * 打开作者详情
     */
    fun openAuthorDetail(item: RankItem) {
        // Only items whose userType is "chatGirl" open the detail screen. Taps on any other item
        // are ignored.
        if (item.userType != "chatGirl") return

        // Passes only these four fields; AuthorDetailActivity receives them as extras.
        val bundle = Bundle()
        bundle.putString(AuthorFragment.udidKey, item.udid)
        bundle.putString(AuthorFragment.avatarKey, item.avatar)//头像
        bundle.putString(AuthorFragment.nicknameKey, item.nickname)//昵称
        bundle.putString(AuthorFragment.userTypeKey, item.userType)

        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Copies the item into a Girl, because PlayVideoNewActivity and the popup take that type. It
     * then either launches directly or shows the popup first.
     */
    fun startVideoCall(item: RankItem) {
        var isShortage = CommonConfig.getInstance().isBalanceLow()

        val girl = Girl(false)
        girl.udid = item.udid
        girl.nickname = item.nickname
        girl.age = item.age
        // authorId is filled from udid because RankItem supplies only udid as the identifier.
        girl.authorId = item.udid
        girl.avatar = item.avatar
        // The avatar list has a single entry built from the same avatar URL with the numbers 200
        // and 200.
        girl.avatarList = arrayListOf(Girl.AvatarBean(item.avatar, 200, 200))
        girl.gender = item.gender
        girl.locale = item.country
        girl.type = item.userType

        // The popup appears only when the balance is low and the "coinsPerVideoCall" page is
        // allowed. In every other case the call launches directly.
        if (isShortage && CommonConfig.getInstance().isPageAllowed("coinsPerVideoCall")) {
            val girlInfo = GirlInfo()
            girlInfo.updateFromGirl(girl)

            // If the fragment has no activity, popup is null and nothing is shown, including the
            // call launch.
            val popup = activity?.let {
                PopupHelper.createMatchPlayPopup(it, girlInfo, object : CallListener {
                    override fun onAccept() {
                        CallLogTracker.trackCallCancel(girl.authorId, ProductConst.productName)
                    }

                    override fun onReject() {
                        launchPlayVideo(girl)
                        //添加打点
                        CallLogTracker.trackCallGotIt(girl.authorId, ProductConst.productName)
                    }
                })
            }

            // The popup is shown in the center of the activity's decor view with zero offset.
            popup?.showAtLocation(
                    activity?.window?.decorView,
                    Gravity.CENTER,
                    0,
                    0
            )

        } else {
            // When the balance is sufficient or the page is not allowed, the call launches with no
            // confirmation.
            launchPlayVideo(girl)
        }
    }

}
