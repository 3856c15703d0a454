package com.example.config.coin

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.coin.ui.add.AddFragment
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.EventTracker
import com.example.config.R
import com.example.config.SkuEventTracker
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.model.PayListItem
import com.example.config.model.SkuModel
import com.example.config.RemoteDataSource
import com.zyyoona7.popup.EasyPopup

import io.reactivex.disposables.Disposable

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Payment screen that takes a SkuModel from the launching intent and lists the payment channels
 * that config enables. On pay it sends the purchase either to a Google Play BillingRepository or
 * to a server-created PayPal order opened in PayPalWebActivity. Outcomes come back to the user
 * through popups.
 */
class PayActivity : BasePayActivity() {
    /**
     * The product being bought, read in parseIntent; when it is null, the Google path of the pay
     * button matches no type and does nothing.
     */
    var sku: SkuModel? = null
    /**
     * Holds the PayPal order subscription so onDestroy can dispose it; each PayPal pay press
     * replaces it, so only the latest one is kept.
     */
    var disposable: Disposable? = null
    /**
     * Created in bindSku, so it stays null until onCreate has run through bindSku.
     */
    var billingRepository : BillingRepository?= null
    var adapter: PayListAdapter? = null
    /**
     * Channel the pay button uses; starts as GOOGLE, initPayList switches it to PAYPAL when config
     * offers PayPal, and row clicks update it.
     */
    var payType: PayType = PayType.GOOGLE
    var authorId: String = ""
    var chatId: String = "-1"
    enum class PayType {
        PAYPAL, GOOGLE
    }

    /**
     * Backing list handed to the adapter; its order follows the config switch list.
     */
    private val payItems = mutableListOf<PayListItem>()
    /**
     * Failure popup, created lazily on the first showResultPopup call and then reused for later
     * calls.
     */
    var popup: EasyPopup?= null
    var buyNumberView : AppCompatTextView? = null


    /**
     * parseIntent must run first, because initPayList reads sku.ppExtraCoins and bindSku reads the
     * whole sku.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        StatusBarHelper.setColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightMode(this)
        val intent = intent
        parseIntent(intent)
        initPayList()
        bindSku()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending order request and clearing the buy callback keeps late results
        // from calling back into a destroyed screen.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        billingRepository?.setBuyCallBack(null)
    }
    fun parseIntent(intent: Intent) {
        // The nullable cast yields null when the extra is missing; a value of another type would
        // throw ClassCastException.
        sku = intent.extras?.getSerializable("INTENT_DATA") as SkuModel?
        authorId = intent.extras?.getString("AUTHOR_ID", "").toString()
        chatId = intent.extras?.getString("CHAT_ID", "-1").toString()
    }

    private fun initPayList() {

        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        findViewById<RecyclerView>(R.id.pay_list)?.layoutManager = layoutManager

        // Cleared so that calling this again does not add the same rows twice.
        payItems.clear()

        // Each config entry maps to at most one row and unknown names are skipped, so
        // ["googlePay","paypal"] gives a gp row then a pp row.
        for (switchItem in CommonConfig.getInstance().chatSwitchList) {
            when (switchItem) {
                "googlePay" -> {
                    payItems.add(
                        PayListItem(
                            "gp",
                            false,
                            false,
                            0
                        )
                    )
                }
                "paypal" -> {
                    // Only the PayPal row carries the two true flags and the sku's extra PayPal
                    // coins, which is null when sku is null.
                    val pp = PayListItem(
                        "pp",
                        true,
                        true,
                        sku?.ppExtraCoins
                    )
                    // Set whenever a "paypal" entry is found, whatever its position, so PayPal is
                    // the starting channel whenever it is offered.
                    payType = PayType.PAYPAL
                    payItems.add(pp)
                }
            }
        }

        adapter = PayListAdapter(R.layout.item_pay_list, payItems)

        findViewById<RecyclerView>(R.id.pay_list)?.adapter = adapter
        // Row tap: marks the row selected, maps its type to payType, then sends a SELECT event;
        // the try keeps a tracking failure from breaking the selection.
        adapter?.setOnItemClickListener { adapter, view, position ->
            this.adapter?.selectPosition(position)
            val bean = adapter.data[position] as PayListItem
            when (bean.type) {
                "pp" -> {
                    payType = PayType.PAYPAL
                }
                "gp" -> {
                    payType = PayType.GOOGLE
                }
            }

            try {
                val channelName = if (payType == PayType.GOOGLE) "Google Pay" else "Paypal"

                EventTracker.track(mapOf(
                    "click_name" to channelName,
                    "click_action" to "SELECT",
                    "click_element" to "BUTTON",
                    "project_type" to sku?.goodsId.toString(),
                    "page_url" to "Pay",
                    "source_channel" to (if (sku?.type == "VIP") "pay_buy_vip" else "pay_buy_coins"),
                    "recharge_channels" to channelName
                ))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Taps on child views inside a row change the selection and channel in the same way, but
        // send no tracking event.
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                this@PayActivity.adapter?.selectPosition(position)
                val bean = adapter.data[position] as PayListItem
                when (bean.type) {
                    "pp" -> {
                        payType = PayType.PAYPAL
                    }
                    "gp" -> {
                        payType = PayType.GOOGLE
                    }
                }
            }
        })

        // Google path: "Coins" uses buyInApp with the goodsId and "VIP" uses buy with the whole
        // sku; any other type does nothing. PayPal path asks the server for an order.
        findViewById<Button>(R.id.pay_btn)?.clickWithTrigger {
            if (payType == PayType.GOOGLE){
                // Reporting is switched on again before each purchase, not only once in bindSku.
                billingRepository?.setReportingEnabled(true)
                when(sku?.type){
                    "Coins" -> {
                        billingRepository?.setBuyReason("pay_buy_coin")
                        sku?.goodsId?.let { billingRepository?.buyInApp(it) }
                    }
                    "VIP" -> {
                        billingRepository?.setBuyReason("pay_buy_vip")
                        sku?.let { billingRepository?.buy(it) }
                    }
                }
            }else if (payType == PayType.PAYPAL){
                // The order is built from the product id, author and chat; a null sku sends the
                // text "null" as productId because of toString.
                disposable = RemoteDataSource.createPayOrder(mapOf(
                    "productId" to sku?.id.toString(),
                    "authorId" to authorId,
                    "chatId" to chatId
                )).subscribe({ t ->
                    t?.data?.run {
                            // A response with no url opens nothing and shows no popup; only a
                            // request error shows the failure popup.
                            url?.let {
                                val intent = Intent(
                                    this@PayActivity,
                                    PayPalWebActivity::class.java
                                )
                                intent.putExtra("url", url)
                                startActivity(intent)
                            }
                    }
                }) {
                    showResultPopup("Request failed！")
                    it.printStackTrace()
                }
            }

            // Sent after dispatching, whether or not a purchase started; with a price of 4.99,
            // click_name becomes "pay$4.99".
            try {
                val channelName = if (payType == PayType.GOOGLE) "Google Pay" else "Paypal"

                EventTracker.track(mapOf(
                    "click_name" to "pay\$${sku?.price}",
                    "click_action" to "ADD",
                    "click_element" to "BUTTON",
                    "page_url" to "Pay",
                    "project_type" to sku?.goodsId.toString(),
                    "author_id_str" to authorId,
                    "page_url_parameter" to "author_id=$authorId",
                    "source_channel" to (if (sku?.type == "VIP") "pay_buy_vip" else "pay_buy_coins"),
                    "recharge_channels" to channelName
                ))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<ImageView>(R.id.iv_close)?.clickWithTrigger {
            finish()
        }
    }

    fun bindSku() {
        // The header is chosen by sku type: coins show the count, VIP shows the title, and the
        // matching source channel is stored in CommonConfig.
        when(sku?.type) {
            "Coins" -> {
                findViewById<ImageView>(R.id.coin_icon).setImageResource(R.drawable.coin_log)
                sku?.run {
                    // A count of zero or below keeps the text from the layout.
                    if (num > 0){
                        findViewById<TextView>(R.id.coins).text = num.toString()
                    }
                }
                CommonConfig.getInstance().setSourceChannel("pay_buy_coins")
            }
            "VIP" -> {
                findViewById<ImageView>(R.id.coin_icon).setImageResource(R.drawable.vip_icon)
                sku?.run {
                    if (title != null){
                        findViewById<TextView>(R.id.coins).text = title
                    }
                }
                CommonConfig.getInstance().setSourceChannel("pay_buy_vip")
            }
        }

        // Stored as a string so later code can read the goodsId from CommonConfig.
        CommonConfig.getInstance().setGoodsId("${sku?.goodsId}")

        sku?.run {
            // A price of 4.99 shows "$4.99" and a button label of "Pay", two tabs, then "$4.99"; a
            // price of zero keeps the layout texts.
            if (price > 0){
                findViewById<TextView>(R.id.price_value)?.apply {
                    setText("${"$"}$price")
                }
                findViewById<Button>(R.id.pay_btn)?.setText("Pay\t\t${"$"}$price")
            }
        }

        // Both popup methods post their work with runOnUiThread, so these callbacks may call them
        // from any thread.
        billingRepository = BillingRepository(
            object : BillingRepository.PurchaseListener {
                override fun buyFailed(reason: String) {

                    try {
                        this@PayActivity.showResultPopup("You have cancelled the payment or network error occurred, payment is not completed. Please check!")

                    } catch (tr: Throwable) {
                        tr.printStackTrace()
                    }

                }

                override fun onPurchaseSuccess(
                    purchase: Purchase,
                    sku: SkuModel,
                    dstId: Int
                ) {
                    // This sku is the callback parameter, which shadows the activity field.
                    SkuEventTracker.trackSkuExposure(sku,"start_callback")
                    try {
                        this@PayActivity.showSuccessPopup(sku,"Congratulations for your purchase success!")

                    } catch (tr: Throwable) {
                        tr.printStackTrace()
                    }
                }
            },
            AddFragment.TAG
        )
        // Chat and author ids are set before connectIfNeeded, so they are in place before any
        // purchase.
        billingRepository?.setChatId(chatId)
        billingRepository?.setAuthorId(authorId)
        billingRepository?.setReportingEnabled(true)
        billingRepository?.connectIfNeeded()
    }


    @SuppressLint("SetTextI18n")
    fun showSuccessPopup(
        sku: SkuModel,
        content: String
    ) {

        runOnUiThread {
            // A new popup is built on every call; its width is the screen width minus 40dp, e.g.
            // 1080px minus 120px at density 3, giving 960px.
            val successPopup = EasyPopup.create()
            successPopup.setContentView(
                this@PayActivity,
                R.layout.popu_success,
                SystemUtil.getScreenWidth(applicationContext) - AutoSizeUtils.dp2px(
                    applicationContext,
                    40F
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            successPopup.apply()

            successPopup.findViewById<AppCompatTextView>(R.id.buy_number_et)?.run {
                text = content
            }
            // OK starts another purchase of the same sku
            successPopup.findViewById<View>(R.id.ok)?.run {
                clickWithTrigger {
                    successPopup.dismiss()
                    // Stores the purchased sku before clicking pay, so the repeat purchase uses
                    // that sku.
                    this@PayActivity.sku = sku
                    this@PayActivity.findViewById<Button>(R.id.pay_btn)?.performClick()
                }
            }

            successPopup.findViewById<View>(R.id.cancel).clickWithTrigger {
                successPopup.dismiss()
            }

            // The popup is built but not shown once the activity is finishing or destroyed.
            if (isFinishing || isDestroyed) {
                return@runOnUiThread
            }
            successPopup.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showResultPopup(msgStr: String) {

        runOnUiThread {
            // Only the first call builds the popup; later calls rebind its text and listeners on
            // the same instance.
            if (null == popup) {
                popup = EasyPopup.create()
                popup?.setContentView(
                    this@PayActivity,
                    R.layout.popu_success,
                    SystemUtil.getScreenWidth(applicationContext) - AutoSizeUtils.dp2px(
                        applicationContext,
                        40F
                    ),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                popup?.apply()
            }
            popup?.findViewById<View>(R.id.ok)?.run {
                clickWithTrigger {
                    popup!!.dismiss()
                }
            }

            buyNumberView = popup?.findViewById(R.id.buy_number_et)
            buyNumberView?.text = msgStr
            popup?.findViewById<AppCompatTextView>(R.id.title)?.run {
                // The title is always set to "Failed", whatever message is passed.
                text = "Failed"
            }
            popup?.findViewById<Button>(R.id.cancel)?.run {
                clickWithTrigger {
                    popup?.dismiss()
                }
            }
            // This OK listener retries the payment by clicking pay again.
            popup?.findViewById<Button>(R.id.ok)?.run {
                clickWithTrigger {
                    popup?.dismiss()
                    this@PayActivity.findViewById<Button>(R.id.pay_btn)?.performClick()
                }
            }
            if (isFinishing || isDestroyed) {
                return@runOnUiThread
            }
            try {
                popup?.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
            } catch (ignored: Exception ) {
                ignored.printStackTrace()
                // If showing throws, the popup is dropped, so the next call builds a fresh one.
                popup = null
            }
        }
    }
}
