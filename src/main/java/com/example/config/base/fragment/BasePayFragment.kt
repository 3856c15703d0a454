/*
 * Shows paid-feature popups and a user-report popup over a fragment, and passes their outcomes to
 * overridable hooks. showBuyVipAndCoins builds a BuyPopup through ViewUtils and keeps it in popup.
 * It routes that popup's clicks, dismissal and purchases to onBuyRequested, onPopupDismissed and
 * an RxBus "CHARGE_VIP" event. showBuyTip builds a smaller EasyPopup whose text follows a pay kind
 * and whose buttons close it and forward to a PayCallback, then increments a CommonConfig counter
 * chosen by type. showReportDialog collects a reason and a message and sends them through
 * RemoteDataSource.
 */
package com.example.config.base.fragment

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.PayCallback
import com.example.config.clickWithTrigger
import com.example.config.RemoteDataSource
import com.example.config.view.BuyPopup
import com.example.config.view.DrawableSpan
import com.hwangjr.rxbus.RxBus
import com.zyyoona7.popup.EasyPopup
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.runOnUiThread

abstract class BasePayFragment:BaseFragment2(){
    /**
     * Hook run when the buy popup reports a click at type position 0; it does nothing unless
     * overridden.
     */
    open fun onBuyRequested() {

    }

    /** Called when the buy popup closes. */
    open fun onPopupDismissed() {}

    /** Called when the buy popup is about to show. */
    open fun onPopupShow() {}

    /**
     * Hook run just before the buy popup is shown, so a subclass can remove its loading indicator.
     */
    open fun hideLoading() {}

    /** The view the buy tip popup centres on. */
    fun getAnchorView(): View? = view

    /**
     * Holds the most recent popup built by showBuyVipAndCoins; each successful call replaces it.
     */
    var popup: BuyPopup?=null
    /** The product kind the next buy popup leads with ("vip"). */
    var payType = ""
    /**
     * These five codes are the type values that showBuyTip matches to choose which CommonConfig
     * counter to increment.
     */
    val videoCallType = 1
    val whatsappType = 2
    val freeChatType = 3
    val vipType = 4
    val secretType = 5

    /**
     * Needs an attached activity that is neither finishing nor destroyed; otherwise nothing is
     * built and popup keeps its old value.
     */
    @SuppressLint("WrongConstant")
    fun showBuyVipAndCoins(
        enoughType: Int,
        chatType: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        authorId: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        style: Int,
        isCountDownProduct: Boolean = false,
    ) {
        if (activity!=null&&!activity!!.isFinishing&&!activity!!.isDestroyed()){
            popup = ViewUtils.showBuyPopup(
                activity!!,
                pageUrl,
                enoughType,
                chatType,
                buyReason,
                object : ViewUtils.ClickCallBack {
                    // Only position 0 leads to onBuyRequested; every other position is ignored
                    // here.
                    override fun enoughClick(typePosition: Int) {
                        if (typePosition == 0) {
                            onBuyRequested()
                        }
                    }
                },
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        onPopupDismissed()
                    }
                },

                object : BillingRepository.BuyCallBack {

                    // A purchase of type 0 is announced to RxBus subscribers under the tag
                    // "CHARGE_VIP" with an empty payload; other types post nothing.
                    override fun buySuccess(type: Int) {
                        if (type == 0) {
                            RxBus.get().post("CHARGE_VIP", "")
                        }
                    }

                    override fun buyFailed(reason: String) {
                    }
                },
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                authorId,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                style,
                isCountDownProduct
            )
            // Any Throwable raised while showing ends the call here, so the caller never receives
            // the exception.
            try {
                if (activity?.apply {
                        // The activity is checked again because it may have started finishing
                        // while the popup was built; in that case the call returns without hiding
                        // loading or showing anything.
                        if (this == null || this.isFinishing || this.isDestroyed) return else hideLoading()
                        // The popup is anchored to the window's decor view with an x offset of 4
                        // pixels.
                        popup?.showAsDropDown(this.window.decorView, 4, 0)
                    } == null) return

            } catch (e: Throwable) {
                return
            }
        }
    }

    /**
     * Without a context only "error" is logged; with one, the popup is built on the main thread
     * and shown centred over location.
     */
    fun showReportDialog(authorId:String,location: View) {
        if (context==null){
            AppLogger.show("error")
        }else{
            ThreadUtils.runOnMainThread({
                // -1 for width and height is MATCH_PARENT, so the report layout fills the window;
                // focus is turned off.
                var popu_report=EasyPopup.create()
                    .apply { this.setContentView(this@BasePayFragment.context, R.layout.popu_report, -1, -1) }
                    .apply {  this.setFocusable(false) }
                    .apply()
                // Stays empty until a radio button is checked, and while empty the report button
                // refuses to send.
                var reason=""
                popu_report?.apply {
                    (findViewById<View>(R.id.group) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->
                        if (checkedId==R.id.sexy){
                            reason="sexy"
                        }else if (checkedId==R.id.religion){
                            reason="religion"
                        }else if (checkedId==R.id.violence){
                            reason="violence"
                        }else if (checkedId==R.id.fake){
                            reason="fake"
                        }else{
                            // Any checked id not listed above, including the other option, maps to
                            // "other".
                            reason="other"
                        }
                    }
                }
                var et=popu_report?.findViewById<EditText>(R.id.edit_msg)
                popu_report?.findViewById<View>(R.id.close)?.clickWithTrigger {
                    popu_report?.dismiss()
                }
                popu_report?.findViewById<View>(R.id.report)?.clickWithTrigger {
                    // An author id of "-1" is refused before the reason is checked, so it gets
                    // "Wrong author information" even when a reason is chosen.
                    if (authorId=="-1"){
                        AppLogger.show("Wrong author information")
                    }else if (reason.isNullOrEmpty()){
                        AppLogger.show("Please select a reason")
                    }else{
                        // The report goes out without waiting for its answer; the popup closes at once.
                        RemoteDataSource.report(authorId,reason,et?.text?.toString(),"profile")
                        popu_report?.dismiss()
                    }
                }
                popu_report?.showAtLocation(location,Gravity.CENTER, 0, 0)
            })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The payType parameter shadows the String property of the same name, so the text switch below
     * reads this Int; showType picks which buy row is visible, and type picks the counter that is
     * incremented after showing.
     */
    @SuppressLint("WrongConstant")
    fun showBuyTip(
        type: Int,
        payType: Int,
        popBtnClick: PayCallback,
        showType: Int
    ) {
        if (context==null){
            AppLogger.show("Congratulations for your purchase success!")
            return
        }
        context?.runOnUiThread {
            val popup= EasyPopup.create()
                .apply {
                    // Width is the screen width minus 60 dp; for example, a 1080 px screen at
                    // density 3 gives 1080 − 180 = 900 px. The -2 height is WRAP_CONTENT.
                    this.setContentView(
                        this@BasePayFragment.context,
                        R.layout.popu_buy_tip,
                        SystemUtil.getScreenWidth(context!!) - AutoSizeUtils.dp2px(
                            context,
                            60f
                        ), -2
                    )
                }
                .apply {  this.setFocusable(false) }
                 .apply()
            val tip = popup?.findViewById<AppCompatTextView>(R.id.tip)
            val title = popup?.findViewById<AppCompatTextView>(R.id.title)
            val coinLine = popup?.findViewById<LinearLayout>(R.id.buy_coin)
            val vipLine = popup?.findViewById<LinearLayout>(R.id.buy_vip)
            val coinRes =
                resources.getDrawable(R.drawable.coins, null)
            // The coin image is sized to a 15 sp square so it sits at text height inside the tip.
            coinRes.setBounds(
                0,
                0,
                AutoSizeUtils.sp2px(
                    AppContextProvider.getContext(),
                    15f
                ),
                AutoSizeUtils.sp2px(
                    AppContextProvider.getContext(),
                    15f
                )
            )
            val coinSpan = DrawableSpan(coinRes, 1)
            // The values 4, 2 and 3 give the secret, WhatsApp and out-of-coins texts; every other
            // value, 1 included, falls to the video-call text with an inline coin image.
            when (payType) {
                4 -> {
                    tip?.text = "Unlock her secret moments need VIP membership~"
                    title?.text = "Unlock her secret"
                }
                2 -> {
                    tip?.text = "Get her whatsapp will cost ${CommonConfig.getInstance().coinsPerWhatsapp2} coins and your coins not enough. Buy more coins now~"
                    title?.text = "Get Her Whatsapp"
                }
                3 -> {
                    tip?.text = "Free times run out and your coins not enough. Buy more coins now or Become VIP to chat with her for free."

                    title?.text = "Insufficient Coins"
                }
                else -> {
                    // The span offsets are counted from the end, so the number of digits in the
                    // price does not matter: "/min and your coins not enough. Buy more coins now~"
                    // is 51 characters, so length - 51 is where " icon" ends and length - 56 is
                    // where it starts.
                    val spanString = SpannableString("Video call with girl will cost " + CommonConfig.getInstance().coinsPerVideoCall2 + " icon/min and your coins not enough. Buy more coins now~")
                    // the coin image takes the place of " icon" in the text
                    spanString.setSpan(
                        coinSpan,
                        spanString.length - 56,
                        spanString.length - 51,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tip?.text = spanString
                    title?.text = "Video Call"
                }
            }


            // A showType of 1 shows only the VIP row and 2 shows only the coin row, each 45 dp
            // high with 35 dp side padding; any other value leaves both rows as the layout defines
            // them.
            if (showType == 1) {
                coinLine?.visibility = View.GONE
                vipLine?.visibility = View.VISIBLE
                vipLine?.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        AutoSizeUtils.dp2px(AppContextProvider.getContext(), 45f)
                    )
                vipLine?.setPadding(
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f),
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f),
                    0,
                )
            } else if (showType == 2) {
                vipLine?.visibility = View.GONE
                coinLine?.visibility = View.VISIBLE
                coinLine?.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        AutoSizeUtils.dp2px(AppContextProvider.getContext(), 45f)
                    )
                coinLine?.setPadding(
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f),
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f),
                    0
                )
            }
            popup?.findViewById<View>(R.id.close)?.let {
                it.clickWithTrigger {
                    popup?.dismiss()
                }
            }
            // Each VIP target closes the popup before calling onVipClick().
            vipLine?.clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onVipClick()
            }
            popup?.findViewById<View>(R.id.buy_vip_img)?.clickWithTrigger {
                popup?.dismiss()

                popBtnClick.onVipClick()
            }

            popup?.findViewById<View>(R.id.buy_vip_tv)?.clickWithTrigger {
                popup?.dismiss()

                popBtnClick.onVipClick()
            }

            // Each coin target closes the popup before calling onCoinClick().
            coinLine?.clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onCoinClick()
            }
            popup.findViewById<View>(R.id.buy_coin_img).clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onCoinClick()
            }

            popup.findViewById<View>(R.id.buy_coin_tv).clickWithTrigger {
                popup?.dismiss()
                popBtnClick.onCoinClick()
            }


            // The popup is centred on the fragment's root view, which getAnchorView returns.
            popup?.showAtLocation(getAnchorView(),Gravity.CENTER, 0,0)
            // counts how often the tip was shown for each type
            when (type) {
                // Codes 1 to 5 each increment a different CommonConfig field; a type outside that
                // range is shown but counted nowhere.
                videoCallType -> ++CommonConfig.getInstance().roomLoginInProgress
                whatsappType -> ++CommonConfig.getInstance().roomLock
                freeChatType -> ++CommonConfig.getInstance().videoCallSwitch
                vipType -> ++CommonConfig.getInstance().unreadAudioTotal
                secretType -> ++CommonConfig.getInstance().videoCallDuration
            }
        }

    }
}
