/*
 * Shows a list of SkuModel offers in one of three row layouts, chosen once by the constructor's
 * viewType instead of per item. It keeps a selected index, which mode 2 and mode 99 rows draw with
 * a highlighted background. It passes row taps to a CoinClickListener. An offer whose expireTime
 * lies ahead gets a CountDownTimer, kept in timers under its countdown TextView; when the timer
 * finishes it removes that offer from coinList. Binding cancels the timer a recycled view already
 * carried before it starts a new one. Offers that have expired, and special offers the user has
 * already bought, are collapsed to zero size but stay in the list.
 */
package com.example.config.coin

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import org.jetbrains.anko.backgroundDrawable

/**
 * coinList is changed in place by removeAt, so the caller's list and getCoinList see every
 * removal.
 */
class CoinSelectAdapter(
    private val viewType: Int,
    private val coinList: ArrayList<SkuModel>,
    pageUrl: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into coinList. It is shifted when items before it are removed.
     */
    private var choosedPosition = 0
    /**
     * Null until setOnItemClick is called, and row taps do nothing while it is null.
     */
    private var onItemClick: CoinClickListener? = null
    /**
     * Each countdown view has at most one timer here. An entry leaves the map when its view is
     * rebound, when its timer finishes, or when the adapter is detached.
     */
    private val timers = HashMap<TextView?, CountDownTimer>()

    /**
     * Throws if coinList is empty or choosedPosition is past its end, for example after
     * setChoosedPosition was given an out-of-range value.
     */
    fun getChoosedSku(): SkuModel {
        return coinList[choosedPosition]
    }

    fun getChoosedPosition(): Int {
        return choosedPosition
    }

    fun getCoinList(): ArrayList<SkuModel> {
        return coinList
    }

    fun getOnItemClick(): CoinClickListener? {
        return onItemClick
    }

    /**
     * 删除第一个带有过期时间的条目
     */
    fun removeExpired() {
        // Picks the first offer with any positive expireTime, without comparing it to the current
        // time.
        val removePos = coinList.indexOfFirst { skuModel -> skuModel.expireTime > 0L }
        if (removePos >= 0) {
            removeItemAt(removePos)
        }
    }

    private fun removeItemAt(index: Int) {
        coinList.removeAt(index)
        // Keeps choosedPosition on the same offer when something before it is removed. With 4
        // offers and choosedPosition 2, removing index 0 moves it to 1. If the selected last offer
        // is removed, it is clamped: size 3, choosedPosition 2, removing index 2 leaves size 2, so
        // it drops to 1. Removing the selected offer from the middle leaves the index unchanged,
        // so it now points to the next offer.
        if (index < choosedPosition || (choosedPosition >= coinList.size && choosedPosition > 0)) choosedPosition--
        notifyDataSetChanged()
    }


    /**
     * Unlike selectPosition, this neither checks the range nor redraws, so the highlight changes
     * only on the next bind.
     */
    fun setChoosedPosition(position: Int) {
        this.choosedPosition = position
    }

    fun setOnItemClick(onItemClick: CoinClickListener) {
        this.onItemClick = onItemClick
    }

    fun selectPosition(position: Int) {
        this.choosedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return coinList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the adapter-wide mode, not on a per-item view type, so every row in one
        // adapter has the same layout.
        when (viewType) {
            1 -> {
                // This cast holds because onCreateViewHolder builds a CoinItemViewHolder whenever
                // the mode is 1.
                holder as CoinItemViewHolder
                // A recycled view may still carry the timer of the offer it showed before. If that
                // timer kept running, it would overwrite this row's countdown text and later
                // remove the old offer.
                timers.remove(holder.getCountdown())?.cancel()
                holder.getName().text = coinList[position].title
                holder.getBuy().text =
                    "${PrefStore.usdKey}${PriceFormatter.formatPrice(coinList[position].price.toString())}"
                // The original price, its strike line and its container appear only when oriPrice
                // is positive; zero hides all three.
                if (coinList[position].oriPrice > 0) {
                    holder.getOriPrice().text =
                        "${PrefStore.usdKey}${PriceFormatter.formatPrice(coinList[position].oriPrice.toString())}"
                    holder.getOriPrice().visibility = View.VISIBLE
                    holder.getLine().visibility = View.VISIBLE
                    holder.getOriPriceLayout().visibility = View.VISIBLE
                } else {
                    holder.getOriPrice().visibility = View.GONE
                    holder.getLine().visibility = View.GONE
                    holder.getOriPriceLayout().visibility = View.GONE
                }

                //如果有热门或最佳则显示
                if (coinList[position].mostHot || coinList[position].bestOffer) {

                    // When both flags are set, "Best Offer" is shown, because it is assigned last.
                    holder.getMostHot().visibility = View.VISIBLE

                    if (coinList[position].mostHot) {
                        holder.getMostHot().text = "Most Hot"
                    }

                    if (coinList[position].bestOffer) {
                        holder.getMostHot().text = "Best Offer"
                    }

                } else {
                    holder.getMostHot().visibility = View.INVISIBLE
                }

                // For example, a discount of 30 becomes "30%" and "OFF" on two lines.
                if (coinList[position].discount > 0) {
                    holder.getOffLayout().visibility = View.VISIBLE
                    holder.getOffTv().text = "${coinList[position].discount}%\nOFF"
                } else {
                    holder.getOffLayout().visibility = View.INVISIBLE
                }

                // The lambda reads coinList[position] at tap time. It relies on
                // notifyDataSetChanged rebinding every row after a removal, so that position still
                // matches the list.
                holder.itemView.setOnClickListener {
                    onItemClick?.onItemClick(coinList[position], position)
                }

                // A countdown runs only for a future expireTime while hasBuySpecialKey is false.
                // For example, an expireTime 90000 ms ahead starts a 90 s timer that ticks once
                // per second.
                if (coinList[position].expireTime > System.currentTimeMillis() && !PreferenceStore.getInstance().getBoolean(
                        PrefStore.UserPrefKeys.hasBuySpecialKey
                    , false)
                ) {
                    holder.getCountdown().visibility = View.VISIBLE
                    startCountdown(
                        holder.getCountdown(),
                        position,
                        coinList[position].expireTime - System.currentTimeMillis()
                    )
                } else {
                    //已过期才消失
                    if (coinList[position].expireTime != 0L && coinList[position].expireTime < System.currentTimeMillis()) {
                        // Reached when the offer has expired, or when its expireTime is still
                        // ahead but the user has bought the special. In the second case the row is
                        // collapsed only if ifSpecial is set; otherwise it stays visible without a
                        // countdown.
                        holder.itemView.visibility = View.GONE
                        holder.setItemVisible(false)
                    } else if (coinList[position].ifSpecial && PreferenceStore.getInstance().getBoolean(
                            PrefStore.UserPrefKeys.hasBuySpecialKey
                        , false)
                    ) {
                        holder.itemView.visibility = View.GONE
                        holder.setItemVisible(false)
                    } else {
                        // The size is restored here because a recycled view may have been
                        // collapsed for an earlier offer.
                        holder.itemView.visibility = View.VISIBLE
                        holder.setItemVisible(true)
                        holder.getCountdown().visibility = View.GONE
                    }
                }
            }
            2, 99 -> {
                // onCreateViewHolder builds a PopCoinViewHolder for every mode other than 1, so
                // both 2 and 99 land here.
                holder as PopCoinViewHolder
                timers.remove(holder.getCountdown())?.cancel()

                // Only the selected row gets the red outline; every other row is reset to grey,
                // because recycled views keep their old background.
                if (position == choosedPosition) {
                    holder.getItemLayout().backgroundDrawable =
                        holder.itemView.context.resources.getDrawable(R.drawable.red_line_bg)
                } else {
                    holder.getItemLayout().backgroundDrawable =
                        holder.itemView.context.resources.getDrawable(R.drawable.grey_cor_bg_ececec)
                }

                holder.getName().text = coinList[position].title
                holder.getBuy().text =
                    "${PrefStore.usdKey}${PriceFormatter.formatPrice(coinList[position].price.toString())}"
                if (coinList[position].oriPrice > 0) {
                    holder.getOriPrice().text =
                        "${PrefStore.usdKey}${PriceFormatter.formatPrice(coinList[position].oriPrice.toString())}"
                    holder.getOriPrice().visibility = View.VISIBLE
                    holder.getLine().visibility = View.VISIBLE
                    holder.getOriPriceLayout().visibility = View.VISIBLE
                } else {
                    holder.getOriPrice().visibility = View.GONE
                    holder.getLine().visibility = View.GONE
                    holder.getOriPriceLayout().visibility = View.GONE
                }

                //如果有热门或最佳则显示
                if (coinList[position].mostHot || coinList[position].bestOffer) {

                    holder.getBestOffer().visibility = View.VISIBLE

                    if (coinList[position].mostHot) {
                        holder.getBestOffer().text = "Most Hot"
                    }

                    if (coinList[position].bestOffer) {
                        holder.getBestOffer().text = "Best Offer"
                    }

                } else {
                    holder.getBestOffer().visibility = View.INVISIBLE
                }

                if (coinList[position].discount > 0) {
                    holder.getOffLayout().visibility = View.VISIBLE
                    // Mode 99 puts the discount on one line, for example "30%OFF".
                    if (viewType == 99) {
                        holder.getOffTv().text = "${coinList[position].discount}%OFF"
                    } else {
                        holder.getOffTv().text = "${coinList[position].discount}%\nOFF"
                    }

                } else {
                    holder.getOffLayout().visibility = View.INVISIBLE
                }

                holder.itemView.setOnClickListener {
                    onItemClick?.onItemClick(coinList[position], position)
                }

                // The same expiry and purchase rules as mode 1 apply here, but a restored row gets
                // the fixed height from PopCoinViewHolder.setItemVisible.
                if (coinList[position].expireTime > System.currentTimeMillis() && !PreferenceStore.getInstance().getBoolean(
                        PrefStore.UserPrefKeys.hasBuySpecialKey
                    , false)
                ) {
                    holder.getCountdown().visibility = View.VISIBLE
                    startCountdown(
                        holder.getCountdown(),
                        position,
                        coinList[position].expireTime - System.currentTimeMillis()
                    )
                } else {
                    //已过期才消失
                    if (coinList[position].expireTime != 0L && coinList[position].expireTime < System.currentTimeMillis()) {
                        holder.itemView.visibility = View.GONE
                        holder.setItemVisible(false)
                    } else if (coinList[position].ifSpecial && PreferenceStore.getInstance().getBoolean(
                            PrefStore.UserPrefKeys.hasBuySpecialKey
                        , false)
                    ) {
                        holder.itemView.visibility = View.GONE
                        holder.setItemVisible(false)
                    } else {
                        holder.itemView.visibility = View.VISIBLE
                        holder.setItemVisible(true)
                        holder.getCountdown().visibility = View.GONE
                    }
                }


            }
        }
    }

    //打开页面后剩余时间
    @SuppressLint("SetTextI18n")
    private fun startCountdown(textView: TextView?, position: Int, millis: Long) {
        // The offer is captured by reference, so onFinish can find it by identity even after
        // earlier removals have shifted its index.
        val sku = coinList[position]
        // Replaces this view's map entry. The 1000 ms interval updates the text about once per
        // second until millis runs out.
        timers[textView] = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textView?.text = TimeFormatter.formatTime(millisUntilFinished)
            }

            override fun onFinish() {
                // The entry is dropped only if it still belongs to this timer, since a rebind may
                // already have stored a newer timer for the same view.
                if (timers[textView] === this) timers.remove(textView)
                // The list may have changed while the timer ran, so the item is looked up again
                // before it is removed.
                val index = coinList.indexOfFirst { it === sku }
                // The offer may already be gone, for example after removeExpired; in that case
                // nothing is removed.
                if (index < 0) return
                removeItemAt(index)
            }
        }.start()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancelling here stops any timer from calling removeItemAt after the adapter has left the
        // RecyclerView.
        timers.values.forEach { it.cancel() }
        timers.clear()
    }

    /**
     * The viewType argument is ignored. getItemViewType is not overridden, so it is always 0.
     * Modes other than 1 and 99, including 2, inflate item_coin_pop.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_coin, parent, false)
                CoinItemViewHolder(view)
            }
            99 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop_2, parent, false)
                PopCoinViewHolder(view)
            }
            else -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_coin_pop, parent, false)
                PopCoinViewHolder(view)
            }
        }
    }

    interface CoinClickListener {
        /**
         * position is the index the row had when it was last bound.
         */
        fun onItemClick(sku: SkuModel, position: Int)
    }
}
