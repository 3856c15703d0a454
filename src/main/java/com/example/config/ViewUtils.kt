/*
 * Builds the purchase-related popups and a loading dialog. The coin-shortage popup wires a
 * BillingRepository to a list of coin SKUs. It configures the repository with chat id, reason and
 * author, connects it, takes the SKU list from the first non-empty source, preselects a default
 * coin, and starts an in-app purchase when a row or the confirm button is tapped. Purchase results
 * flow back through ViewActionCallback, and dismissing the popup detaches the repository's buy
 * callback. The remaining builders delegate to RechargePopup or BuyPopup, or inflate a simple
 * dialog.
 */
package com.example.config

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.example.config.coin.CoinSelectAdapter
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import com.example.config.view.BuyPopup
import com.example.config.view.RechargePopup
import com.example.config.view.SpaceItemDecoration
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import java.io.Serializable
import me.jessyan.autosize.utils.AutoSizeUtils

@SuppressLint("StaticFieldLeak")
object ViewUtils {

    /**
     * Thin delegate to RechargePopup.create; the result is nullable, so callers must handle null.
     */
    fun showBuyDialog(context: FragmentActivity, skuModel: SkuModel, pageUrl: String, chatId: String, buyCallback: BillingRepository.BuyCallBack): RechargePopup? {
        return RechargePopup.create(context, skuModel, pageUrl, chatId, buyCallback)
    }

    interface CoinSelectCallback {
        fun onCoinSelected(position: Int, coinModel: SkuModel)
    }

    //金币不足弹框
    fun showCoinsRunOutPopup(context: Activity, view: View, callback: ViewActionCallback, from: Int, author_id: String, pageUrl: String, buyReason: String): QMUIPopup {
        var billingRepository: BillingRepository? = null
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val confirmButton = view.findViewById<TextView>(R.id.ok)
        val cancelButton = view.findViewById<TextView>(R.id.close)
        // On success, the listener records an SKU exposure tagged "start_callback" before
        // forwarding onSuccess; on failure, it forwards the message unchanged.
        billingRepository = BillingRepository(object : BillingRepository.PurchaseListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, paySource: Int) {
                SkuEventTracker.trackSkuExposure(sku, "start_callback")
                callback.onSuccess()
            }

            override fun buyFailed(errorMessage: String) {
                callback.buyFailed(errorMessage)
            }
        }, pageUrl)
        // The popup is centered on screen with a 0.6 dim. Outside touches do not close it, so only
        // the cancel button or an explicit dismiss ends it.
        val freePlayPopup = QMUIPopups.popup(context, -1, -1).apply {
            preferredDirection(QMUIPopup.DIRECTION_CENTER_IN_SCREEN)
            view(view)
            dismissIfOutsideTouch(false)
            dimAmount(0.6f)
            shadow(false)
            animStyle(QMUIPopup.ANIM_SPEC)
            onDismiss(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    callback.dismiss()
                    // Detaching the buy callback on every dismissal keeps the repository from
                    // calling back into a popup that is already closed.
                    billingRepository?.let {
                        it.setBuyCallBack(null)
                    }
                }
            })
        }
        cancelButton?.let {
            it.clickWithTrigger {
                // The onDismiss listener set above also runs on this dismiss.
                freePlayPopup.dismiss()
                callback.dismiss()
            }
        }
        // A positive from becomes the chat id as text (from 12 gives "12"); zero or negative maps
        // to "-1".
        if (from > 0) {
            billingRepository?.setChatId(from.toString())
        } else {
            billingRepository?.setChatId("-1")
        }
        billingRepository?.setBuyReason(buyReason)
        billingRepository?.setAuthorId(author_id)
        // Reporting stays off while the popup is only shown. Both purchase paths below switch it
        // on just before calling buyInApp.
        billingRepository?.setReportingEnabled(false)
        billingRepository?.connectIfNeeded()
        var  goodsSkuList: Collection<SkuModel>? = null
        // Sources are tried in order: config chat products, then the stored preference list, then
        // SkuCache.coinList. If all are empty, goodsSkuList stays null, and the popup is returned
        // with no adapter and no confirm handler.
        if (CommonConfig.getInstance().chatProducts != null && !CommonConfig.getInstance().chatProducts?.coins.isNullOrEmpty()) {
            goodsSkuList = CommonConfig.getInstance().chatProducts?.coins
        } else if (!PreferenceStore.getInstance().getList(PrefStore.productCoin, SkuModel::class.java).isNullOrEmpty()) {
            goodsSkuList = PreferenceStore.getInstance().getList(PrefStore.productCoin, SkuModel::class.java)
        } else if (!BillingRepository.SkuCache.coinList.isNullOrEmpty()) {
            goodsSkuList = BillingRepository.SkuCache.coinList
        }
        // 3. 设置 RecyclerView
        goodsSkuList?.let { goodsList ->
            val adapter = CoinSelectAdapter(99, ArrayList(goodsList), pageUrl)

            // Tapping a row both selects it and starts the purchase at once, without waiting for
            // the confirm button.
            adapter.setOnItemClick(object : CoinSelectAdapter.CoinClickListener {
                override fun onItemClick(coinModel: SkuModel, position: Int) {
                    adapter.selectPosition(position)
                    billingRepository?.setReportingEnabled(true)
                    billingRepository?.buyInApp(coinModel.goodsId)
                }
            })

            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 3.5f)
                )
            )
            // 列表不可滚动
            recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                // Scrolling is disabled, so every coin row must fit in the popup's layout.
                override fun canScrollVertically(): Boolean = false
            }
            // 设置默认选中
            var defaultPosition = 0
            // The labeled return acts like continue, so later items are still checked. The last
            // flagged coin therefore wins: flags [false, true, true] give 2, and no flags leave 0.
            goodsList.forEachIndexed { index, coin ->
                if (coin.ifDefault) {
                    defaultPosition = index
                    return@forEachIndexed
                }
            }

            adapter.selectPosition(defaultPosition)

            // 4. 点击事件
            confirmButton?.let {
                it.clickWithTrigger {
                    val position = adapter.getChoosedPosition()
                    // The range check skips the purchase when the adapter reports no valid choice,
                    // such as -1. elementAt is used because a Collection has no index operator.
                    if (position >= 0 && position < goodsList.size) {
                        val coinModel = goodsList.elementAt(position)
                        billingRepository?.setReportingEnabled(true)
                        billingRepository?.buyInApp(coinModel.goodsId)
                    }
                }
            }

        }
        // The popup is only built here; showing it is left to the caller.
        return freePlayPopup
    }


    fun showBuyPopup(
        context: FragmentActivity,
        pageUrl: String,
        from: Int,
        isSub: Int,
        buyType: String,
        btnClickListener: ClickCallBack,
        dismissListener: PopDismissListener,
        buyCallback: BillingRepository.BuyCallBack,
        buyBtnStr: String, notEnoughStr: String, notEnoughBtStr: String,
        buyReason: String, author_id: String, girlUrl: String, checkBoxStr: String, buyLabelStr: String, showType: Int, isFirstPurchase: Boolean=false
    ): BuyPopup? {
        // Returns null without building anything when the isAndroidLoggingOn config flag is false,
        // so callers must accept a null popup.
        if(!CommonConfig.getInstance().isAndroidLoggingOn){
            return null
        }
        return BuyPopup.create(
            context,
            from,
            isSub,
            pageUrl,
            buyType,
            btnClickListener,
            dismissListener,
            buyCallback,
            buyBtnStr,
            notEnoughStr,
            notEnoughBtStr,
            buyReason, author_id, girlUrl, checkBoxStr, buyLabelStr, showType, isFirstPurchase
        )
    }

    fun createLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val v: View = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null)
        // The text view is made visible only for non-empty content; otherwise it keeps the
        // visibility set in the layout.
        if (content.isNotEmpty()) {
            v.findViewById<View>(R.id.text).visibility = View.VISIBLE
        }
        return Dialog(context, R.style.custom_dialog).apply {
            setCancelable(cancelable)
            setContentView(v)
        }
    }

    /**
     * onSuccess follows a successful purchase, dismiss runs on any popup close or on cancel, and
     * buyFailed carries the repository's error message.
     */
    interface ViewActionCallback {
        fun onSuccess()
        fun dismiss()
        fun buyFailed(msg: String)
    }

    /**
     * Implementations must keep any captured state serializable, because the interface extends
     * Serializable.
     */
    interface PopDismissListener : PopupWindow.OnDismissListener, Serializable

    interface ClickCallBack : Serializable {
        fun enoughClick(buyType: Int)
    }


}
