/*
 * Runs a purchase screen that shows the coin balance, the VIP expiry, an optional rate-the-app
 * reward row, and lists of VIP and coin products to buy. onViewCreated calls initBilling, which
 * builds a new BillingRepository with a purchase listener, connects it, and then calls
 * setupProductLists to fill the three RecyclerViews. Each product list comes from remote config
 * first, then from saved preferences, then from SkuCache. A product tap either goes through the
 * repository's in-app billing or opens PayActivity with the SkuModel. Purchase results show popups
 * on the UI thread; selectedSku is shared between the tap handlers and the retry buttons.
 * RxBus-tagged methods refresh the balance, the VIP layout and the lists on the main thread.
 */
package com.example.coin.ui.add

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.BillingRepository.SkuCache
import com.example.config.CommonConfig
import com.example.config.PayChannelChecker
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.SkuEventTracker
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.CoinAdapter
import com.example.config.coin.CoinSelectAdapter
import com.example.config.coin.PayActivity
import com.example.config.coin.CoinAdapter2
import com.example.config.coin.log.CoinLogActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.AddCoinModel
import com.example.config.model.CommandModel
import com.example.config.model.SkuModel
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zyyoona7.popup.EasyPopup
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

class AddFragment : BasePayFragment() {
    fun setPurchaseType(type: Int) {
    }

    fun handleAddCoinType(addCoinModel: AddCoinModel) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Page identifier passed to every adapter and to BillingRepository, and used as the page
         * name in analytics events.
         */
        val TAG = "Coin"

        fun newInstance(): AddFragment {
            return AddFragment()
        }
    }

    /**
     * Failure popup, built once and reused for later failures; it is reset to null when showing it
     * throws, so the next failure builds a fresh one.
     */
    private var popup2: EasyPopup? = null

    /**
     * Replaced with a new instance on every initBilling call; outside code can read it but only
     * this class assigns it.
     */
    var billingRepository: BillingRepository? = null
        private set

    /**
     * Rebuilt on every setupProductLists pass; refreshCoins and updateCoins later swap its data to
     * vipSkus.
     */
    private var vipAdapter: CoinAdapter2? = null
    /**
     * Assigned only when one of the coin list sources is non-empty, so it stays null until some
     * source has items.
     */
    private var coinAdapter: CoinSelectAdapter? = null


    private var loadingDialog: Dialog? = null

    /**
     * Creates the dialog lazily on first use and reuses it afterwards; throws NullPointerException
     * if the fragment has no context. The refresh button shows it, and the PUSH_COIN_NUMBER and
     * UPDATE_TASK handlers dismiss it.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(
                context ?: throw NullPointerException(), "", true
            )
        }
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // Any exception from dismiss is printed and swallowed, so the event handlers that call
        // this still go on to update the balance views.
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Once set, openStoreForReward returns at once for the rest of this fragment instance's life,
     * so repeated taps on the rate row open the store only once.
     */
    private var isPurchasing = false

    /**
     * Opens the store listing for the configured rateButtonBundleId, or for this app's own package
     * when that id is null or empty. Two seconds later it credits the reward through rateUp with
     * the row's num and id. If startActivity throws, the exception is printed and rateUp is never
     * scheduled, but the preference marker is still written and the lists are rebuilt.
     */
    private fun openStoreForReward(addCoinModel: AddCoinModel) {
        if (isPurchasing) return
        isPurchasing = true
        try {
            val uri =
                Uri.parse(
                    "market://details?id=" + if (CommonConfig.getInstance().rateButtonBundleId
                            .isNullOrEmpty()
                    )
                        AppContextProvider.getContext().packageName
                    else CommonConfig.getInstance().rateButtonBundleId
                )
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // The intent is started with a new-task flag, so the store opens as its own task.
            goToMarket.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(goToMarket)
            // The credit runs on the main thread after a 2000 ms delay, not when the user comes
            // back from the store.
            ThreadUtils.postOnMainThreadDelayed(
                Runnable {
                    CommonConfig.getInstance().rateUp(
                        addCoinModel.num, addCoinModel.id
                    )
                }, 2000L
            )
        } catch (t: Exception) {
            t.printStackTrace()
        }
        // Written outside the try, so any store attempt stores a non-empty value under sfKey, and
        // setupProductLists then stops adding the rate row.
        PreferenceStore.getInstance().putString(
            PrefStore.sfKey, "sdf"
        )
        // Rebuilds the repository and the lists so the rate row disappears right away.
        initBilling()
    }

    /**
     * Fills the balance views and the three product lists from config, preferences and SkuCache.
     * It is called from initBilling and from SPECIAL_UPDATE, and every call creates new adapters.
     */
    fun setupProductLists() {
        val rateBonusList: ArrayList<AddCoinModel> = ArrayList()
        // The rate row is shown only when config enables it and the sfKey preference is still
        // empty. Example: the flag is on, the stored value is "" and coinsPerRate2 is 50, so one
        // type-3 row labelled "50 Coins" is added.
        if (CommonConfig.getInstance().isRateButtonShow) {
            if (PreferenceStore.getInstance().getString(
                    PrefStore.sfKey, ""
                )?.isEmpty()!!
            ) {
                rateBonusList.add(
                    AddCoinModel(
                        3, "Give us 5 stars",
                        "${CommonConfig.getInstance().coinsPerRate2} Coins",
                        CommonConfig.getInstance().coinsPerRate2, 0, ""
                    )
                )
            }
        }
        view?.findViewById<TextView>(R.id.coins_num)?.text =
            CommonConfig.getInstance().availableNum.toString()
        view?.findViewById<TextView>(R.id.coins_num_2)?.text =
            CommonConfig.getInstance().availableNum.toString()
        // vipExpireTime is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. A future value switches to the combined coin-and-VIP layout and shows the
        // formatted expiry.
        if (CommonConfig.getInstance().vipExpireTime > System.currentTimeMillis()) {
            view?.findViewById<ViewGroup>(R.id.only_coin_layout)?.visibility = View.GONE
            view?.findViewById<ViewGroup>(R.id.coin_and_vip_layout)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.vip_time)?.text =
                TimeFormatter.format(CommonConfig.getInstance().vipExpireTime)
        } else {
            view?.findViewById<ViewGroup>(R.id.only_coin_layout)?.visibility = View.VISIBLE
            view?.findViewById<ViewGroup>(R.id.coin_and_vip_layout)?.visibility = View.GONE
        }
        // With no reward rows, the free-coins list, its title and its divider are all hidden.
        if (rateBonusList.isEmpty()) {
            view?.findViewById<RecyclerView>(R.id.free_list)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.free_coins_tv)?.visibility = View.GONE
            view?.findViewById<View>(R.id.free_split_v)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.free_list)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.free_coins_tv)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.free_split_v)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.free_list)?.adapter = CoinAdapter(
                1, ArrayList(rateBonusList),
                object : CoinAdapter.OnAddCallback {
                    override fun onAddClick(addCoinModel: AddCoinModel) {
                        // Type 3 opens the store, and type 4 goes to handleAddCoinType. Rows of
                        // any other type do nothing on tap, and the only row built above is type
                        // 3.
                        when (addCoinModel.type) {
                            3 -> {
                                openStoreForReward(addCoinModel)
                            }

                            4 -> {
                                handleAddCoinType(addCoinModel)
                            }
                        }
                    }
                },
                TAG
            )
            // Spacing of 3.5 dp is converted to pixels for the current display before it is used
            // as item spacing.
            view?.findViewById<RecyclerView>(R.id.free_list)?.addItemDecoration(
                SpaceItemDecoration(
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 3.5f)
                )
            )
            // Vertical scrolling is turned off so the list scrolls with the outer page;
            // initBilling also turns off nested scrolling. requireView throws here if the view is
            // gone.
            requireView().findViewById<RecyclerView>(R.id.free_list).layoutManager =
                object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
        }
        // The subscription SKUs come from the first non-empty source: remote config, then the
        // saved preference list, then SkuCache. If all of them are empty, subVipSkus keeps its
        // earlier contents.
        if (CommonConfig.getInstance().chatProducts?.SUB_VIP.isNullOrEmpty().not()) {
            CommonConfig.getInstance().chatProducts?.SUB_VIP?.let {
                subVipSkus = ArrayList(it)
            }
        } else if (PreferenceStore.getInstance().getList(
                PrefStore.productSubVip,
                SkuModel::class.java
            )
                .isNullOrEmpty().not()
        ) {
            PreferenceStore.getInstance().getList(
                PrefStore.productSubVip,
                SkuModel::class.java
            )
                ?.let {
                    subVipSkus = ArrayList(it)
                }
        } else if (SkuCache.subVipList.isNullOrEmpty().not()) {
            subVipSkus = SkuCache.vipList
        }
        // Uses the same source order for one-off VIP SKUs. The config and preference branches copy
        // into a new ArrayList, while the SkuCache branch assigns that list object directly.
        if (CommonConfig.getInstance().chatProducts?.VIP.isNullOrEmpty().not()) {
            CommonConfig.getInstance().chatProducts?.VIP?.let {
                vipSkus = ArrayList(it)
            }
        } else if (PreferenceStore.getInstance().getList(
                PrefStore.productVip,
                SkuModel::class.java
            )
                .isNullOrEmpty().not()
        ) {
            PreferenceStore.getInstance().getList(
                PrefStore.productVip,
                SkuModel::class.java
            )?.let { vipSkus = ArrayList(it) }
        } else if (SkuCache.vipList.isNullOrEmpty().not()) {
            vipSkus = SkuCache.vipList
        }

        // Subscription items are offered only while VIP is not active and the repository reports
        // subscription support. Example: isVipActive is false, support is true and subVipSkus
        // holds 2 items, so the adapter shows those 2; otherwise it shows vipSkus.
        val canShowSubVip =
            CommonConfig.getInstance().isVipActive.not() && (billingRepository?.isSubscriptionSupported2() == true)
        if (canShowSubVip && subVipSkus.isNotEmpty()) {
            vipAdapter = CoinAdapter2(1, subVipSkus, TAG)
        } else {
            vipAdapter = CoinAdapter2(1, vipSkus, TAG)
        }
        vipAdapter?.setOnItemClick(object : CoinAdapter2.OnItemClickListener {
            override fun onItemClick(vipModel: SkuModel, position: Int) {

                // In-app billing is used when only Google Pay is available or the SKU is a
                // subscription. Any other SKU is handed to PayActivity as a Serializable extra
                // under "INTENT_DATA". selectedSku is recorded first so the failure popup's retry
                // can buy the same item again.
                if (PayChannelChecker.isGooglePayOnly() || vipModel.ifSubScribe) {
                    setPurchaseType(0)
                    selectedSku = vipModel
                    billingRepository?.setReportingEnabled(true)
                    billingRepository?.setBuyReason("add_buy_vip")
                    billingRepository?.buy(vipModel)
                } else {
                    val intent = Intent(activity, PayActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "INTENT_DATA",
                        vipModel
                    )
                    intent.putExtras(bundle)
                    activity?.startActivity(intent)
                }
            }
        })
        view?.findViewById<RecyclerView>(R.id.vip_list)?.adapter = vipAdapter
        view?.findViewById<RecyclerView>(R.id.vip_list)?.addItemDecoration(
            SpaceItemDecoration(
                0,
                AutoSizeUtils.dp2px(AppContextProvider.getContext(), .5f)
            )
        )
        view?.findViewById<RecyclerView>(R.id.vip_list)?.layoutManager =
            object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // The coin list follows the same config, then preferences, then SkuCache order. When every
        // source is empty, no adapter is created and the coin list is left unwired in this pass.
        if (CommonConfig.getInstance().chatProducts?.coins.isNullOrEmpty().not()) {
            CommonConfig.getInstance().chatProducts?.coins?.let {
                coinAdapter = CoinSelectAdapter(
                    1,
                    ArrayList(it),
                    TAG
                )
            }
        } else if (PreferenceStore.getInstance().getList(
                PrefStore.productCoin,
                SkuModel::class.java
            ).isNullOrEmpty().not()
        ) {
            coinAdapter = CoinSelectAdapter(
                1,
                PreferenceStore.getInstance().getList(PrefStore.productCoin, SkuModel::class.java)
                    ?.let { ArrayList(it) } ?: ArrayList<SkuModel>(),
                TAG
            )
        } else if (SkuCache.coinList.isNullOrEmpty().not()) {
            coinAdapter = CoinSelectAdapter(
                1,
                SkuCache.coinList, TAG
            )
        }
        // Uses the same routing rule as the VIP list, but coins go through buyInApp with the SKU's
        // goodsId instead of buy with the whole model.
        coinAdapter?.let { adapter ->
            adapter.setOnItemClick(object : CoinSelectAdapter.CoinClickListener {
                override fun onItemClick(coinModel: SkuModel, position: Int) {
                    if (PayChannelChecker.isGooglePayOnly() || coinModel.ifSubScribe) {
                        setPurchaseType(1)
                        selectedSku = coinModel
                        billingRepository?.setReportingEnabled(true)
                        billingRepository?.setBuyReason("add_buy_coin")
                        billingRepository?.buyInApp(coinModel.goodsId)
                    } else {
                        val intent = Intent(activity, PayActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("INTENT_DATA", coinModel)
                        intent.putExtras(bundle)
                        activity?.startActivity(intent)
                    }
                }
            })
            view?.findViewById<RecyclerView>(R.id.coin_list)?.adapter = coinAdapter
            view?.findViewById<RecyclerView>(R.id.coin_list)?.addItemDecoration(
                SpaceItemDecoration(
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), .5f)
                )
            )
            view?.findViewById<RecyclerView>(R.id.coin_list)?.layoutManager =
                object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
        }
    }

    /**
     * Builds a new repository whose listener turns purchase results into popups, then enables
     * reporting and connects. It runs from onViewCreated, after a store visit and on SHOW_SUCCESS.
     * setupProductLists must run after the assignment because it asks the new repository about
     * subscription support.
     */
    private fun initBilling() {
        billingRepository = BillingRepository(object :
            BillingRepository.PurchaseListener {
            // The reason string is ignored and a fixed message is shown; a throw from building the
            // popup is printed rather than passed back into billing.
            override fun buyFailed(reason: String) {
                try {
                    showFailedPopup("You have cancelled the payment or network error occurred, payment is not completed. Please check!")
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            // Logs a "start_callback" exposure event for the SKU, then shows the same success
            // popup whatever the response code is.
            override fun onPurchaseSuccess(
                purchase: Purchase,
                sku: SkuModel,
                responseCode: Int
            ) {
                SkuEventTracker.trackSkuExposure(
                    sku,
                    "start_callback"
                )
                if (responseCode == 0) {
                    try {
                        notifySuccess(sku, "Congratulations for your purchase success!")
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                } else {
                    try {
                        notifySuccess(sku, "Congratulations for your purchase success!")
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }, TAG)
        billingRepository?.setReportingEnabled(true)
        billingRepository?.connectIfNeeded()
        setupProductLists()
        // Needs an attached view, because requireView throws IllegalStateException when the
        // fragment has none.
        requireView().findViewById<RecyclerView>(R.id.free_list).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.vip_list).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.coin_list).isNestedScrollingEnabled = false
    }


    /**
     * Holds the message view of the most recent failure popup.
     */
    var buyNumberView: AppCompatTextView? = null
    /**
     * The last SKU sent to in-app billing, set by the list taps and by the success popup's OK
     * button. A null value makes the failure retry do nothing.
     */
    var selectedSku: SkuModel? = null

    /**
     * When the fragment is detached, the message is only logged. Otherwise the popup is built or
     * reused on the UI thread, sized from the screen height minus 40 dp and WRAP_CONTENT, titled
     * "Failed", and anchored at the centre over the balance view.
     */
    private fun showFailedPopup(message: String) {
        if (context == null) {
            AppLogger.log(message)
            return
        }
        activity?.runOnUiThread {
            if (popup2 == null) {
                popup2 = EasyPopup.create().setContentView(
                    context, R.layout.popu_success,
                    SystemUtil.getScreenHeight(
                        context
                            ?: throw NullPointerException()
                    ) - AutoSizeUtils.dp2px(context, 40f),
                    WindowManager.LayoutParams.WRAP_CONTENT
                ).apply()
            }
            popup2?.findViewById<View>(R.id.ok)?.let {
                it.clickWithTrigger {
                    popup2!!.dismiss()
                }
            }
            buyNumberView = popup2?.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumberView?.text = message
            popup2?.findViewById<AppCompatTextView>(R.id.title)?.text = "Failed"
            popup2?.findViewById<Button>(R.id.cancel)?.let {
                it.clickWithTrigger {
                    popup2?.dismiss()
                }
            }
            // The OK button dismisses the popup and retries the purchase. A SKU whose type is
            // "Coins" goes through buyInApp with its goodsId, and anything else goes through buy
            // with the whole model.
            popup2?.findViewById<Button>(R.id.ok)?.let {
                it.clickWithTrigger {
                    popup2?.dismiss()
                    billingRepository?.setReportingEnabled(true)
                    if ("Coins" == selectedSku?.type) {
                        selectedSku?.goodsId?.let { goodsId ->
                            billingRepository?.buyInApp(
                                goodsId
                            )
                        }
                    } else {
                        selectedSku?.let { it1 ->
                            billingRepository?.buy(
                                it1
                            )
                        }
                    }
                }
            }
            // If showing fails, for example because the anchor view is gone, the cached popup is
            // dropped so the next failure creates a new one.
            try {
                popup2?.showAtLocation(
                    view?.findViewById<TextView>(R.id.coins_num), Gravity.CENTER, 0, 0
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                popup2 = null
            }
        }
    }

    /**
     * Unlike the failure popup, a new popup is built on every call. Its OK button makes
     * selectedSku this SKU and starts a purchase of it again, choosing buyInApp or buy by the
     * "Coins" type; Cancel only dismisses.
     */
    private fun notifySuccess(sku: SkuModel, message: String) {
        if (context == null) {
            AppLogger.log("Congratulations for your purchase success!")
            return
        }
        activity?.runOnUiThread {
            val popu = EasyPopup.create().setContentView(
                context, R.layout.popu_success,
                SystemUtil.getScreenHeight(
                    context
                        ?: throw NullPointerException()
                ) - AutoSizeUtils.dp2px(context, 40f),
                WindowManager.LayoutParams.WRAP_CONTENT
            ).apply()
            val buyNumberView = popu?.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumberView?.text = message
            popu?.findViewById<View>(R.id.ok)?.let {
                it.clickWithTrigger {
                    popu?.dismiss()
                    selectedSku = sku
                    billingRepository?.setReportingEnabled(true)
                    if ("Coins" == sku.type) {
                        billingRepository?.buyInApp(sku.goodsId)
                    } else {
                        billingRepository?.buy(sku)
                    }
                }
            }
            popu.findViewById<Button>(R.id.cancel).clickWithTrigger {
                popu?.dismiss()
            }
            popu?.showAtLocation(
                view?.findViewById<TextView>(R.id.coins_num), Gravity.CENTER, 0, 0
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null to setBuyCallBack on the current repository only; repositories that
        // initBilling replaced earlier are not touched.
        billingRepository?.setBuyCallBack(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, so the container only supplies layout parameters.
        return inflater.inflate(R.layout.add_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Billing and the lists are set up before the page view is tracked, so the balance and
        // products are filled in before any later handler runs.
        initBilling()
        SensorLogHandler.getInstance().trackPageShow(TAG)

        requireView().findViewById<ImageView>(R.id.back)?.let {
            it.clickWithTrigger { activity?.onBackPressed() }
        }

        // Refresh logs a click event; a JSONException is printed and the refresh still runs. It
        // then re-queries purchases, refetches config and shows the loading dialog, which stays up
        // until a PUSH_COIN_NUMBER or UPDATE_TASK event dismisses it.
        requireView().findViewById<ImageView>(R.id.refresh)?.let {
            it.clickWithTrigger {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(PropertyKeys.accountId, "REFRESH")
                    jsonObject.put(PropertyKeys.launchSource, "refresh")
                    jsonObject.put("page_url", TAG)
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                billingRepository?.queryPurchases()
                CommonConfig.getInstance().fetchConfig()
                showLoadingDialog()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.vip_title_layout)?.let {
            it.clickWithTrigger {
                // The -1 sizes are MATCH_PARENT, so the description popup covers the screen. It is
                // non-focusable and closes when its content is tapped.
                val popu = EasyPopup.create().setContentView(
                    context,
                    R.layout.coin_adn_vip_desc,
                    -1,
                    -1
                )
                    .setFocusable(false).apply()
                popu?.findViewById<LinearLayout>(R.id.content)?.let {
                    it.clickWithTrigger { popu?.dismiss() }
                }
                popu?.showAtLocation(
                    requireView().findViewById<ImageView>(R.id.back),
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        }
        requireView().findViewById<ImageView>(R.id.coin_record_img)?.let {
            // Opens the coin history screen; nothing happens when the fragment has no context.
            it.clickWithTrigger { context?.startActivity(Intent(this.context, CoinLogActivity::class.java)) }
        }
    }

    /**
     * Takes the balance from the event payload instead of from config and ignores null payloads.
     * While VIP is active, the VIP adapter is switched to vipSkus, so a list that showed
     * subscription items changes to one-off VIP items. requireView throws if the event arrives
     * after the view is destroyed.
     */
    @Subscribe(tags = [Tag("PUSH_COIN_NUMBER")], thread = EventThread.MAIN_THREAD)
    fun refreshCoins(model: CommandModel?) {
        if (model != null) {
            dismissLoadingDialog()
            requireView().findViewById<TextView>(R.id.coins_num).text =
                model.data.coins.toString()
            requireView().findViewById<TextView>(R.id.coins_num_2).text =
                model.data.coins.toString()
            if (CommonConfig.getInstance().vipExpireTime > System.currentTimeMillis()) {
                requireView().findViewById<ViewGroup>(R.id.only_coin_layout).visibility = View.GONE
                requireView().findViewById<ViewGroup>(R.id.coin_and_vip_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_time).text =
                    TimeFormatter.format(CommonConfig.getInstance().vipExpireTime)
                vipAdapter?.setData(vipSkus)
                vipAdapter?.notifyDataSetChanged()
            } else {
                requireView().findViewById<ViewGroup>(R.id.only_coin_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<ViewGroup>(R.id.coin_and_vip_layout).visibility =
                    View.GONE
            }
        }
    }

    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun specialUpdate(action: String) {
        setupProductLists()
    }

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {
        dismissLoadingDialog()
        requireView().findViewById<TextView>(R.id.coins_num).text =
            CommonConfig.getInstance().availableNum.toString()
        requireView().findViewById<TextView>(R.id.coins_num_2).text =
            CommonConfig.getInstance().availableNum.toString()
        if (CommonConfig.getInstance().vipExpireTime > System.currentTimeMillis()) {
            requireView().findViewById<ViewGroup>(R.id.only_coin_layout).visibility = View.GONE
            requireView().findViewById<ViewGroup>(R.id.coin_and_vip_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.vip_time).text =
                TimeFormatter.format(CommonConfig.getInstance().vipExpireTime)
            vipAdapter?.setData(vipSkus)
            vipAdapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<ViewGroup>(R.id.only_coin_layout).visibility = View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.coin_and_vip_layout).visibility = View.GONE
        }
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
        coinAdapter?.notifyDataSetChanged()
        vipAdapter?.notifyDataSetChanged()
    }

    @Subscribe(tags = [Tag("SHOW_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun updateTimes(ignore: String) {
        if (view?.findViewById<TextView>(R.id.coins_num) != null) {
            requireView().findViewById<TextView>(R.id.coins_num).text =
                CommonConfig.getInstance().availableNum.toString()
        }
        if (view?.findViewById<TextView>(R.id.coins_num_2) != null) {
            requireView().findViewById<TextView>(R.id.coins_num_2).text =
                CommonConfig.getInstance().availableNum.toString()
        }
        if (view?.findViewById<RecyclerView>(R.id.coin_list) != null &&
            view?.findViewById<RecyclerView>(R.id.free_list)?.adapter != null
        ) {
            (view?.findViewById<RecyclerView>(R.id.free_list)?.adapter as CoinAdapter).notifyDataSetChanged()
            if (requireView().findViewById<RecyclerView>(R.id.free_list).childCount == 0) {
                view?.findViewById<RecyclerView>(R.id.free_list)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.free_coins_tv)?.visibility = View.GONE
                view?.findViewById<View>(R.id.free_split_v)?.visibility = View.GONE
            }
        }
        context?.let { initBilling() }
    }

    /**
     * Lists chosen by the last setupProductLists pass. vipSkus is also reused by the balance
     * refresh handlers when VIP turns active.
     */
    private var subVipSkus = ArrayList<SkuModel>()
    private var vipSkus = ArrayList<SkuModel>()

}
