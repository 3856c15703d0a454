/*
 * Runs an in-app purchase from click to reward on the Play Billing client. buyInApp, buy and
 * buyWithSkuType log a click, connect the client if needed, query SKU details and open the billing
 * flow on the current activity. Results come back through onPurchasesUpdated. That method hands
 * bought items to processPurchases, which checks signatures, and then to
 * handleConsumablePurchasesAsync, which acknowledges or consumes each one. On success,
 * disburseConsumableEntitlements sends the order through CommonConfig.payOrder and notifies the
 * PurchaseListener, while failures go through reportPurchaseFailure. SkuCache must already hold
 * the products, or bought items can't be matched to a SkuModel.
 */
package com.example.config

import android.app.Activity
import android.util.ArrayMap
import android.util.Log
import app.billing.util.security.Security
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * 谷歌支付
 *
 * @property buyCallBack : PurchaseListener?
 * @property billingClient : BillingClient?
 * @property subscriptionSupportedFlag : Boolean?
 */
class BillingRepository(buyCallBack: PurchaseListener, val pageUrl: String) :
    PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * State here is shared by every BillingRepository instance for the life of the process.
     */
    companion object {

        /**
         * Cached result of isSubscriptionSupported2. Null means the answer is not yet known. Once
         * it is set to true or false, every instance returns it without asking the client again.
         */
        private var subscriptionSupportedFlag: Boolean? = null

    }

    //确认订单
    private fun handleConsumablePurchasesAsync(purchases: List<Purchase>) {
        // Each purchase takes one path, chosen by isAutoRenewing. Auto-renewing purchases are
        // acknowledged. All others are consumed, which in Play Billing also lets the same product
        // be bought again.
        purchases.forEach { purchase ->
            if (purchase.isAutoRenewing) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The callback runs later on the billing client's side. If billingClient is null,
                // nothing is sent and no failure is reported.
                billingClient?.acknowledgePurchase(params) { billingResult ->
                    when (billingResult.responseCode) {
                        // On disconnect, the purchase query is rerun instead of retrying only this
                        // item. retryCount is the same counter onPurchasesUpdated uses, so retries
                        // from both paths count toward one limit of three.
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                            // With retryCount at 0, 1 or 2, the query is rerun and the counter
                            // goes up. At 3 the failure is reported instead.
                            if (retryCount < 3) {
                                retryCount++
                                queryPurchases()
                            } else {
                                val msg = "Ops! " + "SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}"
                                // If SkuCache has no entry for the product, the string template
                                // turns the null goodsId into the text "null".
                                reportPurchaseFailure(
                                    msg,
                                    "${findSku(purchase.sku)?.goodsId}",
                                    purchase.orderId,
                                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                                    "SERVICE_DISCONNECTED"
                                )
                            }
                        }
                        // Only an OK result grants the reward and resets the purchase-related
                        // preference counters.
                        BillingClient.BillingResponseCode.OK -> {
                            val item = findSku(purchase.sku)
                            reportConfirmPurchase(item)
                            // Runs in its own coroutine, so this callback returns before payOrder
                            // or the listener has run.
                            disburseConsumableEntitlements(purchase)
                            // Clears the cancel count that onPurchasesUpdated compares against the
                            // special-offer threshold. A completed purchase therefore restarts
                            // that count.
                            PreferenceStore.getInstance().putInt(PrefStore.userCancelPay, 0)
                            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.rechargeCountKey, 0)
                            // A null item (product missing from SkuCache) skips both the coins
                            // flag and the special flag.
                            if (item?.type == SkuCache.coinsType) {
                                PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.hasBuyKey, true)
                            }
                            if (item?.ifSpecial == true) {
                                PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.hasBuySpecialKey, true)
                                // Tells subscribers on the RxBus tag "msg" that a special product
                                // has now been bought.
                                RxBus.get().post("HAS_BUY_SPECIAL", "msg")
                            }
                        }
                        else -> {
                            // Any other code is reported with the task action confirm_purchase,
                            // and no reward is granted.
                            val msg = "Ops! Something goes wrong!" + "${billingResult.responseCode}${billingResult.debugMessage}"
                            reportPurchaseFailure(
                                msg,
                                "${findSku(purchase.sku)?.goodsId}",
                                purchase.orderId,
                                "${billingResult.responseCode}:${billingResult.debugMessage}",
                                "confirm_purchase"
                            )
                        }
                    }
                }
            } else {
                // Consuming uses the same purchase token. The token returned to the callback is
                // ignored below.
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.consumeAsync(params) { billingResult, _ ->
                    when (billingResult.responseCode) {
                        // Same retry rule and shared counter as the acknowledge branch above.
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                            if (retryCount < 3) {
                                retryCount++
                                queryPurchases()
                            } else {
                                val msg = "Ops! " + "SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}"
                                reportPurchaseFailure(
                                    msg,
                                    "${findSku(purchase.sku)?.goodsId}",
                                    purchase.orderId,
                                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                                    "SERVICE_DISCONNECTED"
                                )
                            }
                        }
                        // Success handling matches the acknowledge branch: report, grant, reset
                        // counters and set flags.
                        BillingClient.BillingResponseCode.OK -> {
                            val item = findSku(purchase.sku)
                            reportConfirmPurchase(item)
                            disburseConsumableEntitlements(purchase)
                            //购买成功后
                            PreferenceStore.getInstance().putInt(PrefStore.userCancelPay, 0)
                            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.rechargeCountKey, 0)
                            if (item?.type == SkuCache.coinsType) {
                                PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.hasBuyKey, true)
                            }
                            if (item?.ifSpecial == true) {
                                PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.hasBuySpecialKey, true)
                                RxBus.get().post("HAS_BUY_SPECIAL", "msg")
                            }
                        }
                        else -> {
                            // Failures other than disconnect are reported as confirm_purchase, the
                            // same as for acknowledgement.
                            val msg = "Ops! Something goes wrong!" + "${billingResult.responseCode}${billingResult.debugMessage}"
                            reportPurchaseFailure(
                                msg,
                                "${findSku(purchase.sku)?.goodsId}",
                                purchase.orderId,
                                "${billingResult.responseCode}:${billingResult.debugMessage}",
                                "confirm_purchase"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when SkuCache has not been filled yet or has no product with this id.
     */
    private fun findSku(sku: String) = SkuCache.findSkuById(sku)

    /** Billing 4 gives a purchase's product ids as a list; one product is bought at a time. */
    private val Purchase.sku: String
        get() = skus.firstOrNull().orEmpty()

    //查询订单
    fun queryPurchases() {
        // Collecting into a HashSet drops purchase objects that compare equal before processing.
        val purchasesResult = HashSet<Purchase>()
        // Only in-app purchases are queried, and the result comes back straight away. With no
        // client, the result is null and an empty set is processed.
        val result = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
        result?.purchasesList?.let { purchasesResult.addAll(it) }
        // processPurchases launches a coroutine, so this returns before any purchase has been
        // handled.
        processPurchases(purchasesResult)
    }

    //消费每个订单
    private fun processPurchases(purchasesResult: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        // Each call launches in a new scope with its own Job, so no caller or lifecycle cancels
        // the work.
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        // Only PURCHASED items with a valid signature go on. PENDING ones are just logged, and
        // every other state is dropped without a report.
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // The signature is checked locally against the app's public key before anything is
                // granted.
                if (isSignatureValid(purchase)) {
                    validPurchases.add(purchase)
                }
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                val message = "Received a pending purchase, please wait or try again"
                AppLogger.log(message)
            }
        }
        // Purchases with no product id end up in the second group, which is not used further. Only
        // those with an id are handled.
        val (consumables, nonConsumables) = validPurchases.partition {
            it.sku.isNotEmpty()
        }
        // Called from the IO coroutine. The acknowledge and consume results then arrive through
        // the billing client's callbacks.
        handleConsumablePurchasesAsync(consumables)
    }

    // Variables
    @Volatile
    private var billingClient: BillingClient? = null

    /**
     * Controls both failure reporting, including the buyFailed callback, and success tracking.
     * While it is false, buyFailed is never called from this class.
     */
    private var reportingEnabled = false

    /**
     * Shared by the acknowledge, consume and purchase-update retry paths.
     */
    var retryCount = 0;
    private var authorId = ""
    private var buyReason = ""
    /**
     * Passed to payOrder with each granted purchase. It stays "-1" unless setChatId is called
     * first.
     */
    private var chatId = "-1"
    /**
     * Holds the last code from setup, a purchase update or a SKU query. -1111 means none has
     * arrived yet. The buy methods stop early when it equals BILLING_UNAVAILABLE.
     */
    var responseCode = -1111
    /**
     * Can be replaced or cleared through setBuyCallBack. Success and failure notices go to
     * whatever is set when they fire.
     */
    private var buyCallBack: PurchaseListener? = buyCallBack

    /**
     * Set this before buying if failures and successes should be tracked and buyFailed should be
     * called.
     */
    fun setReportingEnabled(enabled: Boolean) {
        reportingEnabled = enabled
    }

    fun setBuyCallBack(buyCallBack: PurchaseListener?) {
        this.buyCallBack = buyCallBack
    }

    /**
     * Returns true only when a client exists and is not ready. The connection result then arrives
     * in onBillingSetupFinished. Callers ignore the return value.
     */
    private fun startConnection(): Boolean {
        //开始初始化，出发回调
        if (billingClient != null && !billingClient!!.isReady) {
            billingClient?.startConnection(this)
            return true
        }
        return false
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Checks the purchase's originalJson against its signature with Security's public key.
        return Security.verifyPurchase(Security.base64PublicKey, purchase.originalJson, purchase.signature)
    }

    //商品详情获取
    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        // The buy methods pass a single id, so the query covers one product.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        val listener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            responseCode = billingResult.responseCode
            // A failed query is reported with "-1" for both product and order, since no product
            // was matched.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingRepository", billingResult.debugMessage)
                //查询商品失败
                reportPurchaseFailure(
                    "Ops! " + "Query something goes wrong!" + "${billingResult.responseCode}" + "${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "request_product_information"
                )
            } else if ((skuDetailsList ?: emptyList<SkuDetails>()).isNotEmpty()) {
                // Opens a billing flow for each returned detail. Since one id was asked for, one
                // flow normally opens. It needs AppContextProvider.currentActivity to be non-null.
                skuDetailsList!!.forEach { skuDetailsObject ->
                    val skuName = skuDetailsObject.sku
                    val item = findSku(skuName)
                    // Tracks the product request before the flow opens. An unknown product sends
                    // no project_type.
                    reportRequestProductInformation(item)
                    launchBillingFlow(
                        AppContextProvider.currentActivity!!,
                        skuDetailsObject
                    )
                }
            } else {
                //查询商品失败
                reportPurchaseFailure(
                    "Ops! " + "Something goes wrong!" + "${billingResult.responseCode}" + "${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "request_product_information"
                )
            }
        }
        // With no client, no query is made and the listener never runs.
        billingClient?.querySkuDetailsAsync(params, listener)
    }

    /**
     * Returns the cached flag when known. Otherwise it asks the client: OK caches true and
     * FEATURE_NOT_SUPPORTED caches false.
     */
    fun isSubscriptionSupported2(): Boolean {
        if (subscriptionSupportedFlag != null) {
            return subscriptionSupportedFlag!!
        }
        val billingResult = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                subscriptionSupportedFlag = true
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                subscriptionSupportedFlag = false
            }
            // A disconnect starts reconnecting but caches nothing. This call returns false, and a
            // later call asks the client again.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                startConnection()
            }
        }

        // A null client, or a code not handled above, leaves the flag null, so the result is false
        // and nothing is cached.
        return subscriptionSupportedFlag == true
    }

    //初始化
    private fun initBillingClient() {
        // The client is built only once. It registers this object for purchase updates and enables
        // pending purchases, which the library requires.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(AppContextProvider.getContext()).enablePendingPurchases().setListener(this).build()
        }
        // Called even for a client that already exists. startConnection does nothing when the
        // client is ready.
        startConnection()
    }

    /**
     * Purchase success, add purchase reward to store
     */
    private fun disburseConsumableEntitlements(purchase: Purchase) = CoroutineScope(Job() + Dispatchers.IO).launch {
        // Runs on an IO coroutine, so the listener callbacks below are not called on the main
        // thread.
        AppLogger.log("purchase success" + purchase.sku)
        // A product missing from SkuCache gets no payOrder and no callback. The purchase is still
        // consumed or acknowledged by the caller.
        findSku(purchase.sku)?.let { skuModel ->
            CommonConfig.getInstance().payOrder(
                purchase.originalJson,
                purchase.signature,
                purchase.orderId,
                chatId,
                skuModel.type,
                skuModel,
                authorId
            )
            // Types other than Coins or VIP still reach payOrder, but the listener is not notified
            // and nothing is tracked.
            when (skuModel.type) {
                SkuCache.coinsType -> {
                    // Type 1 marks coins, as the PurchaseListener doc states.
                    buyCallBack?.onPurchaseSuccess(purchase, skuModel, 1)
                    // The flag is read before it is set, so isFirstBuy describes the state before
                    // this purchase. The first purchase ever reads false and sends 1, and later
                    // ones send 0.
                    val isSag = PreferenceStore.getInstance().getBoolean(
                        PrefStore.sagKey,
                        false
                    )
                    if (!isSag) {
                        PreferenceStore.getInstance().putBoolean(
                            PrefStore.sagKey,
                            true
                        )
                    }
                    // Success is tracked under the same PURCHASE_POP task as failures, told apart
                    // by task_result.
                    if (reportingEnabled) {
                        val json = JSONObject()
                        try {
                            json.put("task_result", "success")
                            json.put("isFirstBuy", if (isSag) 0 else 1)
                            json.put("library", purchase.orderId)
                            json.put("page_url", pageUrl)
                            json.put("author_id_str", authorId)
                            json.put("source_channel", buyReason)
                            json.put("project_type", skuModel.goodsId)
                            json.put("income", skuModel.price)
                            json.put("library", purchase.orderId)
                            json.put("recharge_channels", "Google Pay")
                            json.put("payment_id", "")
                            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.PURCHASE_POP, json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                SkuCache.vipType -> {
                    // Type 0 marks VIP. The rest of this branch matches the coins branch.
                    buyCallBack?.onPurchaseSuccess(purchase, skuModel, 0)
                    val isSag = PreferenceStore.getInstance().getBoolean(
                        PrefStore.sagKey,
                        false
                    )
                    // Same first-purchase flag as coins, so buying coins or VIP first both count
                    // as the first purchase.
                    if (!isSag) {
                        PreferenceStore.getInstance().putBoolean(
                            PrefStore.sagKey,
                            true
                        )
                    }
                    // Tracked only when reporting is enabled, with the same fields as the coins
                    // branch.
                    if (reportingEnabled) {
                        val json = JSONObject()
                        try {
                            json.put("task_result", "success")
                            json.put("isFirstBuy", if (isSag) 0 else 1)
                            json.put("library", purchase.orderId)
                            json.put("page_url", pageUrl)
                            json.put("author_id_str", authorId)
                            json.put("source_channel", buyReason)
                            json.put("project_type", skuModel.goodsId)
                            json.put("income", skuModel.price)
                            json.put("library", purchase.orderId)
                            json.put("recharge_channels", "Google Pay")
                            json.put("payment_id", "")
                            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.PURCHASE_POP, json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }

    /**
     * Sent with click tracking, failure tracking and payOrder, so set it before starting a
     * purchase.
     */
    fun setAuthorId(authorId: String) {
        this.authorId = authorId
    }

    /**
     * Sent as source_channel in click and purchase tracking. Empty values are left out of click
     * events.
     */
    fun setBuyReason(buyReason: String) {
        this.buyReason = buyReason
    }

    fun setChatId(chatId: String) {
        this.chatId = chatId
    }

    /**
     * Public way to connect early, before the first purchase. It builds the client if there is
     * none and starts connecting when it is not ready.
     */
    fun connectIfNeeded() {
        if (billingClient == null || !billingClient!!.isReady) {
            //连接
            initBillingClient()
        }
    }

    override fun onBillingServiceDisconnected() {
        // Tries to reconnect one second after each disconnect, on the main thread. There is no
        // limit on attempts.
        ThreadUtils.postOnMainThreadDelayed(Runnable {
            startConnection()
        }, 1000)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Stored so that buy calls can check it later.
        responseCode = billingResult.responseCode

        when (billingResult.responseCode) {
            // Already owned means a previous purchase was never consumed. Querying purchases again
            // makes it go through processing and granting.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                //用户已经拥有该产品时，会回调到这里
                queryPurchases()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                //用户点击取消
                reportPurchaseFailure(
                    "Ops! " + "You canceled ~" + "${billingResult.responseCode}" + "${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "USER_CANCELED"
                )
                // Counts this cancel on top of the stored count. Example: threshold 2 and stored 2
                // gives pay 3, which is above 2, so special products are fetched. Stored 1 gives
                // pay 2, which is stored.
                val pay = PreferenceStore.getInstance().getInt(
                    PrefStore.userCancelPay,
                    0
                ) + 1
                Log.e("fuck - xxx", "$pay ~ ${CommonConfig.getInstance().getCountForSpecial()}")
                //取消次数要大于设置特惠的次数
                if (pay > CommonConfig.getInstance().getCountForSpecial()) {
                    // When the threshold is passed, the count is not stored here.
                    // ProductsObserver.onNext resets it to 0 when products arrive.
                    RemoteDataSource.getChatProducts(ProductsObserver())
                } else {
                    PreferenceStore.getInstance().putInt(
                        PrefStore.userCancelPay,
                        pay
                    )
                }

            }
            // Reconnects up to three times with the shared counter. After that, a failure is
            // reported only if the callback came with a purchase list.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                if (retryCount < 3) {
                    retryCount++
                    startConnection()
                } else {
                    if (purchases != null) {
                        //连接不成功，返回支付失败
                        val msg =
                            "Ops! " + "SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}"
                        reportPurchaseFailure(
                            msg,
                            "-1",
                            "-1",
                            "${billingResult.responseCode}:${billingResult.debugMessage}",
                            "SERVICE_DISCONNECTED"
                        )
                    }
                }
            }
            BillingClient.BillingResponseCode.OK -> {
                // Successful purchases go through the same signature check and consume path as
                // queried ones.
                purchases?.let { processPurchases(it.toSet()) }
            }
            else -> {
                // Any other code is reported with the task action purchase, and purchases is
                // ignored.
                val msg =
                    "Ops! Something went wrong ~" + "${billingResult.responseCode}" + "${billingResult.debugMessage}"
                reportPurchaseFailure(
                    msg,
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "purchase"
                )
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Stored so that a BILLING_UNAVAILABLE setup makes later buy calls stop early.
        responseCode = billingResult.responseCode
        when (billingResult.responseCode) {
            // Runs off the main thread. It picks up purchases left unconsumed from earlier
            // sessions and fills the subscription flag.
            BillingClient.BillingResponseCode.OK -> ThreadUtils.runInBackground(Runnable {
                queryPurchases()
                isSubscriptionSupported2()
            })
            // After this, buy calls stop immediately until a later setup or purchase update
            // changes responseCode.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                val msg = "Ops! BILLING_UNAVAILABLE!" + "${billingResult.responseCode}" + "${billingResult.debugMessage}"
                reportPurchaseFailure(
                    msg,
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "BILLING_UNAVAILABLE"
                )
            }
            else -> {
                // Other setup codes are reported with the task action BILLING_UNAVAILABLE1.
                val msg = "Ops! some thing went wrong!" + "${billingResult.responseCode}" + "${billingResult.debugMessage}"
                reportPurchaseFailure(
                    msg,
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "BILLING_UNAVAILABLE1"
                )
            }
        }
    }

    /**
     * The user's result comes back through onPurchasesUpdated. The immediate result of
     * launchBillingFlow is ignored.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient?.launchBillingFlow(activity, flowParams)
    }

    //确认订单上报
    fun reportConfirmPurchase(skuModel: SkuModel?) {
        // If skuModel is null, put with a null value leaves project_type out of the event.
        val json = JSONObject()
        try {
            json.put("project_type", skuModel?.goodsId)
            json.put("page_url", pageUrl)
            json.put("task_result", "success")
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.CONFIRM_PURCHASE, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //请求商品上报
    fun reportRequestProductInformation(skuModel: SkuModel?) {
        // Same fields as the confirm report, tracked under a different task.
        val json = JSONObject()
        try {
            json.put("project_type", skuModel?.goodsId)
            json.put("page_url", pageUrl)
            json.put("task_result", "success")
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.REQUEST_PRODUCT_INFORMATION, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //订单异常上报
    private fun reportPurchaseFailure(
        msg: String,
        projectType: String,
        library: String,
        failReason: String,
        taskAction: String
    ) {
        // When reporting is off, the failure is neither tracked nor passed to buyCallBack.
        if (reportingEnabled) {
            // The listener hears about the failure before tracking. It may be on a billing or IO
            // thread.
            buyCallBack?.buyFailed(msg)
            val json = JSONObject()
            try {
                json.put("task_result", "failed")
                json.put("library", library)
                json.put("fail_reason", failReason)
                json.put("task_action", taskAction)
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                json.put("source_channel", buyReason)
                json.put("project_type", projectType)
                json.put("recharge_channels", "Google Pay")
                json.put("payment_id", "")
                SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.PURCHASE_POP, json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Always queries an in-app product. Subscriptions go through buy or buyWithSkuType.
     */
    fun buyInApp(id: String) {
        val json0 = JSONObject()
        try {
            json0.put(PropertyKeys.clickAction, "ADD")
            json0.put(PropertyKeys.clickName, id)
            // source_channel and page_url_parameter are added only when buyReason and authorId are
            // set.
            if (buyReason.isNotEmpty()) {
                json0.put("source_channel", buyReason)
            }
            if (authorId.isNotEmpty()) {
                json0.put("page_url_parameter", "author_id=$authorId")
            }
            json0.put("page_url", pageUrl)
            json0.put("author_id_str", authorId)
            SensorLogHandler.instance().trackClick(json0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Stops early and reports without trying to reconnect, based on the last stored code.
        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            reportPurchaseFailure(
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE"
            )
        } else {
            // Connecting finishes asynchronously. If the client was not ready, this call usually
            // only starts connecting, and the query happens on a later call once isReady is true.
            if (billingClient == null || !billingClient!!.isReady) {
                //连接
                initBillingClient()
            }
            if (billingClient?.isReady!!) {
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, listOf(id))
            }
        }
    }

    /**
     * Picks the SKU type from ifSubScribe and queries by goodsId.
     */
    fun buy(sku: SkuModel) {
        if (sku.ifSubScribe) {
            buyWithSkuType(sku.goodsId, BillingClient.SkuType.SUBS)
        } else {
            buyWithSkuType(sku.goodsId, BillingClient.SkuType.INAPP)
        }
    }

    /**
     * 点击购买
     *
     * @param id
     */
    fun buyWithSkuType(id: String, skuType: String = BillingClient.SkuType.INAPP) {
        // Same click tracking as buyInApp.
        val json0 = JSONObject()
        try {
            json0.put(PropertyKeys.clickAction, "ADD")
            json0.put(PropertyKeys.clickName, id)
            if (buyReason.isNotEmpty()) {
                json0.put("source_channel", buyReason)
            }
            if (authorId.isNotEmpty()) {
                json0.put("page_url_parameter", "author_id=$authorId")
            }
            json0.put("page_url", pageUrl)
            json0.put("author_id_str", authorId)
            SensorLogHandler.instance().trackClick(json0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Same early stop as buyInApp. The return ends the method before any connection attempt.
        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            reportPurchaseFailure(
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE"
            )
            return
        } else {
            if (billingClient == null || !billingClient!!.isReady) {
                //连接
                initBillingClient()
            }
            if (billingClient?.isReady!!) {
                // The given skuType is passed on, so SUBS products are queried as subscriptions.
                querySkuDetailsAsync(skuType, listOf(id))
            }
        }
    }

    //缓存一波
    object SkuCache {
        /**
         * Compared against SkuModel.type to choose the reward branch in
         * disburseConsumableEntitlements.
         */
        private val COINS_TYPE = "Coins"

        val coinsType: String
            get() = COINS_TYPE

        private val VIP_TYPE = "VIP"

        val vipType: String
            get() = VIP_TYPE

        /**
         * Shared across all repositories and keyed by goodsId, which must match the purchase's
         * product id for findSkuById to find it.
         */
        private val skuMap = ArrayMap<String, SkuModel>()

        fun findSkuById(id: String): SkuModel? {
            return skuMap[id]
        }

        /**
         * This setter clears the whole map before adding, so it must be set before vipList and
         * coinList, as ProductsObserver does. Setting it later would drop their entries.
         */
        var subVipList = arrayListOf<SkuModel>()
            set(value) {
                field = value

                skuMap.clear()
                value.forEach {
                    skuMap.put(it.goodsId, it)
                }
            }

        /**
         * Adds without clearing. A goodsId that already exists is replaced by this list's model.
         */
        var vipList = arrayListOf<SkuModel>()
            set(value) {
                field = value
                value.forEach {
                    skuMap.put(it.goodsId, it)
                }
            }

        /**
         * Adds without clearing, like vipList. If the same goodsId appears in several lists, the
         * last list set wins.
         */
        var coinList = arrayListOf<SkuModel>()
            set(value) {
                field = value
                value.forEach {
                    skuMap.put(it.goodsId, it)
                }
            }
    }

    /**
     * onPurchaseSuccess is called from an IO coroutine. buyFailed is called from whatever thread
     * reportPurchaseFailure runs on.
     */
    interface PurchaseListener {
        /**
         * @param type entitlement type: coins:1;vip:0
         */
        fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, type: Int)
        fun buyFailed(msg: String)
    }

    /**
     * Extends Serializable so an implementation can be put into an Intent or Bundle extra.
     */
    interface BuyCallBack : Serializable {

        fun buySuccess(type: Int)
        fun buyFailed(msg: String)
    }


    /**
     * Only onNext acts. Errors and completion are ignored, so a failed fetch leaves the cancel
     * count and caches as they were.
     */
    class ProductsObserver : Observer<ChatProducts> {
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {}
        override fun onNext(t: ChatProducts) {
            // Resets the cancel count that onPurchasesUpdated keeps incrementing, so the special
            // offer is offered again only after the threshold is passed again.
            PreferenceStore.getInstance().putInt(
                PrefStore.userCancelPay,
                0
            )
            // The deadline is the current time plus the configured limit in milliseconds. A limit
            // of 600 seconds gives now plus 600000.
            PreferenceStore.getInstance().putLong(
                PrefStore.specialProductTime,
                System.currentTimeMillis() + CommonConfig.getInstance().getSpecialProductLimitSeconds() * 1000
            )
            CommonConfig.getInstance().setChatProducts(t)
            // Vip and coin lists are saved to preferences only when they are non-empty, so an
            // empty response keeps the stored lists.
            if (!t.vip.isNullOrEmpty()) {
                PreferenceStore.getInstance().putList(
                    PrefStore.productVip,
                    t.vip
                )
            }
            if (!t.coins.isNullOrEmpty()) {
                PreferenceStore.getInstance().putList(
                    PrefStore.productCoin,
                    t.coins
                )
            }
            // subVipList is set first because its setter clears skuMap. The next two setters then
            // add to the map.
            SkuCache.subVipList = arrayListOf<SkuModel>().apply { addAll(t.SUB_VIP) }
            SkuCache.vipList = arrayListOf<SkuModel>().apply { addAll(t.vip) }
            SkuCache.coinList = arrayListOf<SkuModel>().apply { addAll(t.coins) }
            // Passes the new products on with false as the second argument.
            CommonConfig.getInstance().notifySkuExpire(t, false)
        }
    }

}
