/*
 * Base activity for the purchase popups: a sku countdown offer, a coins-run-out sheet, the
 * combined VIP/coins buy popup and a centred buy tip. Subclasses set pageName and extraInfo, which
 * are handed to the popups, and can react through onEnoughCoins. The coin, buy and tip popups
 * return early when the activity is finishing or destroyed; the countdown popup checks only for a
 * sku model and for an existing showing popup. Popup references live in fields, so a countdown
 * popup that is already showing blocks another one. showBuyTipPop also raises one CommonConfig
 * counter, chosen by its type code.
 */
package com.example.config.base

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.view.BuyPopup
import com.example.config.view.DrawableSpan
import com.example.config.view.RechargePopup
import com.hwangjr.rxbus.RxBus
import com.zyyoona7.popup.EasyPopup
import me.jessyan.autosize.utils.AutoSizeUtils

open class BasePayActivity : BaseActivity() {
    //购买类型
    val typeOne = 1
    /**
     * These codes, with typeOne, choose the CommonConfig counter that showBuyTipPop increments;
     * any other type value increments none.
     */
    val typeTwo = 2
    val typeThree = 3
    val typeFour = 4
    val typeFive = 5

    /**
     * Holds the latest popup from showBuyVipAndCoins; each call replaces it.
     */
    private var buyPopup: BuyPopup? = null
    private var countDownPopup: RechargePopup? = null

    /**
     * Passed to the coins-run-out and buy popups to name the page.
     */
    open var pageName = "base"

    /**
     * Called only when the buy popup reports an enough-click with code 0.
     */
    open fun onEnoughCoins() {}

    /** Hook for subclasses: the buy popup closed. */
    open fun onBuyPopupDismiss() {}
    /**
     * Forwarded unchanged to each buy popup built by showBuyVipAndCoins.
     */
    var extraInfo = ""
    fun openBuyCountDown2(){
        // Writes an error-level log entry, then delegates.
        Log.e("fuck", "openBuyCountDown")
       showBuyCountDownPop()
    }

    fun showBuyCountDownPop(){
        // Returns without a sku model, which the non-null assertion below relies on.
        if(CommonConfig.getInstance().skuModel == null){
            return
        }
        // Keeps to one countdown popup: an existing one that is showing blocks building
        // another.
        if(countDownPopup != null && countDownPopup!!.isShowing()){
            return
        }
        // Both purchase results are ignored here; the popup is kept so the showing check above
        // sees it on the next call.
        countDownPopup = ViewUtils.showBuyDialog(this, CommonConfig.getInstance().skuModel!!, "count_down_pop", "-1", object : BillingRepository.BuyCallBack{
            override fun buySuccess(buyCode: Int) {}
            override fun buyFailed(reason: String) {}
        })
        // Drops down from the window decor view at offset 0, 0.
        countDownPopup?.showAsDropDown(window.decorView, 0, 0)
    }
    fun openCoinFinishPop(dismissListener: ViewUtils.PopDismissListener? = null) {
        // Only delegates; both names give the same popup.
        openCoinFinishPop2(dismissListener)
    }
    /** The "coins ran out" popup: the coin packs to buy, over this page. */
    fun openCoinFinishPop2(dismissListener: ViewUtils.PopDismissListener? = null) {
        // Skips inflating and showing on an activity that is going away, since a popup needs a
        // live window.
        if (isFinishing || isDestroyed) {
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.popu_coins_run_out, null)
        // Of the callbacks, only dismiss is passed on, to the optional listener; success and
        // failure are ignored.
        ViewUtils.showCoinsRunOutPopup(this, view, object : ViewUtils.ViewActionCallback {
            override fun onSuccess() {}
            override fun dismiss() {
                dismissListener?.onDismiss()
            }
            override fun buyFailed(msg: String) {}
        }, -1, "", pageName, "coins_run_out").show(window.decorView)
    }
    /**
     * The arguments go straight to ViewUtils.showBuyPopup. The window is dimmed while the popup
     * shows, and the dismiss handler undims it after the caller's listener runs.
     */
    fun showBuyVipAndCoins(type: Int, style: Int, btnStr: String, notEnoughStr: String, notEnoughBtStr: String,
                           buyReason: String, author_id: String, girlIconUrl: String, checkBoxStr: String,
                           buyLabelStr: String, popStyle: Int, listener: PopupWindow.OnDismissListener) {
        if (isFinishing || isDestroyed) {
            return
        }
        buyPopup = ViewUtils.showBuyPopup(this, pageName, type, style, extraInfo, object : ViewUtils.ClickCallBack {
            override fun enoughClick(code: Int) {
                // Only code 0 calls onEnoughCoins; any other code does nothing.
                if (code == 0) {
                    onEnoughCoins()
                }
            }
        }, object : ViewUtils.PopDismissListener{
            override fun onDismiss() {
                listener.onDismiss()
                // Pairs with dimWindow below, so the page is restored once the popup closes.
                undimWindow()
            }
        }, object :BillingRepository.BuyCallBack{
            override fun buyFailed(reason: String) {}
            override fun buySuccess(buyCode: Int) {
                // A result of 0 posts "CHARGE_VIP" with an empty payload on RxBus; failures are
                // ignored.
                if (buyCode == 0) {
                    RxBus.get().post("CHARGE_VIP", "")
                }
            }
        }, btnStr, notEnoughStr, notEnoughBtStr, buyReason, author_id,
            girlIconUrl, checkBoxStr, buyLabelStr, popStyle)
        try {
            // The activity state is checked again just before showing. Any Throwable from dimming
            // or showing is caught and dropped, so callers get no error.
            if (!isFinishing && !isDestroyed && supportFragmentManager != null && !isFinishing && !isDestroyed) {
                dimWindow()
                // Shown from the decor view with a 4 px x offset.
                buyPopup?.showAsDropDown(window.decorView, 4, 0)
            }
        } catch (e: Throwable) {
        }

    }


    /**
     * All work is posted to the UI thread, so callers may use any thread. type picks a counter,
     * tipType the texts, layoutType which buy button shows, and showCoins whether the balance
     * shows.
     */
    fun showBuyTipPop(type: Int, locationView: View, tipType: Int, popBtnClick: PayCallback,
                      layoutType: Int, showCoins: Boolean, dismissListener: PopupWindow.OnDismissListener?) {
         runOnUiThread{
             // Width is screen width minus 60dp: at density 3 on a 1080 px screen, 1080 - 180 =
             // 900 px. Height wraps the content.
             var popup = EasyPopup.create().setContentView(this, R.layout.popu_buy_tip,
                 SystemUtil.getScreenWidth(this) - AutoSizeUtils.dp2px(this, 60f), ViewGroup.LayoutParams.WRAP_CONTENT)
             // Not focusable, so the popup does not take key focus from the page.
             popup.setFocusable(false)
                 .apply()
             val tip = popup.findViewById(R.id.tip) as AppCompatTextView?
             val title = popup.findViewById(R.id.title) as AppCompatTextView?
             val buy_coin = popup.findViewById(R.id.buy_coin) as LinearLayout?
             val buy_vip = popup.findViewById(R.id.buy_vip) as LinearLayout?
             val coin_layout = popup.findViewById(R.id.coin_layout) as LinearLayout?
             val coin_icon = popup.findViewById(R.id.coin_icon) as ImageView?
             val coin_num = popup.findViewById(R.id.coin_num) as TextView?

             var tdr0: Drawable? = null
             // Sized to a 15sp square so the icon matches the text size.
             tdr0 = resources.getDrawable(R.drawable.coins, null)
             tdr0.setBounds(0, 0, AutoSizeUtils.sp2px(AppContextProvider.getContext(), 15f), AutoSizeUtils.sp2px(AppContextProvider.getContext(), 15f))
             // Baseline-aligned; used only in the video call branch below.
             val imgSpan0 = DrawableSpan(tdr0, DynamicDrawableSpan.ALIGN_BASELINE)
             // tipType 2, 3 and 4 get fixed texts; any other value, such as 0 or 1, gets the video
             // call text with the coin icon.
             when(tipType){
                 2 -> {
                     tip?.text = "Get her whatsapp will cost ${CommonConfig.getInstance().coinsPerWhatsapp2} coins and your coins not enough. Buy more coins now~"
                     title?.text = "Get Her Whatsapp"
                 }
                 3 -> {
                     tip?.text = "Free times run out and your coins not enough. Buy more coins now or Become VIP to chat with her for free."
                     title?.text = "Insufficient Coins"
                 }
                 4 -> {
                     tip?.text = "Speed up your matching speed and meet your favorite girl faster"
                     title?.text = "Boost Match"
                 }
                 else -> {
                     val tipStr = "Video call with girl will cost ${CommonConfig.getInstance().coinsPerVideoCall2} icon/min and your coins not enough. Buy more coins now~"
                     val tipSpan = SpannableString(tipStr)
                     // Offsets count back from the end, so the span lands on the same 5 characters
                     // whatever the cost's digit count. The text after the cost is 56 characters
                     // long, so length-56 to length-51 covers " icon", which the coin drawable
                     // replaces.
                     tipSpan.setSpan(imgSpan0, tipSpan.length - 56, tipSpan.length - 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                     tip?.text = tipSpan
                     title?.text = "Video Call"
                 }
             }
             // Only 1 and 2 change the layout: one buy button is shown, 45dp high with 35dp side
             // padding, and the other is hidden. Other values keep the layout's defaults.
             if (layoutType == 1) {
                 buy_coin?.visibility = View.GONE
                 buy_vip?.visibility = View.VISIBLE
                 buy_vip?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(AppContextProvider.getContext(), 45f))
                 buy_vip?.setPadding(AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f), 0, AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f), 0)
             } else if (layoutType == 2) {
                 buy_vip?.visibility = View.GONE
                 buy_coin?.visibility = View.VISIBLE
                 buy_coin?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(AppContextProvider.getContext(), 45f))
                 buy_coin?.setPadding(AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f), 0, AutoSizeUtils.dp2px(AppContextProvider.getContext(), 35f), 0)
             }
             if (showCoins) {
                 coin_layout?.visibility = View.VISIBLE
                 coin_icon?.visibility = View.VISIBLE
                 coin_num?.visibility = View.VISIBLE
                 // Shows the current balance from availableNum.
                 coin_num?.text = "coins: ${CommonConfig.getInstance().availableNum}"
             } else {
                 coin_layout?.visibility = View.GONE
                 coin_icon?.visibility = View.GONE
                 coin_num?.visibility = View.GONE
             }
             // Each button dismisses the popup before calling the callback. The VIP and coin
             // actions are each wired to three views: container, image and text.
             popup.findViewById<View>(R.id.close)?.clickWithTrigger {
                 popup.dismiss()
             }
             popup.findViewById<View>(R.id.buy_vip)?.clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onVipClick()
             }
             popup.findViewById<View>(R.id.buy_vip_img)?.clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onVipClick()
             }
             popup.findViewById<View>(R.id.buy_vip_tv)?.clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onVipClick()
             }
             popup.findViewById<View>(R.id.buy_coin).clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onCoinClick()
             }
             popup.findViewById<View>(R.id.buy_coin_img).clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onCoinClick()
             }
             popup.findViewById<View>(R.id.buy_coin_tv).clickWithTrigger {
                 popup.dismiss()
                 popBtnClick.onCoinClick()
             }
             // Every button dismisses the popup, so this listener runs after any button tap, not
             // only after close.
             popup.setOnDismissListener(PopupWindow.OnDismissListener {
                 run {
                     dismissListener?.onDismiss()
                 }
             })
            try {
                if (isFinishing || isDestroyed) {
                    // Returning here also skips the counter increment below. A show that throws is
                    // swallowed, and the counter is still raised.
                    return@runOnUiThread
                }
                popup.showAtLocation(locationView, Gravity.CENTER, 0, 0)
            } catch (e: Throwable) {
            }
             // Raises the counter chosen by type by one; for example typeTwo (2) adds one to
             // roomLock.
             when (type) {
                 typeOne -> {
                     CommonConfig.getInstance().roomLoginInProgress = CommonConfig.getInstance().roomLoginInProgress + 1
                 }

                 typeTwo -> {
                     CommonConfig.getInstance().roomLock =  CommonConfig.getInstance().roomLock + 1
                 }

                 typeThree -> {
                     CommonConfig.getInstance().videoCallSwitch =  CommonConfig.getInstance().videoCallSwitch + 1
                 }

                 typeFour -> {
                     CommonConfig.getInstance().unreadAudioTotal =  CommonConfig.getInstance().unreadAudioTotal + 1
                 }

                 typeFive -> {
                     CommonConfig.getInstance().videoCallDuration =  CommonConfig.getInstance().videoCallDuration + 1
                 }
             }
         }
    }
}
