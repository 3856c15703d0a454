/*
 * A bottom purchase popup with two swipeable pages: index 0 is a VIP page and index 1 is a coin
 * page, both backed by a BillingRepository built in initViews. initViews finds the views, creates
 * the repository and the two fragments, and wires the header taps. onPopupWindowViewCreated then
 * styles and labels the buy button, and applies the requested tab. A chosen SKU either opens
 * PayActivity or goes to repository.buy (VIP) or buyInApp (coins). Purchase results come back
 * through the repository listener as success or failure dialogs, whose OK button retries with the
 * same SKU. Dismissal detaches the repository callback, may refresh chat products, and sends a
 * close analytics event.
 */
package com.example.config.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.example.config.R
import com.example.coin.ui.add.PopCoinFragmentNew
import com.example.coin.ui.add.PopVipFragmentNew
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayChannelChecker
import com.example.config.PreferenceStore
import com.example.config.SkuEventTracker
import com.example.config.ThreadUtils
import com.example.config.AppLogger
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.coin.PayActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.backgroundDrawable
import org.json.JSONException
import org.json.JSONObject
import com.zyyoona7.popup.BasePopup

/**
 * tab picks the page shown first and the fragment that receives vipId. buyType is the key checked
 * against CommonConfig.isPageAllowed and also chooses the default button text. chatId, author_id,
 * buyReason and pageUrl are forwarded to the repository, to PayActivity extras and to analytics.
 */
class BuyPopup(
    val mContext: FragmentActivity,
    private val tab: Int,
    private val vipId: Int,
    private val pageUrl: String,
    val buyType: String,
    val btnClickListener: ViewUtils.ClickCallBack,
    private val dismissListener: PopupWindow.OnDismissListener,
    val buyCallback: BillingRepository.BuyCallBack,
    private val buyBtnStr: String,
    notEnoughStr: String,
    private val notEnoughBtStr: String,
    private val buyReason: String,
    val author_id: String,
    private val girlUrl: String,
    private val checkBoxStr: String,
    private val buyLabelStr: String,
    val chatId: Int,
    private val isOnlyPurchase: Boolean
) : BasePopup<com.example.config.view.BuyPopup>() {

    /**
     * All view fields stay null until initViews looks them up, so every UI call on them goes
     * through ?. and does nothing before that point.
     */
    private var buyButton: TextView? = null
    /**
     * Readable from outside so callers can inspect the checkbox; only initViews assigns it.
     */
    var checkBox: AppCompatCheckBox? = null
        private set
    private var buyLabel: TextView? = null
    private var coinNumText: TextView? = null
    private var coinIcon: ImageView? = null
    private var becomeVipText: TextView? = null
    private var vipText: TextView? = null
    private var lineLeft: View? = null
    private var coinText: TextView? = null
    private var lineRight: View? = null
    /**
     * Holds only the failure dialog. It is set while that dialog is being built or shown and
     * cleared by its dismiss listener, so at most one failure dialog exists at a time.
     */
    private var dialog: Dialog? = null

    /**
     * Created in initViews and null before it runs; every purchase path reaches it through ?., so
     * a purchase attempted earlier is silently skipped.
     */
    var repository: BillingRepository? = null
        private set
    /**
     * The last SKU handed to buy or buyInApp. The failure dialog's OK button retries with it, and
     * both dismiss paths clear it to null.
     */
    var selectedSku: SkuModel? = null
    /**
     * Shared by both fragments, so a selection inside either page starts a purchase immediately.
     */
    private var clickCallback: ViewUtils.CoinSelectCallback? = null
    var pager: ViewPager2? = null
        private set
    /**
     * Root container of the layout; initViews forces its height to 640dp.
     */
    private var popContent: ConstraintLayout? = null

    init {
        // Passes the activity to BasePopup at construction. Property initialisers such as
        // mFragments run after this block, in declaration order.
        setContext(mContext)
    }

    /**
     * Filled once in initViews with exactly two fragments, VIP first and coins second; the pager
     * adapter and the buy-button casts both depend on that order.
     */
    val mFragments = ArrayList<Fragment>()
    private var showBuyStyle = false // when set, the buy button is styled by CommonConfig.isPageAllowed

    override fun initAttributes() {
        // A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the content fills
        // the window.
        setContentView(R.layout.buy_coin_vip_pop_new, -1, -1)
        // Not focusable, so the activity underneath keeps input focus, while outside-touchable
        // lets touches outside the content reach the popup.
        setFocusable(false)
        setOutsideTouchable(true)
        // Dims the screen behind the popup with black at 40% strength.
        setDimValue(0.4f)
        setDimColor(Color.BLACK)
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        // Registers the @Subscribe methods openBuyCountDown and updateCoins with the event bus.
        RxBus.get().register(this)
        // The global call-enabled flag records that this registration happened, so the dismiss
        // hook knows to undo it.
        CommonConfig.getInstance().setCallEnabled(true)
        android.util.Log.e("fuck", "onPopupWindowCreated")
    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        // Unregisters only while the flag is set and then clears it. A second call, for example
        // release() after a normal dismiss, skips the unregister step.
        if (CommonConfig.getInstance().isCallEnabled()) {
            RxBus.get().unregister(this)
            CommonConfig.getInstance().setCallEnabled(false)
        }
        // Dropping the SKU here means a failure-dialog retry after close finds nothing to buy.
        selectedSku = null
        android.util.Log.e("fuck", "onPopupWindowDismiss")
    }

    override fun onPopupWindowViewCreated(view: View?) {
        super.onPopupWindowViewCreated(view)

        // enough decides both the button styling below and whether the not-enough text is used.
        val enough = CommonConfig.getInstance().isPageAllowed(buyType)

        // The styling only applies when the sagKey preference is true; it defaults to false.
        showBuyStyle = PreferenceStore.getInstance().getBoolean(
            PrefStore.sagKey, false
        )

        // Example: with showBuyStyle true and the page allowed, the button gets white text on the
        // orange gradient. When not allowed, it gets the bordered gold background and keeps its
        // text color.
        if (showBuyStyle) {
            if (enough) {
                buyButton?.setTextColor(Color.parseColor("#ffffff"))
                buyButton?.backgroundDrawable =
                    AppContextProvider.getContext()
                        .getResources().getDrawable(R.drawable.gradient_orange)
            } else {
                buyButton?.backgroundDrawable =
                    AppContextProvider.getContext()
                        .getResources().getDrawable(R.drawable.gold_transparent_with_border)
            }
        }

        // Buy button click
        buyButton?.clickWithTrigger {
            // The page is rechecked at click time, because the allowed state can change while the
            // popup is open (updateCoins restyles on that same change).
            if (CommonConfig.getInstance().isPageAllowed(buyType)) {
                // Reports 2 for a checked box and 0 for an unchecked one; the close button reports
                // 1. With no checkbox no code is reported, but the popup still dismisses.
                val box = checkBox
                if (box != null) {
                    if (box.isChecked()) {
                        btnClickListener.enoughClick(2)
                    } else {
                        btnClickListener.enoughClick(0)
                    }
                }
                dismiss()
            } else {
                // Announces the buy tap on the event bus before the purchase starts.
                RxBus.get().post("BUY_POP_BUY_BTN_CLICK", "s")
                // Trigger purchase based on current tab
                when (pager?.getCurrentItem()) {
                    0 -> {
                        // VIP tab
                        val vipFragment = mFragments[0] as PopVipFragmentNew
                        val sku = vipFragment.selectedSku
                        if (sku != null) {
                            // Non-subscription SKUs go to PayActivity unless only Google Pay is
                            // available. Subscriptions always take the in-app billing path.
                            if (!PayChannelChecker.isGooglePayOnly() && !sku.ifSubScribe) {
                                val intent = Intent(mContext, PayActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("INTENT_DATA", sku)
                                bundle.putString("AUTHOR_ID", author_id)
                                bundle.putString("CHAT_ID", chatId.toString())
                                intent.putExtras(bundle)
                                mContext.startActivity(intent)
                            } else {
                                // Reporting starts disabled in initViews and is switched on only
                                // once the user actually starts a purchase.
                                repository?.setReportingEnabled(true)
                                // Kept so the failure dialog's OK button can retry the same SKU.
                                selectedSku = sku
                                // VIP purchases pass the whole SKU to buy, while the coin branch
                                // below passes only goodsId to buyInApp.
                                repository?.buy(sku)
                            }
                        }
                    }
                    1 -> {
                        // Coins tab
                        val coinFragment = mFragments[1] as PopCoinFragmentNew
                        val sku = coinFragment.getSelectedCoin()
                        if (sku != null) {
                            if (!PayChannelChecker.isGooglePayOnly() && !sku.ifSubScribe) {
                                val intent = Intent(mContext, PayActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("INTENT_DATA", sku)
                                bundle.putString("AUTHOR_ID", author_id)
                                bundle.putString("CHAT_ID", chatId.toString())
                                intent.putExtras(bundle)
                                mContext.startActivity(intent)
                            } else {
                                repository?.setReportingEnabled(true)
                                selectedSku = sku
                                repository?.buyInApp(sku.goodsId)
                            }
                        }
                    }
                }
            }
        }

        // Buy button text
        if (!enough && !notEnoughBtStr.isNullOrBlank()) {
            buyButton?.setText(notEnoughBtStr)
        } else {
            if (!buyBtnStr.isNullOrBlank()) {
                buyButton?.setText(buyBtnStr)
            } else {
                when (buyType) {
                    "coinsPerVideoCall" -> buyButton?.setText("Call Now")
                    "vip" -> buyButton?.setText("Unlock your vip")
                    "coinsPerUnLock" -> buyButton?.setText("Unlock")
                    "coinsPerChat" -> buyButton?.setText("Buy Coins Now")
                    "coinsPerHistory" -> buyButton?.setText("Unlock History")
                }
            }
        }

        // Checkbox
        val checkbox = checkBox
        // A blank checkBoxStr hides the checkbox entirely (GONE), so it takes no layout space.
        if (!checkBoxStr.isNullOrBlank()) {
            if (checkbox != null) {
                checkbox.setVisibility(View.VISIBLE)
                checkbox.setText(checkBoxStr)
            }
        } else {
            if (checkbox != null) {
                checkbox.setVisibility(View.GONE)
            }
        }

        // Select the tab that was requested
        applyTab(tab)
    }

    /**
     * Each of the three show overrides logs the impression after the window is shown, whichever
     * way it is opened.
     */
    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        super.showAsDropDown(anchor, xOff, yOff)
        logPopupShown()
    }

    override fun showAtAnchorView(anchor: View, verticalGravity: Int, horizontalGravity: Int, x: Int, y: Int) {
        super.showAtAnchorView(anchor, verticalGravity, horizontalGravity, x, y)
        logPopupShown()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        logPopupShown()
    }

    /**
     * Detaching the buy callback first stops repository results from reaching this closed popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        repository?.setBuyCallBack(null)
        selectedSku = null
        dismissListener.onDismiss()

        // Counts dismissals in addIconKey. Example: a stored 2 with a threshold of 3 gives 3 >= 3,
        // so products are fetched and the observer resets the count to 0. If the fetch fails the
        // count is not saved, so the next dismissal fetches again.
        val specialPicHasShowedTime = PreferenceStore.getInstance()
            .getInt(PrefStore.addIconKey, 0) + 1
        if (specialPicHasShowedTime >= CommonConfig.getInstance().getUnlockPhotoCoins()) {
            RemoteDataSource.getChatProducts(ChatProductsObserver())
        } else {
            PreferenceStore.getInstance().putInt(
                PrefStore.addIconKey, specialPicHasShowedTime
            )
        }
        // Sends a CLOSE click event with the same source, page and author fields used by the
        // impression event.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(PropertyKeys.clickAction, "CLOSE")
            jsonObject.put(PropertyKeys.clickName, "CLOSE")
            jsonObject.put("source_channel", buyReason)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("author_id_str", author_id)
            jsonObject.put("page_url_parameter", "author_id=" + author_id)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        android.util.Log.e("fuck", "onDismiss")
    }

    /**
     * Runs on the main thread when a SPECIAL_UPDATE event arrives; the string payload is not used.
     */
    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        val activity: Activity? = mContext
        // Closes the popup and any failure dialog only while the activity is still alive, since
        // dismissing windows of a finishing or destroyed activity can throw.
        if (activity != null && !activity.isFinishing() && !mContext.isDestroyed()) {
            dismiss()
            dialog?.dismiss()
        }
    }

    /**
     * Runs the dismiss cleanup (bus unregister, flag reset, SKU clear) and detaches the callback
     * without closing the window itself.
     */
    fun release() {
        repository?.setBuyCallBack(null)
        onPopupWindowDismiss()
    }

    // ---- Helper UI state methods ----

    fun highlightVipTab() {
        vipText?.setTextColor(Color.parseColor("#ff4444"))
        vipText?.setTextSize(20f)
        vipText?.getPaint()?.setFakeBoldText(true)
        lineLeft?.setVisibility(View.VISIBLE)

        coinText?.setTextColor(Color.parseColor("#222222"))
        coinText?.setTextSize(16f)
        coinText?.getPaint()?.setFakeBoldText(false)
        lineRight?.setVisibility(View.INVISIBLE)
        coinNumText?.setVisibility(View.INVISIBLE)
        coinIcon?.setVisibility(View.INVISIBLE)
        becomeVipText?.setVisibility(View.INVISIBLE)
    }

    fun highlightCoinTab() {
        vipText?.setTextColor(Color.parseColor("#222222"))
        vipText?.setTextSize(16f)
        vipText?.getPaint()?.setFakeBoldText(false)
        lineLeft?.setVisibility(View.INVISIBLE)

        coinText?.setTextColor(Color.parseColor("#ff4444"))
        coinText?.setTextSize(20f)
        coinText?.getPaint()?.setFakeBoldText(true)
        lineRight?.setVisibility(View.VISIBLE)
        coinNumText?.setVisibility(View.VISIBLE)
        coinIcon?.setVisibility(View.VISIBLE)
        becomeVipText?.setVisibility(View.VISIBLE)
    }

    /**
     * Moves the pager to the page as well; the page-change callback registered in initViews then
     * restyles the header again.
     */
    private fun applyTab(tab: Int) {
        when (tab) {
            0 -> {
                highlightVipTab()
                pager?.setCurrentItem(0)
            }
            1 -> {
                highlightCoinTab()
                pager?.setCurrentItem(1)
            }
        }
    }

    /**
     * On UPDATE_TASK, refreshes the shown balance and reapplies the button styling, since the
     * allowed state depends on the balance.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {
        coinNumText?.setText("coins: " + CommonConfig.getInstance().getAvailableNum())

        val enough = CommonConfig.getInstance().isPageAllowed(buyType)
        if (showBuyStyle) {
            if (enough) {
                buyButton?.setTextColor(Color.parseColor("#ffffff"))
                buyButton?.backgroundDrawable =
                    AppContextProvider.getContext()
                        .getResources().getDrawable(R.drawable.gradient_orange)
            } else {
                buyButton?.backgroundDrawable =
                    AppContextProvider.getContext()
                        .getResources().getDrawable(R.drawable.gold_transparent_with_border)
            }
        }

        // For "unlockAuthor", the orange style is applied whenever unlocking is possible, even
        // when showBuyStyle is false.
        if (buyType == "unlockAuthor" &&
            CommonConfig.getInstance().canUnlockAuthor()
        ) {
            buyButton?.setTextColor(Color.parseColor("#ffffff"))
            buyButton?.backgroundDrawable =
                AppContextProvider.getContext()
                    .getResources().getDrawable(R.drawable.gradient_orange)
        }
    }

    // ---- Dialogs ----

    private fun showFailureDialog(string: String) {

        if (mContext == null) {
            AppLogger.show(string)
            return;
        }


        // Posted to the main thread because it creates and shows a Dialog, and purchase callbacks
        // may arrive on another thread.
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                try {
                    // Builds a dialog only when none exists; a second failure while one is open
                    // shows nothing new.
                    if (dialog == null) {
                        dialog = Dialog(mContext)
                        val window: Window? = dialog?.getWindow()
                        if (window != null) {
                            val decorView: View? = window.getDecorView()
                            if (decorView != null) {
                                // Gives the window's decor view 20dp padding on all sides,
                                // converted with AutoSize.
                                decorView.setPadding(
                                    AutoSizeUtils.dp2px(
                                        AppContextProvider.getContext(), 20.0f
                                    ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                                    ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                                    ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                                    )
                                )
                            }
                        }

                        if (window != null) {
                            // A transparent decor background lets the inflated layout draw its own
                            // shape.
                            window.getDecorView()?.setBackgroundColor(Color.TRANSPARENT)
                        }
                        // The window spans the full width and wraps its content's height.
                        val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()
                        if (layoutParams != null) {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        if (layoutParams != null) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        if (window != null) {
                            window.setAttributes(layoutParams)
                        }
                        // Reuses the success layout and overrides the title to "Failed".
                        val dialogView: View =
                            LayoutInflater.from(mContext).inflate(R.layout.popu_success, null)
                        dialog?.setContentView(
                            dialogView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )

                        // Not cancelable, so back presses and outside taps do not close it; only
                        // the buttons do.
                        dialog?.setCancelable(false)
                        // Clearing the field on any dismissal lets the next failure build a fresh
                        // dialog.
                        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialogInterface: DialogInterface?) {
                                this@BuyPopup.dialog = null
                            }
                        })

                        val textView: TextView = dialogView.findViewById(R.id.buy_number_et)
                        textView.setText(string)
                        val title: TextView = dialogView.findViewById(R.id.title)
                        title.setText("Failed")

                        val cancelView: TextView = dialogView.findViewById(R.id.cancel)
                        cancelView.clickWithTrigger {
                            dialog?.dismiss()
                        }

                        val okView: View? = dialogView.findViewById(R.id.ok)
                        if (okView != null) {
                            // Retries with selectedSku: a "Coins" type goes to buyInApp with its
                            // non-null goodsId, and anything else goes to buy. Nothing happens if
                            // the popup was dismissed meanwhile, because dismissal cleared the
                            // SKU.
                            okView.clickWithTrigger {
                                dialog?.dismiss()
                                repository?.setReportingEnabled(true)
                                if ("Coins" == selectedSku?.type) {
                                    val sku = selectedSku
                                    if (sku != null) {
                                        val goodsId: String? = sku.goodsId
                                        if (goodsId != null) {
                                            repository?.buyInApp(goodsId)
                                        }
                                    }
                                } else {
                                    val sku = selectedSku
                                    if (sku != null) {
                                        repository?.buy(sku)
                                    }
                                }
                            }
                        }

                        dialog?.show()
                    }
                } catch (e: Throwable) {
                    // Resets the field after any error so the next failure can try to build the
                    // dialog again.
                    dialog = null
                }
            }
        })
    }

    /**
     * Unlike the failure dialog, the success dialog is built fresh for each call and is not kept
     * in a field.
     */
    private fun showSuccessDialog(sku: SkuModel, string: String) {

        if (mContext == null) {
            AppLogger.show("Congratulations for your purchase success!")
            return;
        }

        ThreadUtils.runOnMainThread(SuccessDialogTask(string, sku))
    }

    private fun logPopupShown() {
        // Records the last buy page as "B-" plus pageUrl; for example, pageUrl "chat" gives
        // "B-chat".
        CommonConfig.getInstance().setLastBuyPage("B-$pageUrl")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("source_channel", buyReason)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("author_id_str", author_id)
            jsonObject.put("page_url_parameter", "author_id=" + author_id)
            SensorLogHandler.getInstance().trackTask(Tasks.POP_UP_BUY, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        android.util.Log.e("fuck", "showLog")
    }

    /**
     * Each cast throws if its id is missing from buy_coin_vip_pop_new, so the layout must contain
     * all of these views.
     */
    override fun initViews(view: View?, popup: BuyPopup?) {
        popContent = findViewById(R.id.pop_content) as ConstraintLayout
        buyButton = findViewById(R.id.buy_btn) as TextView
        checkBox = findViewById(R.id.checkbox) as AppCompatCheckBox
        buyLabel = findViewById(R.id.buy_label) as TextView
        coinNumText = findViewById(R.id.coin_num) as TextView
        coinIcon = findViewById(R.id.coin_icon) as ImageView
        becomeVipText = findViewById(R.id.become_vip) as TextView
        vipText = findViewById(R.id.vip_tv) as TextView
        lineLeft = findViewById(R.id.line_left) as View
        coinText = findViewById(R.id.coin_tv) as TextView
        lineRight = findViewById(R.id.line_right) as View
        pager = getContentView().findViewById(R.id.pop_viewpager) as ViewPager2

        val content = popContent
        if (content != null) {
            val params: ViewGroup.LayoutParams? = content.getLayoutParams()
            if (params != null) {
                // Forces the content height to 640dp, scaled by AutoSize, regardless of the
                // layout's value.
                params.height = AutoSizeUtils.dp2px(AppContextProvider.getContext(), 640f)
            }
        }

        // vipIndex 0 sends the SKU to buy and 1 sends its goodsId to buyInApp. Any other index
        // only stores the SKU, unless the PayActivity route applies first.
        clickCallback = object : ViewUtils.CoinSelectCallback {
            override fun onCoinSelected(vipIndex: Int, sku: SkuModel) {
                repository?.setReportingEnabled(true)
                selectedSku = sku

                if (!PayChannelChecker.isGooglePayOnly() && !sku.ifSubScribe) {
                    val intent = Intent(mContext, PayActivity::class.java)
                    val bundle: Bundle = Bundle()
                    bundle.putSerializable("INTENT_DATA", sku)
                    bundle.putString("AUTHOR_ID", author_id)
                    bundle.putString("CHAT_ID", chatId.toString())
                    intent.putExtras(bundle)
                    mContext.startActivity(intent)
                } else {
                    when (vipIndex) {
                        0 -> repository?.buy(sku)
                        1 -> repository?.buyInApp(sku.goodsId)
                    }
                }
            }
        }

        // The listener forwards every result to buyCallback, then shows the matching dialog.
        repository = if (mContext != null) {
            BillingRepository(
                object : BillingRepository.PurchaseListener {
                    override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, status: Int) {
                        // Records the SKU event before the dialog so it is logged even if building
                        // the dialog fails.
                        SkuEventTracker.trackSkuExposure(sku, "start_callback")
                        showSuccessDialog(sku, "Congratulations for your purchase success!")
                        buyCallback.buySuccess(status)
                    }

                    override fun buyFailed(reason: String) {
                        buyCallback.buyFailed(reason)
                        showFailureDialog("You have cancelled the payment or network error occurred, payment is not completed. Please check!")
                    }
                }, pageUrl
            )
        } else {
            null
        }


        // A chatId of zero or less is sent as "-1".
        if (chatId > 0) {
            repository?.setChatId(chatId.toString())
        } else {
            repository?.setChatId("-1")
        }

        repository?.setBuyReason(buyReason)
        repository?.setAuthorId(author_id)
        // Reporting stays off until a purchase is started by the buy button, a fragment selection
        // or a dialog retry.
        repository?.setReportingEnabled(false)
        // Connects the billing client now, so the subscription support check below and later
        // purchases can use it.
        repository?.connectIfNeeded()

        // Only the fragment of the initial tab receives vipId and the other gets 0. Example: tab 1
        // with vipId 5 creates the VIP fragment with 0 and the coin fragment with 5. Any other tab
        // leaves mFragments empty, so the pager shows no pages.
        when (tab) {
            0 -> {
                val vipFragment = PopVipFragmentNew.newInstance(
                    vipId, repository?.isSubscriptionSupported2() ?: false
                )
                vipFragment.setSelectListener(clickCallback)
                val coinFragment = PopCoinFragmentNew.newInstance(0, girlUrl, isOnlyPurchase)
                coinFragment.listener = clickCallback
                mFragments.add(vipFragment)
                mFragments.add(coinFragment)
            }
            1 -> {
                val vipFragment = PopVipFragmentNew.newInstance(0, repository?.isSubscriptionSupported2() ?: false)
                vipFragment.setSelectListener(clickCallback)
                val coinFragment = PopCoinFragmentNew.newInstance(vipId, girlUrl, isOnlyPurchase)
                coinFragment.listener = clickCallback
                mFragments.add(vipFragment)
                mFragments.add(coinFragment)
            }
        }

        val viewPager = pager
        if (viewPager != null) {
            // The adapter reads mFragments by position, so the list must be filled before this
            // line.
            viewPager.setAdapter(BuyPagerAdapter(mContext, this))
            // Keeps the header styling in step with swipes between pages.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> highlightVipTab()
                        1 -> highlightCoinTab()
                    }
                }
            })
        }

        // The label is set only when its text is non-blank and the config allows button
        // descriptions; otherwise the layout text stays.
        if (!buyLabelStr.isNullOrBlank() && CommonConfig.getInstance()
                .isShowButtonDesc()
        ) {
            buyLabel?.setText(buyLabelStr)
        }

        coinNumText?.setText("coins: " + CommonConfig.getInstance().getAvailableNum())

        val closeView: View? = findViewById(R.id.close)
        // Dismisses first, then reports code 1 for the close tap, after onDismiss has already
        // notified dismissListener.
        closeView?.clickWithTrigger {
            android.util.Log.e("fuck", "111111")
            this@BuyPopup.dismiss()
            android.util.Log.e("fuck", "22222")
            this@BuyPopup.btnClickListener.enoughClick(1)
            android.util.Log.e("fuck", "333333")
        }

        // Tapping the VIP header, or the become-VIP prompt below, switches to page 0; the coin
        // header switches to page 1.
        vipText?.clickWithTrigger {
            this@BuyPopup.applyTab(0)
            this@BuyPopup.highlightVipTab()
        }

        coinText?.clickWithTrigger {
            this@BuyPopup.applyTab(1)
            this@BuyPopup.highlightCoinTab()
        }

        becomeVipText?.clickWithTrigger {
            this@BuyPopup.applyTab(0)
            this@BuyPopup.highlightVipTab()
        }

        // The integer FOCUSABLE overload exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buyButton?.setFocusable(View.FOCUSABLE)
        }
    }

    // ---- Inner classes ----

    inner class BuyPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val popup: BuyPopup
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Returns the instances built in initViews rather than creating new ones, so the fragments
         * keep the listeners set there.
         */
        override fun createFragment(position: Int): Fragment {
            return popup.mFragments[position]
        }

        override fun getItemCount(): Int = popup.mFragments.size
    }

    /**
     * Each run builds a new, non-cancelable success dialog that is not kept in the dialog field,
     * so openBuyCountDown does not close it. Its OK button buys the same SKU again, routed by its
     * "Coins" type.
     */
    private inner class SuccessDialogTask(
        private val string: String, private val sku: SkuModel
    ) : Runnable {
        override fun run() {
            try {
                val dialog = Dialog(mContext)
                val window: Window? = dialog.getWindow()
                if (window != null) {
                    val decorView: View? = window.getDecorView()
                    if (decorView != null) {
                        decorView.setPadding(
                            AutoSizeUtils.dp2px(
                                AppContextProvider.getContext(), 20.0f
                            ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                            ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                            ), AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20.0f
                            )
                        )
                    }
                }
                if (window != null) {
                    window.getDecorView()?.setBackgroundColor(Color.TRANSPARENT)
                }
                val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if (window != null) {
                    window.setAttributes(layoutParams)
                }
                // Same layout and window setup as the failure dialog, with the title left as the
                // layout defines it.
                val dialogView: View =
                    LayoutInflater.from(mContext).inflate(R.layout.popu_success, null)
                dialog.setContentView(
                    dialogView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                dialog.setCancelable(false)

                val textView: TextView = dialogView.findViewById(R.id.buy_number_et)
                textView.setText(string)

                val cancelView: Button = dialogView.findViewById(R.id.cancel)
                cancelView.clickWithTrigger {
                    dialog.dismiss()
                }

                val img: View? = dialogView.findViewById(R.id.ok)
                if (img != null) {
                    img.clickWithTrigger {
                        dialog.dismiss()
                        selectedSku = sku
                        repository?.setReportingEnabled(true)
                        if ("Coins" == sku.type) {
                            repository?.buyInApp(sku.goodsId)
                        } else {
                            repository?.buy(sku)
                        }
                    }
                }

                // Any error while building or showing is swallowed, so a success with an unusable
                // activity shows nothing.
                dialog.show()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    /** Stores the chat products returned by the server. */
    internal class ChatProductsObserver : Observer<ChatProducts> {
        override fun onSubscribe(d: Disposable) {}

        /**
         * Resets the dismissal counter and stores the next refresh time. Example: an interval of
         * 600 seconds stores the current time plus 600000 ms.
         */
        override fun onNext(chatProducts: ChatProducts) {
            PreferenceStore.getInstance().putInt(
                PrefStore.addIconKey, 0
            )
            PreferenceStore.getInstance().putLong(
                PrefStore.specialProductTime,
                System.currentTimeMillis() + (CommonConfig.getInstance().getProductRefreshInterval() * 1000)
            )
            CommonConfig.getInstance().setChatProducts(chatProducts)
            // The VIP and coin lists are saved only when non-empty, so an empty response keeps the
            // previously stored lists.
            if (!chatProducts.getVIP().isNullOrEmpty()) {
                PreferenceStore.getInstance().putList(
                    PrefStore.productVip, chatProducts.getVIP()
                )
            }
            if (!chatProducts.getCoins().isNullOrEmpty()) {
                PreferenceStore.getInstance().putList(
                    PrefStore.productCoin, chatProducts.getCoins()
                )
            }
            // Replaces the shared SKU caches with copies of the new lists before notifying
            // listeners that the SKUs have changed.
            BillingRepository.SkuCache.subVipList = ArrayList(chatProducts.getSUB_VIP())
            BillingRepository.SkuCache.vipList = ArrayList(chatProducts.getVIP())
            BillingRepository.SkuCache.coinList = ArrayList(chatProducts.getCoins())
            CommonConfig.getInstance().notifySkuExpire(chatProducts, false)
        }

        /**
         * Errors are ignored, which leaves the counter unsaved so the next dismissal retries the
         * fetch.
         */
        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    companion object {
        /**
         * Create a new BuyPopup instance.
         *
         * @param mContext The activity to attach to.
         * @param tab The initially selected tab (0 = VIP, 1 = Coins).
         * @param vipId Value passed to the fragment of the initially selected tab.
         * @param pageUrl The page URL for analytics and billing.
         * @param buyType The buy type, also selecting the default buy button text.
         * @param btnClickListener Callback for click events.
         * @param dismissListener Callback for dismissal.
         * @param buyCallback Callback for purchase events.
         * @param buyBtnStr Text for the buy button.
         * @param notEnoughBtStr Text for the buy button when the page is not allowed.
         * @param buyReason Source channel for analytics and billing.
         * @param author_id Author ID for analytics and payment.
         * @param girlUrl Passed to the coin page.
         * @param checkBoxStr Checkbox text (blank to hide).
         * @param buyLabelStr Label text.
         * @param chatId Chat ID.
         * @param isOnlyPurchase Passed to the coin page.
         * @return A new BuyPopup instance.
         */
        fun create(
            mContext: FragmentActivity,
            tab: Int,
            vipId: Int,
            pageUrl: String,
            buyType: String,
            btnClickListener: ViewUtils.ClickCallBack,
            dismissListener: PopupWindow.OnDismissListener,
            buyCallback: BillingRepository.BuyCallBack,
            buyBtnStr: String,
            notEnoughStr: String,
            notEnoughBtStr: String,
            buyReason: String,
            author_id: String,
            girlUrl: String,
            checkBoxStr: String,
            buyLabelStr: String,
            chatId: Int,
            isOnlyPurchase: Boolean
        ): BuyPopup {
            // Named arguments keep the eighteen positional values matched to the right constructor
            // parameters.
            return BuyPopup(
                mContext = mContext,
                tab = tab,
                vipId = vipId,
                pageUrl = pageUrl,
                buyType = buyType,
                btnClickListener = btnClickListener,
                dismissListener = dismissListener,
                buyCallback = buyCallback,
                buyBtnStr = buyBtnStr,
                notEnoughStr = notEnoughStr,
                notEnoughBtStr = notEnoughBtStr,
                buyReason = buyReason,
                author_id = author_id,
                girlUrl = girlUrl,
                checkBoxStr = checkBoxStr,
                buyLabelStr = buyLabelStr,
                chatId = chatId,
                isOnlyPurchase = isOnlyPurchase
            )
        }
    }
}
