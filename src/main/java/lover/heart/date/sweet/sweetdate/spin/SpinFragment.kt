/*
 * Runs a three-reel slot-style spin screen: a tap on the spin button uses a free spin or pays
 * coins through the presenter, then smooth-scrolls three RecyclerView reels of drawable rows to
 * staggered targets. Each reel's scroll listener reacts when the reel goes idle: it nudges the
 * reel until an item lines up, then locks it. The third reel's listener also reports the finish,
 * reveals the three profiles, reloads the girls and rebinds the button. Girls arrive through the
 * SpinView callbacks showGirls and showSpinResult, are kept in girl1–girl3, and reach the adapters
 * as image URLs when the next spin starts. The presenter is created in onCreate and must exist
 * before bindViews runs in onViewCreated, because binding the button already queries it.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.NoLoadVideo
import com.example.cache.VideoCacheManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.view.CornerView
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.config.view.SpaceItemDecoration
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.utils.ThreadUtils
import lover.heart.date.sweet.sweetdate.view.SpinGirlAdapter
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedLinearLayoutManger
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class SpinFragment : BasePayFragment(), SpinView {
    /**
     * Full extra rounds each reel travels per spin; with 5-item rows, startSpin moves each reel
     * 5*5 + 5 = 30 positions.
     */
    private var spinCount = 5

    /**
     * Kept in fields so onDestroyView removes the same listener instances that bindViews added.
     */
    private var scrollListenerOne: RecyclerView.OnScrollListener? = null
    private var scrollListenerTwo: RecyclerView.OnScrollListener? = null
    private var scrollListenerThree: RecyclerView.OnScrollListener? = null

    private var spinButton: TextView? = null
    private var spinLayout: ConstraintLayout? = null
    private var scrollView: LinearLayout? = null

    private var scrollRecycler1: RecyclerView? = null
    private var scrollRecycler2: RecyclerView? = null
    private var scrollRecycler3: RecyclerView? = null

    private var player1Layout: CornerView? = null
    private var player1Video: NoLoadVideo? = null
    private var player1ConnectIcon: ImageView? = null
    private var player1Status: AppCompatTextView? = null
    private var player1Name: AppCompatTextView? = null
    private var player1Location: AppCompatTextView? = null
    private var player1Age: AppCompatTextView? = null

    private var player2Layout: CornerView? = null
    private var player2Video: NoLoadVideo? = null
    private var player2ConnectIcon: ImageView? = null
    private var player2Status: AppCompatTextView? = null
    private var player2Name: AppCompatTextView? = null
    private var player2Location: AppCompatTextView? = null
    private var player2Age: AppCompatTextView? = null

    private var player3Layout: CornerView? = null
    private var player3Video: NoLoadVideo? = null
    private var player3ConnectIcon: ImageView? = null
    private var player3Status: AppCompatTextView? = null
    private var player3Name: AppCompatTextView? = null
    private var player3Location: AppCompatTextView? = null
    private var player3Age: AppCompatTextView? = null

    private var star1: AppCompatImageView? = null
    private var star2: AppCompatImageView? = null
    private var star3: AppCompatImageView? = null

    private var player1QuestionMask: ImageView? = null
    private var player2QuestionMask: ImageView? = null
    private var player3QuestionMask: ImageView? = null

    /**
     * Buy dialog for the discounted sku; it is built on the first recharge tap during a countdown,
     * and later taps show the same instance.
     */
    private var popup6: RechargePopup? = null

    /**
     * Cumulative adapter positions each reel last scrolled to. startSpin only adds to them, so
     * reel 1 targets 30, then 60, then 90 on successive spins.
     */
    private var scrollPosition1 = 0
    private var scrollPosition2 = 0
    private var scrollPosition3 = 0

    private var adapter1: SpinGirlAdapter? = null
    private var adapter2: SpinGirlAdapter? = null
    private var adapter3: SpinGirlAdapter? = null

    /**
     * The three girls from the latest showGirls call; sendAuthorCardLogs hands their first avatar
     * URLs to the reel adapters when the next spin starts.
     */
    private var girl1: Girl? = null
    private var girl2: Girl? = null
    private var girl3: Girl? = null

    /**
     * One row of drawable ids per reel, built in setupAdapters; both spin paths skip the spin
     * while this is null.
     */
    private var spinData: ArrayList<ArrayList<Int>>? = null

    /**
     * Assigned in onCreate; bindSpinButton reads it while the view is being bound, so it must be
     * set before onViewCreated.
     */
    override lateinit var presenter: SpinPresenter

    companion object Factory {
        /**
         * Gives a fresh instance an empty Bundle, so arguments is not null for fragments built
         * here.
         */
        fun newInstance() = SpinFragment().apply {
            arguments = Bundle()
        }
    }

    init {
        screenName = "spin"
    }

    /**
     * Logs a redirect click on a profile panel. If girl or its authorId is null, org.json's put
     * with a null value removes the key, so the event goes out without author_id_str. A JSON error
     * is printed and that event is not sent.
     */
    private fun trackAvatarClick(girl: Girl?) {
        val avatarJSONObject = JSONObject()
        try {
            avatarJSONObject.put(PropertyKeys.clickElement, "AVATOR")
            avatarJSONObject.put(PropertyKeys.clickAction, "REDIRECT")
            avatarJSONObject.put("page_url", "Spin")
            avatarJSONObject.put("author_id_str", girl?.authorId)
            SensorLogHandler.getInstance().trackClick(avatarJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same pattern as trackAvatarClick, but for the star button, and it tags the card as an
     * author_card.
     */
    private fun trackMessageClick(girl: Girl?) {
        val messageJSONObject = JSONObject()
        try {
            messageJSONObject.put(PropertyKeys.clickElement, "message")
            messageJSONObject.put(PropertyKeys.clickName, "BUTTON")
            messageJSONObject.put(PropertyKeys.clickAction, "REDIRECT")
            messageJSONObject.put("page_url", "Spin")
            messageJSONObject.put("card_type", "author_card")
            messageJSONObject.put("author_id_str", girl?.authorId)
            SensorLogHandler.getInstance().trackClick(messageJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Looks each mask up by id on every call rather than using the bound fields; does nothing when
     * the fragment has no view.
     */
    private fun hideQuestionMasks() {
        view?.findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.GONE
    }

    private fun showQuestionMasks() {
        view?.findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.VISIBLE
    }

    /**
     * Opens AuthorDetailActivity with the girl serialized into the extras, a type marker, and her
     * first avatar URL; a null avatarList gives a null avatar extra.
     */
    private fun openAuthorDetail(girl: Girl) {
        val bundle = Bundle()
        bundle.putSerializable(AuthorFragment.girlKey, girl)
        bundle.putString(AuthorFragment.typeKey, AuthorFragment.typeValue)
        bundle.putString(AuthorFragment.avatarKey, girl.avatarList?.get(0)?.url)
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Plain delegate to openAuthorDetail; the star buttons go through this, while the info panels
     * call openAuthorDetail directly.
     */
    private fun openAuthorDetailFromGirl(girl: Girl) {
        openAuthorDetail(girl)
    }

    /**
     * Non-focusable popup: ok only closes it, and btn_chat opens the coin store page and then
     * closes it.
     */
    private fun showNoCoinPopup() {
        com.zyyoona7.popup.EasyPopup.create().setContentView(context, R.layout.popu_show_no_spin_coin).setFocusable(false).apply().apply {
            this?.findViewById<View>(R.id.ok)?.let {
                it.clickWithTrigger { this!!.dismiss() }
            }

            this?.findViewById<View>(R.id.btn_chat)?.let {
                it.clickWithTrigger {
                    openCoinStorePage()
                    this!!.dismiss()
                }
            }

            // Anchored at title_pic and centered, so it needs the fragment's view to be present.
            this?.showAtLocation(this@SpinFragment.view?.findViewById<ImageView>(R.id.title_pic), Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Hides the three profile panels and their star buttons; showUserInfoViews undoes this when
     * the third reel settles.
     */
    private fun hideUserInfo() {
        view?.findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.GONE
        view?.findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.GONE
        view?.findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.GONE
        view?.findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.GONE
    }

    /**
     * Called once from onViewCreated. It reads both the passed view and the fragment's own view,
     * and binds the spin button before the layout managers and adapters are set up. The scroll
     * listeners below capture manager1–manager3 directly, so each reel locks through its own
     * manager.
     */
    private fun bindViews(view: View) {
        spinButton = view.findViewById<View>(R.id.spin_btn) as TextView
        spinLayout = view.findViewById<View>(R.id.spin_layout) as ConstraintLayout
        scrollView = view.findViewById<View>(R.id.scrollView) as LinearLayout
        scrollRecycler1 = view.findViewById<View>(R.id.scroll1) as RecyclerView
        scrollRecycler2 = view.findViewById<View>(R.id.scroll2) as RecyclerView
        scrollRecycler3 = view.findViewById<View>(R.id.scroll3) as RecyclerView
        player1Layout = view.findViewById<View>(R.id.player1_layout) as CornerView
        player1Video = view.findViewById<View>(R.id.player1) as NoLoadVideo
        player1ConnectIcon = view.findViewById<View>(R.id.player1_connect_icon) as ImageView
        player3QuestionMask = view.findViewById<View>(R.id.player3_question_mask) as ImageView
        player2QuestionMask = view.findViewById<View>(R.id.player2_question_mask) as ImageView
        player1QuestionMask = view.findViewById<View>(R.id.player1_question_mask) as ImageView
        player1Status = view.findViewById<View>(R.id.player1_status) as AppCompatTextView
        player1Name = view.findViewById<View>(R.id.player1_name) as AppCompatTextView
        player1Location = view.findViewById<View>(R.id.player1_location) as AppCompatTextView
        player1Age = view.findViewById<View>(R.id.player1_age) as AppCompatTextView
        player2Layout = view.findViewById<View>(R.id.player2_layout) as CornerView
        player2Video = view.findViewById<View>(R.id.player2) as NoLoadVideo
        player2ConnectIcon = view.findViewById<View>(R.id.player2_connect_icon) as ImageView
        player2Status = view.findViewById<View>(R.id.player2_status) as AppCompatTextView
        player2Name = view.findViewById<View>(R.id.player2_name) as AppCompatTextView
        player2Location = view.findViewById<View>(R.id.player2_location) as AppCompatTextView
        player2Age = view.findViewById<View>(R.id.player2_age) as AppCompatTextView
        player3Layout = view.findViewById<View>(R.id.player3_layout) as CornerView
        player3Video = view.findViewById<View>(R.id.player3) as NoLoadVideo
        player3ConnectIcon = view.findViewById<View>(R.id.player3_connect_icon) as ImageView
        player3Status = view.findViewById<View>(R.id.player3_status) as AppCompatTextView
        player3Name = view.findViewById<View>(R.id.player3_name) as AppCompatTextView
        player3Location = view.findViewById<View>(R.id.player3_location) as AppCompatTextView
        player3Age = view.findViewById<View>(R.id.player3_age) as AppCompatTextView
        star1 = view.findViewById<View>(R.id.star1) as AppCompatImageView
        star2 = view.findViewById<View>(R.id.star2) as AppCompatImageView
        star3 = view.findViewById<View>(R.id.star3) as AppCompatImageView
        // Uses the fragment's view rather than the parameter; both refer to the same hierarchy
        // here, because Fragment sets its view before onViewCreated runs.
        this@SpinFragment.view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { rechargeImageButton ->

            if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel?.expireTime!! > 0L) {
                // Starts the countdown 300 ms later, and only when the sku has a positive
                // expireTime. The remaining time is expireTime minus now in milliseconds, e.g. an
                // expireTime of now + 60000 gives 60000.
                ThreadUtils.runOnUiThreadDelayed({
                    rechargeImageButton.setCountDown(
                        CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis()
                    )
                }, 300)
            }
            // On tap it logs the click, then shows the discounted buy dialog if the button is
            // counting down and a sku exists. Otherwise it opens the coin store page, provided the
            // fragment still has a context.
            rechargeImageButton.clickWithTrigger {
                var spinJSONObject = JSONObject()
                try {
                    spinJSONObject.put(PropertyKeys.clickElement, "BUTTON")
                    spinJSONObject.put(PropertyKeys.clickName, "recharge")
                    spinJSONObject.put(PropertyKeys.clickAction, "REDIRECT")
                    spinJSONObject.put("page_url", pageUrl)
                    spinJSONObject.put("page_url_parameter", "title=spin")
                    SensorLogHandler.getInstance().trackClick(spinJSONObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val rechargeButton: RechargeImageButton =
                    this@SpinFragment.requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)
                if (rechargeButton.isCountingDown() && CommonConfig.getInstance().skuModel != null) {
                    // The dialog is created only when popup6 is still null; the
                    // requireActivity-style !! expects the fragment to be attached at tap time.
                    if (popup6 == null) {
                        this@SpinFragment.popup6 = ViewUtils.showBuyDialog(
                            this@SpinFragment.activity!!, CommonConfig.getInstance().skuModel!!, pageUrl,
                            "-1", object : BillingRepository.BuyCallBack {
                                override fun buySuccess(result: Int) {}
                                override fun buyFailed(reason: String) {}
                            })
                    }

                    this@SpinFragment.popup6?.let {
                        it.showAtLocation(
                            this@SpinFragment.view
                                ?.findViewById<RechargeImageButton>(R.id.recharge_coin),
                            Gravity.CENTER,
                            0,
                            0
                        )
                    }
                } else if (this@SpinFragment.context != null) {
                    val startIntent: Intent = Intent(this@SpinFragment.context, AddActivity::class.java)
                    this@SpinFragment.startActivity(startIntent)
                }

            }
        }

        bindSpinButton()

        // Each reel gets its own layout manager so scrolling can be enabled and locked per reel.
        val manager1: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        //定义完调用
        manager1.updateScrollSpeedFactor()
        val manager2: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        //定义完调用
        manager2.updateScrollSpeedFactor()
        val manager3: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        //定义完调用
        manager3.updateScrollSpeedFactor()
        scrollRecycler1!!.layoutManager = manager1
        scrollRecycler2!!.layoutManager = manager2
        scrollRecycler3!!.layoutManager = manager3
        // Once a reel stops, snap it onto its target item; lock scrolling when it is in place
        scrollListenerOne = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE. The target is two items before the
                // end position, e.g. item 28 after the first spin (30 - 2). A true result means a
                // correcting scroll started, and its own idle event re-enters here. The reel is
                // therefore locked only once no further correction is issued.
                if (newState == 0 && !scrollToPositionCentered(
                        recyclerView,
                        scrollPosition1 - 2
                    )
                ) {
                    manager1.setScrollEnabled(false)
                }

            }
        }
        scrollListenerTwo = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Same settle-then-lock loop as reel 1, using scrollPosition2 - 2 as the target.
                if (newState == 0 && !scrollToPositionCentered(
                        recyclerView,
                        scrollPosition2 - 2
                    )
                ) {
                    manager2.setScrollEnabled(false)
                }

            }
        }
        // The third reel stops last and finishes the spin
        scrollListenerThree = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only this reel ends the spin. It reports the end to the presenter, shows the
                // user info, reloads the girls, re-enables the button and binds it again, in that order.
                if (newState == 0 && !scrollToPositionCentered(
                        recyclerView,
                        scrollPosition3 - 2
                    )
                ) {
                    manager3.setScrollEnabled(false)
                    presenter.onSpinFinished()
                    showUserInfoViews()
                    // Reloading here lets showGirls refresh girl1–girl3 ahead of the next spin,
                    // which feeds them to the adapters.
                    presenter.loadGirls()
                    spinButton?.isEnabled = true
                    // Rebinding chooses the label and tap handler again, since hasFreeSpin and
                    // isCoinSpinEnabled are checked anew.
                    bindSpinButton()
                }

            }
        }
        // The casts only unwrap the nullable listener fields assigned just above.
        scrollRecycler1?.addOnScrollListener(scrollListenerOne as RecyclerView.OnScrollListener)
        scrollRecycler2?.addOnScrollListener(scrollListenerTwo as RecyclerView.OnScrollListener)
        scrollRecycler3?.addOnScrollListener(scrollListenerThree as RecyclerView.OnScrollListener)
        // The 3.5dp used here matches the offset scrollToPositionCentered subtracts from a child's
        // top when aligning, so the two values are changed together.
        scrollRecycler1?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.getInstance(), 3.5f)))
        scrollRecycler2?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.getInstance(), 3.5f)))
        scrollRecycler3?.addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(App.getInstance(), 3.5f)))
        // Builds spinData and the three adapters after the layout managers are attached.
        setupAdapters()
    }

    private fun bindSpinButton() {
        // The button's label and handler are chosen when the view is bound and again after each
        // spin. The free-spin path is checked first, then the coin path; with neither, the no-coin
        // popup shows right away, and again on a tap.
        if (this.presenter.hasFreeSpin()) {
            // Free path: hides the three connect icons, logs the click, spends the free spin
            // through the presenter, then starts the reels if spinData exists.
            spinButton?.let {
                it.text = "Start Spin"
                it.clickWithTrigger {
                    player1ConnectIcon?.visibility = View.GONE
                    player2ConnectIcon?.visibility = View.GONE
                    player3ConnectIcon?.visibility = View.GONE

                    var spinJSONObject = JSONObject()
                    try {
                        spinJSONObject.put(PropertyKeys.clickElement, "start_spin")
                        spinJSONObject.put(PropertyKeys.clickName, "BUTTON")
                        spinJSONObject.put(PropertyKeys.clickAction, "SPIN")
                        spinJSONObject.put("page_url", "Spin")
                        SensorLogHandler.getInstance().trackClick(spinJSONObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The free spin is consumed through the presenter before spinData is checked.
                    presenter.useFreeSpin()
                    spinData?.let {
                        // Disabled here and re-enabled only by the third reel's listener, so a
                        // second tap cannot restart the reels mid-run.
                        spinButton?.isEnabled = false
                        // Pushes the stored girls' avatar URLs into the adapters before the reels
                        // start moving.
                        sendAuthorCardLogs()

                        try {
                            // Any exception from startSpin is logged under the tag "error" and not
                            // rethrown.
                            startSpin()
                        } catch (e: Exception) {
                            Log.e("error", "spin", e)
                        }
                    }

                }
            }
        } else if (this.presenter.isCoinSpinEnabled()) {
            spinButton?.let {
                // The label shows CommonConfig.coinsPerSpin2 as the price per spin.
                spinButton?.text = "${CommonConfig.getInstance().coinsPerSpin2} Coins / Times"
                it.clickWithTrigger {
                    var spinJSONObject = JSONObject()
                    try {
                        spinJSONObject.put(PropertyKeys.clickElement, "start_spin")
                        spinJSONObject.put(PropertyKeys.clickName, "BUTTON")
                        spinJSONObject.put(PropertyKeys.clickAction, "SPIN")
                        spinJSONObject.put("page_url", "Spin")
                        SensorLogHandler.getInstance().trackClick(spinJSONObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // tryPayForSpin alone decides whether the spin goes ahead; a false result
                    // shows the no-coin popup instead of spinning.
                    if (presenter.tryPayForSpin()) {
                        spinData?.let {
                            spinButton?.isEnabled = false
                            sendAuthorCardLogs()

                            try {
                                startSpin()
                            } catch (e: Exception) {
                                Log.e("error", "spin", e)
                            }
                        }

                    } else {
                        showNoCoinPopup()
                    }

                }
            }
        } else {
            // No spin available: every tap shows the no-coin popup. post also shows it once when
            // the button's queued work runs, and View.post waits for attachment if the button is
            // not attached yet.
            spinButton?.clickWithTrigger { showNoCoinPopup() }
            spinButton?.post { showNoCoinPopup() }
        }
    }

    private fun showUserInfoViews() {
        view?.findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.VISIBLE
    }

    /**
     * Unlocks all three reels, hides masks and profile panels, pushes each reel's target forward
     * and scrolls to it. It needs spinData and all three recyclers, so setupAdapters must already
     * have run.
     */
    private fun startSpin() {
        (scrollRecycler1!!.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)
        (scrollRecycler2!!.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)
        (scrollRecycler3!!.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)
        hideQuestionMasks()
        hideUserInfo()
        resetSpinState()
        // Each reel runs spinCount full rounds plus one more past its current position
        scrollPosition1 += spinCount * spinData!![0].size + spinData!![0].size
        scrollPosition2 += spinCount * spinData!![1].size + spinData!![1].size
        scrollPosition3 += spinCount * spinData!![2].size + spinData!![2].size
        // Each adapter receives the new target position before its reel scrolls toward it.
        adapter1?.setTotalCount(scrollPosition1)
        adapter2?.setTotalCount(scrollPosition2)
        adapter3?.setTotalCount(scrollPosition3)
        scrollRecycler1?.smoothScrollToPosition(scrollPosition1)
        // Reels 2 and 3 start 200 ms and 400 ms after reel 1, so the three reels start and stop in
        // sequence.
        scrollRecycler2?.postDelayed({ scrollRecycler2?.smoothScrollToPosition(scrollPosition2) }, 200L)
        scrollRecycler3?.postDelayed({ scrollRecycler3?.smoothScrollToPosition(scrollPosition3) }, 400L)
    }

    private fun resetSpinState() {
    }

    private fun openCoinStorePage() {
        val startIntent: Intent = Intent(context, AddActivity::class.java)
        this@SpinFragment.startActivity(startIntent)
    }

    /**
     * Binds a spin result to the screen. Names go onto the three panels, and taps on a star or
     * info panel open that girl's profile and log the click. It needs at least three items: items
     * beyond the third are ignored, and a shorter list leaves the previous bindings in place. The
     * click lambdas capture this result's list.
     */
    override fun showSpinResult(t: GirlList) {
        if (t.itemList != null && t.itemList.size >= 3) {
            val itemList = t.itemList

            itemList?.let {
                view?.findViewById<AppCompatTextView>(R.id.player1_name)?.text = it[0]?.nickname
                view?.findViewById<AppCompatTextView>(R.id.player2_name)?.text = it[1]?.nickname
                view?.findViewById<AppCompatTextView>(R.id.player3_name)?.text = it[2]?.nickname
                view?.findViewById<AppCompatImageView>(R.id.star1)?.let {
                    it.clickWithTrigger {
                        openAuthorDetailFromGirl(t.itemList[0])
                        trackMessageClick(t.itemList[0])
                    }
                }

                view?.findViewById<AppCompatImageView>(R.id.star2)?.let {
                    it.clickWithTrigger {
                        openAuthorDetailFromGirl(t.itemList[1])
                        trackMessageClick(t.itemList[1])
                    }
                }

                view?.findViewById<AppCompatImageView>(R.id.star3)?.let {
                    it.clickWithTrigger {
                        openAuthorDetailFromGirl(t.itemList[2])
                        trackMessageClick(t.itemList[2])
                    }
                }
                view?.findViewById<ConstraintLayout>(R.id.user1_info)?.let {
                    it.clickWithTrigger {
                        openAuthorDetail(t.itemList[0])
                        trackAvatarClick(t.itemList[0])
                    }
                }
                view?.findViewById<ConstraintLayout>(R.id.user2_info)?.let {
                    it.clickWithTrigger {
                        openAuthorDetail(t.itemList[1])
                        trackAvatarClick(t.itemList[1])
                    }
                }
                view?.findViewById<ConstraintLayout>(R.id.user3_info)?.let {
                    it.clickWithTrigger {
                        openAuthorDetail(t.itemList[2])
                        trackAvatarClick(t.itemList[2])
                    }
                }
            }
        }
    }

    /**
     * Keeps the first three girls and starts preloading each one's first avatar URL through
     * VideoCacheManager. A list shorter than three leaves girl1–girl3 unchanged. Nothing is
     * displayed here; the girls reach the reels only through sendAuthorCardLogs on the next spin.
     */
    override fun showGirls(t: GirlList) {
        val itemList = t.itemList
        if (itemList != null && itemList.size >= 3) {
            this.girl1 = itemList[0]
            VideoCacheManager.preload(this.girl1?.avatarList?.get(0)?.url ?: "")
            this.girl2 = itemList[1]
            VideoCacheManager.preload(this.girl2?.avatarList?.get(0)?.url ?: "")
            this.girl3 = itemList[2]
            VideoCacheManager.preload(this.girl3?.avatarList?.get(0)?.url ?: "")
        }
    }

    // Returns true while a further scroll was started to bring the target item to the top
    private fun scrollToPositionCentered(recyclerView: RecyclerView, position: Int): Boolean {
        // First and last visible adapter positions come from the first and last attached children.
        val firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        // A target above the visible window is scrolled into view, and the true result makes the
        // listener check again on the next idle.
        if (position < firstVisible) {
            recyclerView.smoothScrollToPosition(position)
            return true
        } else if (position > lastVisible) {
            // A target below the last visible item counts as settled, and no scroll is issued.
            return false
        } else {
            // movePosition is the target's child index, e.g. target 28 with first visible item 27
            // gives child 1.
            val movePosition = position - firstVisible
            if (movePosition >= 0 && movePosition < recyclerView.childCount) {
                val targetView = recyclerView.getChildAt(movePosition)
                // The gap between the child's top and the 3.5dp spacing. Zero means aligned; any
                // other value is scrolled by, so a top of 50 px with 10 px of spacing scrolls by
                // 40 px.
                val linearColumnFlMovementHeightOne = targetView.top - AutoSizeUtils.dp2px(App.getInstance(), 3.5f)
                if (linearColumnFlMovementHeightOne == 0) {
                    return false
                } else {
                    recyclerView.smoothScrollBy(0, linearColumnFlMovementHeightOne)
                    return true
                }
            } else {
                return false
            }
        }
    }


    override fun onFirstVisible() {
        super.onFirstVisible()
        // Loads girls the first time the fragment becomes visible, so the first spin has girls to
        // put into the adapters.
        presenter.loadGirls()

    }

    @Subscribe(
        tags = [Tag("NEW_EXPIRE_TIME")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Restarts the countdown 300 ms later from skuModel's expireTime; the event's string payload
     * is not read.
     */
    fun updateCountDown(expireTime: String) {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            ThreadUtils.runOnUiThreadDelayed({
                it.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis())
            }, 300)
        }
    }

    @Subscribe(
        tags = [Tag("HAS_BUY_SPECIAL")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Tells the recharge button that the special offer was bought.
     */
    fun updateSpecial(ignore: String) {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.onSpecialBought()
        }
    }

    @Subscribe(
        tags = [Tag("UPDATE_TASK")],
        thread = EventThread.MAIN_THREAD
    )
    fun updateTimes(ignore: String) {

    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
    }

    /**
     * Builds one row per reel: four drawable ids plus a -1 entry, giving 5 items per row, the size
     * startSpin multiplies by. Each reel gets its own row and its own adapter.
     */
    fun setupAdapters() {
        this.spinData = ArrayList()
        val row1: ArrayList<Int> = java.util.ArrayList<Int>()
        row1.add(R.drawable.show0)
        row1.add(R.drawable.show1)
        row1.add(R.drawable.show2)
        row1.add(R.drawable.show3)
        row1.add(-1)
        val row2: ArrayList<Int> =
            java.util.ArrayList<Int>()
        row2.add(R.drawable.show4)
        row2.add(R.drawable.show5)
        row2.add(R.drawable.show6)
        row2.add(R.drawable.show7)
        row2.add(-1)
        val row3: ArrayList<Int> =
            java.util.ArrayList<Int>()
        row3.add(R.drawable.show8)
        row3.add(R.drawable.show9)
        row3.add(R.drawable.show10)
        row3.add(R.drawable.show11)
        row3.add(-1)
        spinData!!.add(row1)
        spinData!!.add(row2)
        spinData!!.add(row3)
        adapter1 = SpinGirlAdapter(spinData!![0])
        adapter2 = SpinGirlAdapter(spinData!![1])
        adapter3 = SpinGirlAdapter(spinData!![2])
        scrollRecycler1!!.adapter = adapter1
        scrollRecycler2!!.adapter = adapter2
        scrollRecycler3!!.adapter = adapter3
    }

    /**
     * Besides logging, it first hands each girl's first avatar URL to the matching adapter. It
     * then sends one card-show event per girl; a null girl or authorId leaves author_id_str out of
     * that event.
     */
    fun sendAuthorCardLogs() {
        adapter1?.setImageUrl(girl1?.avatarList?.get(0)?.url ?: "")
        adapter2?.setImageUrl(girl2?.avatarList?.get(0)?.url ?: "")
        adapter3?.setImageUrl(girl3?.avatarList?.get(0)?.url ?: "")
        var spinJSONObject = JSONObject()
        try {
            spinJSONObject.put("page_url", "Spin")
            spinJSONObject.put("author_id_str", girl1?.authorId)
            spinJSONObject.put("card_type", "author_card")
            SensorLogHandler.getInstance().trackCardShow(spinJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // A fresh object per event, each in its own try, so a failure for one girl does not stop
        // the events for the others.
        spinJSONObject = JSONObject()
        try {
            spinJSONObject.put("page_url", "Spin")
            spinJSONObject.put("author_id_str", girl2?.authorId)
            spinJSONObject.put("card_type", "author_card")
            SensorLogHandler.getInstance().trackCardShow(spinJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        spinJSONObject = JSONObject()
        try {
            spinJSONObject.put("page_url", "Spin")
            spinJSONObject.put("author_id_str", girl3?.authorId)
            spinJSONObject.put("card_type", "author_card")
            SensorLogHandler.getInstance().trackCardShow(spinJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Builds the presenter with the shared GirlRepository and this fragment as its view; this
        // must run before onViewCreated binds the spin button.
        presenter = SpinPresenterImpl(GirlRepository.getInstance(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_spin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener instances bindViews added.
        scrollRecycler1?.removeOnScrollListener(scrollListenerOne as RecyclerView.OnScrollListener)
        scrollRecycler2?.removeOnScrollListener(scrollListenerTwo as RecyclerView.OnScrollListener)
        scrollRecycler3?.removeOnScrollListener(scrollListenerThree as RecyclerView.OnScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the toolbar's top edge by CommonConfig.subscribeCount pixels.
        view.findViewById<View>(R.id.toolbar)?.let {
            it.setPadding(
                0,
                CommonConfig.getInstance().subscribeCount,
                0,
                0
            )
        }
        // Binding comes first, and it queries the presenter. Then the initial state is set:
        // question masks shown, and profile panels and stars hidden until a spin ends.
        bindViews(view)
        showQuestionMasks()
        hideUserInfo()
    }
}
