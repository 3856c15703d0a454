/*
 * Shows a limited-offer popup for one SkuModel: initViews binds the layout, fills in the name,
 * price and countdown text, and wires the close, more, buy and product-area clicks. A
 * BillingRepository is built in initViews with reporting off and is connected at once. Each
 * purchase tap switches reporting on before buying. Its listener passes results to the BuyCallBack
 * and shows a success or failure dialog. The last goodsId sent to billing is kept in productId so
 * the failure dialog can retry it. A one-second CountDownTimer updates the time text and dismisses
 * the popup when it ends, and dismissing the popup cancels the timer.
 */
package com.example.config.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.Purchase
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SkuEventTracker
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import com.zyyoona7.popup.BasePopup

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Built directly or through create(); the BuyCallBack passed in is told of every success and
 * failure that the billing listener reports.
 */
class RechargePopup(
    mContext: FragmentActivity,
    skuModel: SkuModel,
    pageUrl: String,
    chatId: String,
    buyCallback: BillingRepository.BuyCallBack
) : BasePopup<RechargePopup>() {

    /**
     * Assigned once from the constructor's non-null activity; used to start AddActivity, to build
     * the BillingRepository and to own the result dialogs.
     */
    val activity: FragmentActivity?

    private var skuNameTv: TextView? = null
    private var skuPriceTv: TextView? = null
    private var buyTv: TextView? = null
    private var moreTv: TextView? = null
    /**
     * Readable from outside but written only here; bound in initViews and rewritten by the
     * countdown on every tick.
     */
    var timeTv: TextView? = null
        private set
    private var closeImg: ImageView? = null
    private var productLayout: ConstraintLayout? = null

    /**
     * Created by startCountDown and cancelled in onPopupWindowDismiss; stays null if time_tv is
     * not found, so there is then nothing to cancel.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Null until initViews runs, so purchase taps and the retry button do nothing before the views
     * are set up.
     */
    var billingClientWrapper: BillingRepository? = null
        private set

    val skuModel: SkuModel
    private val specialOfferPageUrl: String
    private val chatId: String
    val buyCallBack: BillingRepository.BuyCallBack
    /**
     * Holds the goodsId of the latest purchase attempt; it stays empty until a buy tap finds a
     * non-null goodsId, and the retry button reads it.
     */
    var productId: String = ""

    init {
        this.activity = mContext
        this.skuModel = skuModel
        this.specialOfferPageUrl = pageUrl
        this.chatId = chatId
        this.buyCallBack = buyCallback
        setContext(mContext)
    }

    override fun initAttributes() {
        // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the full width while
        // its height wraps the content; the background is dimmed with black at 0.4.
        setContentView(R.layout.limit_offer_pop, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusable(false)
            .setOutsideTouchable(true)
            .setDimValue(0.4f)
            .setDimColor(Color.BLACK)
    }

    override fun initViews(contentView: View, popup: RechargePopup) {
        // bind views
        timeTv = findViewById(R.id.time_tv) as TextView
        skuNameTv = findViewById(R.id.sku_name) as TextView
        skuPriceTv = findViewById(R.id.sku_price) as TextView
        buyTv = findViewById(R.id.buy_tv) as TextView
        moreTv = findViewById(R.id.more_tv) as TextView
        closeImg = findViewById(R.id.close_img) as ImageView
        productLayout = findViewById(R.id.product_layout) as ConstraintLayout

        // Starts from skuModel.expireTime formatted as it is; the countdown's ticks then replace
        // it with the remaining milliseconds.
        timeTv?.text = TimeFormatter.formatTime(skuModel.expireTime)
        skuNameTv?.text = skuModel.title
        // The price text is PrefStore.usdKey followed directly by the model's price, with no
        // separator.
        skuPriceTv?.text = "${PrefStore.usdKey}${skuModel.price}"

        closeImg?.let {
            it.clickWithTrigger {
                dismiss()
            }
        }
        moreTv?.let {
            it.clickWithTrigger {
                // The popup closes before AddActivity is launched from the same activity.
                dismiss()
                activity?.startActivity(Intent(activity, AddActivity::class.java))
            }
        }

        // init BillingRepository
        billingClientWrapper = activity?.let {
            BillingRepository(
                object : BillingRepository.PurchaseListener {
                    // This Int productId is the listener's own value and shadows the String field.
                    // Success records a "start_callback" exposure event, shows the success dialog,
                    // then tells the BuyCallBack.
                    override fun onPurchaseSuccess(purchase: Purchase, model: SkuModel, productId: Int) {
                        SkuEventTracker.trackSkuExposure(model, "start_callback")
                        showSuccessDialog(model, "Congratulations for your purchase success!")
                        buyCallBack.buySuccess(productId)
                    }

                    // The BuyCallBack gets the reason before the failure dialog appears; the
                    // dialog shows fixed text, not the reason.
                    override fun buyFailed(reason: String) {
                        buyCallBack.buyFailed(reason)
                        showFailedDialog(
                            "You have cancelled the payment or network error occurred, payment is not completed. Please check!"
                        )
                    }
                },
                specialOfferPageUrl
            )
        }
        billingClientWrapper?.setChatId(chatId)
        // Reporting stays off while the popup is only being shown; each purchase tap turns it on
        // just before buying.
        billingClientWrapper?.setReportingEnabled(false)
        // Connects as soon as the popup is set up, ahead of any purchase tap.
        billingClientWrapper?.connectIfNeeded()

        buyTv?.let {
            it.clickWithTrigger {
                billingClientWrapper?.setReportingEnabled(true)
                // Only a type exactly equal to "Coins" goes through buyInApp; every other type
                // uses buyWithSkuType. A null goodsId makes the tap do nothing and leaves
                // productId unchanged.
                if ("Coins" == skuModel.type) {
                    skuModel.goodsId?.also { goodsId ->
                        billingClientWrapper?.buyInApp(goodsId)
                        // Recorded so that a later failure dialog can retry the same goodsId.
                        productId = goodsId
                    }
                } else {
                    skuModel.goodsId?.also { goodsId ->
                        billingClientWrapper?.buyWithSkuType(goodsId)
                        productId = goodsId
                    }
                }
            }
        }

        // Tapping the product area starts the same purchase as the buy button, by the same rules.
        productLayout?.let {
            it.clickWithTrigger {
                billingClientWrapper?.setReportingEnabled(true)
                if ("Coins" == skuModel.type) {
                    skuModel.goodsId?.also { goodsId ->
                        billingClientWrapper?.buyInApp(goodsId)
                        productId = goodsId
                    }
                } else {
                    skuModel.goodsId?.also { goodsId ->
                        billingClientWrapper?.buyWithSkuType(goodsId)
                        productId = goodsId
                    }
                }
            }
        }

        // The duration comes from the skuModel held by CommonConfig, not the one passed in, and !!
        // throws if that is null. Example: an expireTime 90_000 ms ahead of now gives a 90-second
        // countdown.
        startCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis())
    }

    /**
     * Ticks every 1_000 ms. A duration of zero or less, meaning the offer has already expired,
     * goes straight to onFinish and dismisses the popup.
     */
    private fun startCountDown(duration: Long) {
        // Without the view no timer starts, and onPopupWindowDismiss() has nothing to cancel.
        timeTv ?: return
        countDownTimer = object : CountDownTimer(duration, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                timeTv?.text = TimeFormatter.formatTime(millisUntilFinished)
            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        // Cancelling keeps onFinish from calling dismiss() after this point.
        countDownTimer?.cancel()
    }

    /**
     * Shows the purchase-success dialog with vipStatus as its message. Without an activity the
     * message is only logged. Otherwise the dialog is built inside ThreadUtils.runOnMainThread,
     * and any Throwable there is caught and dropped, so no dialog appears.
     */
    private fun showSuccessDialog(skuDetails: SkuModel, vipStatus: String) {
        activity ?: run {
            AppLogger.log("Congratulations for your purchase success!")
            return
        }
        ThreadUtils.runOnMainThread(Runnable {
            try {
                val dialog = Dialog(activity)
                // Adds 20 dp of padding on each side, converted to pixels through the app context.
                dialog.window?.decorView?.setPadding(
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f)
                )
                // Color 0 is fully transparent, so only the inflated layout shows.
                dialog.window?.decorView?.setBackgroundColor(0)

                val params = dialog.window?.attributes
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The attributes are written back to the window so the new width and height take
                // effect.
                dialog.window?.attributes = params

                val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
                dialog.setContentView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Because the dialog is not cancelable, neither the back key nor an outside touch
                // closes it; the cancel button is the only way out.
                dialog.setCancelable(false)
                view.findViewById<TextView>(R.id.buy_number_et).text = vipStatus
                view.findViewById<Button>(R.id.cancel).clickWithTrigger {
                    dialog.dismiss()
                }
                // The ok button of the shared popu_success layout is hidden, leaving only cancel.
                view.findViewById<View?>(R.id.ok)?.visibility = View.GONE
                dialog.show()
            } catch (ignored: Throwable) {
            }
        })
    }

    /**
     * Reuses the success layout with the title set to "Failed" and failedTip as the message. With
     * no activity the tip is only logged, and any Throwable raised while building the dialog is
     * swallowed.
     */
    private fun showFailedDialog(failedTip: String) {
        activity ?: run {
            AppLogger.log(failedTip)
            return
        }
        ThreadUtils.runOnMainThread(Runnable {
            try {
                val dialog = Dialog(activity)
                dialog.window?.decorView?.setPadding(
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f)
                )
                dialog.window?.decorView?.setBackgroundColor(0)

                val params = dialog.window?.attributes
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window?.attributes = params

                val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
                dialog.setContentView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                dialog.setCancelable(false)

                view.findViewById<TextView>(R.id.buy_number_et).text = failedTip
                view.findViewById<TextView>(R.id.title).text = "Failed"

                view.findViewById<TextView>(R.id.cancel).clickWithTrigger {
                    dialog.dismiss()
                }

                // retry the last purchase
                val btnOk = view.findViewById<View>(R.id.ok)
                btnOk?.let {
                    it.clickWithTrigger {
                        dialog.dismiss()
                        billingClientWrapper?.setReportingEnabled(true)
                        if (productId.contains("coins")) {
                            billingClientWrapper?.buyInApp(productId)
                        } else {
                            billingClientWrapper?.buyWithSkuType(productId)
                        }
                    }
                }

                dialog.show()
            } catch (ignored: Throwable) {
            }
        })
    }

    companion object {
        /**
         * Gives the same result as calling the constructor with the same arguments.
         */
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack
        ): RechargePopup {
            return RechargePopup(mContext, skuModel, pageUrl, chatId, buyCallback)
        }
    }
}
