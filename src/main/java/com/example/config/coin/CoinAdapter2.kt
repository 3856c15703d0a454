/*
 * Binds SkuModel entries from vipList into RecyclerView rows, picking one of two item layouts by
 * layoutType, though only layoutType 1 rows are filled with data. Each bound row gets its title,
 * prices, badges and discount. Then expireTime and the stored notifyId flag decide whether the row
 * shows a countdown, is collapsed, or is shown plainly. Finished countdowns and removeExpired both
 * remove entries from the shared vipList and redraw every row.
 */
package com.example.config.coin

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.PreferenceStore
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import com.example.config.clickWithTrigger
import org.jetbrains.anko.imageResource

class CoinAdapter2(private var layoutType: Int,
                   var vipList: ArrayList<SkuModel>,
                   pageUrl: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(skuModel: SkuModel, position: Int)
    }
    /**
     * Removes only the first entry whose expireTime is positive, whether or not that time has
     * passed, and redraws every row; with no such entry nothing changes.
     */
    fun removeExpired() {
        val index = vipList.indexOfFirst { it.expireTime > 0 }
        if (index >= 0) {
            vipList.removeAt(index)
            notifyDataSetChanged()
        }
    }


    /**
     * Set only through setOnItemClick; while it is null, row taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
        private set

    fun setOnItemClick(onItemClick: OnItemClickListener) {
        onItemClickListener = onItemClick
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only after a
     * notify call.
     */
    fun setData(vipList: ArrayList<SkuModel>) {
        this.vipList = vipList
    }

    override fun getItemCount(): Int {
        return vipList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With any other layoutType the holder is a CoinPopViewHolder, and this method leaves it
        // unbound.
        if (layoutType == 1) {
            val coinVH = holder as CoinViewHolder2
            // 设置图标
            coinVH.iconView.imageResource = R.drawable.vip_icon

            // 绑定数据
            val skuModel = vipList[position]
            coinVH.nameView.text = skuModel.title


            // 显示额外金币
            if (skuModel.ifSubScribe) {
                coinVH.extraCoinsView.visibility = View.VISIBLE
                val coinsTxt = skuModel.extraCoins
                // Only subscription items show the bonus, e.g. extraCoins 200 reads "+200 Coins".
                coinVH.extraCoinsView.text = "+$coinsTxt Coins"
            }else {
                coinVH.extraCoinsView.visibility = View.GONE
            }

            // 格式化价格
            coinVH.buyView.text = PrefStore.usdKey + PriceFormatter.formatPrice(vipList[position].price.toString())
            // The original price, its line and its layout appear together only when oriPrice is
            // positive; each branch sets visibility explicitly because holders are reused across
            // positions.
            if (vipList[position].oriPrice > 0) {
                coinVH.oriPriceView.text = PrefStore.usdKey + PriceFormatter.formatPrice(vipList[position].oriPrice.toString())
                coinVH.oriPriceView.visibility = View.VISIBLE
                coinVH.lineView.visibility = View.VISIBLE
                coinVH.oriPriceLayout.visibility = View.VISIBLE
            }else {
                coinVH.oriPriceView.visibility = View.GONE
                coinVH.lineView.visibility = View.GONE
                coinVH.oriPriceLayout.visibility = View.GONE

            }
            // When both flags are true the later assignment wins, so "Best Offer" is shown;
            // INVISIBLE keeps the badge's space.
            if (vipList[position].mostHot || vipList[position].bestOffer) {
                coinVH.mostHotView.visibility = View.VISIBLE
                if (vipList[position].mostHot) {
                    coinVH.mostHotView.text = "Most Hot"
                }
                if (vipList[position].bestOffer) {
                    coinVH.mostHotView.text = "Best Offer"
                }
            }else {
                coinVH.mostHotView.visibility = View.INVISIBLE
            }
            if (vipList[position].discount > 0) {
                coinVH.offLayout.visibility = View.VISIBLE
                // A discount of 30 renders "30%" above "OFF".
                coinVH.offView.text = vipList[position].discount.toString() + "%\nOFF"
            }else {
                coinVH.offLayout.visibility = View.INVISIBLE
            }

            // 点击事件
            holder.itemView.clickWithTrigger {
                // position is the value captured at bind time, not re-read when tapped.
                onItemClickListener?.onItemClick(vipList[position], position)
            }

            // 优惠逻辑
            val specOffTime = vipList[position].expireTime
            // Checked in order: a future expireTime with the flag unset shows a countdown of the
            // remaining milliseconds; otherwise a nonzero expireTime already past collapses the
            // row; otherwise an ifSpecial item with the flag set is collapsed; all else shows
            // without countdown. E.g. expireTime five seconds ahead with the flag set is hidden
            // only if ifSpecial.
            if (specOffTime > System.currentTimeMillis() && !PreferenceStore.getInstance().getBoolean(
                    PrefStore.notifyId
                )
            ) {
                coinVH.itemView.visibility = View.VISIBLE
                coinVH.countdownView.visibility = View.VISIBLE
                // 开始倒计时
                startCountdown(coinVH.countdownView, position, specOffTime - System.currentTimeMillis())
            }else if (vipList[position].expireTime != 0L && vipList[position].expireTime < System.currentTimeMillis()) {
                // setItemVisible also zeroes the row's size, so it takes no space in the list.
                coinVH.itemView.visibility = View.GONE
                coinVH.setItemVisible(false)
            } else if (vipList[position].ifSpecial && PreferenceStore.getInstance().getBoolean(
                    PrefStore.notifyId
                ))
            {
                coinVH.itemView.visibility = View.GONE
                coinVH.setItemVisible(false)
            } else {
                coinVH.itemView.visibility = View.VISIBLE
                coinVH.setItemVisible(true)
                coinVH.countdownView.visibility = View.GONE
            }
        }

    }
    /**
     * Ticks every 1000 ms for time milliseconds, writing the formatted remaining time into
     * textView.
     */
    private fun startCountdown(textView: TextView?, position: Int, time: Long) {
        object : CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 更新倒计时文本
                textView!!.text = TimeFormatter.formatTime(millisUntilFinished)
            }
            /**
             * Removes the entry at the position given at start and redraws all rows.
             */
            override fun onFinish() {
                // 倒计时结束，移除该项并刷新列表
                vipList.removeAt(position)
                notifyDataSetChanged()
            }
        }.start()
    }




    /**
     * layoutType, not viewType, selects the layout, so all rows of one adapter use the same holder
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (layoutType != 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop, parent, false)
            CoinPopViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coin, parent, false)
            CoinViewHolder2(view)
        }
    }

}
