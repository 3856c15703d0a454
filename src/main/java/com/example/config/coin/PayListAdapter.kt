/*
 * Fills each payment-method row of a BaseQuickAdapter list from a PayListItem. The type code picks
 * the label and icon, and optional flags set the radio button, the recommendation mark and the
 * extra-coin reward. The divider is hidden on the last row. Radio taps are passed on as child
 * clicks, and selectPosition marks one item as default and redraws every row.
 */
package com.example.config.coin

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.PayListItem
import com.example.config.clickWithTrigger

class PayListAdapter(layoutResId: Int, data: MutableList<PayListItem>?) :
    BaseQuickAdapter<PayListItem, BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: PayListItem) {
        var payRb: RadioButton? = null
        var rewardCoin: TextView? = null
        var iconCoin: ImageView? = null
        var payRec: ImageView? = null
        var line: View? = null
        payRb = holder.getView(R.id.pay_rb)
        rewardCoin = holder.getView(R.id.reward_coin)
        iconCoin = holder.getView(R.id.icon_coin)
        payRec = holder.getView(R.id.pay_recommend)
        line = holder.getView(R.id.line)
        // Types other than "pp" and "gp" leave the label and icon as the reused view had them.
        when (item.type) {
            "pp" -> {
                holder.setText(R.id.pay_type,"PayPal")
                holder.setImageResource(R.id.icon_pay,R.drawable.icon_paypal)

            }
            "gp" -> {
                holder.setText(R.id.pay_type,"Google Pay")
                holder.setImageResource(R.id.icon_pay,R.drawable.icon_google)

            }
        }
        // A null isDefault, isRec or extraCoins leaves the matching views unchanged.
        item.isDefault?.let {
            payRb.isChecked = it
        }
        item.isRec?.let {
            if (it) {
                payRec?.visibility = View.VISIBLE
            }else {
                payRec?.visibility = View.GONE
            }
        }
        item.extraCoins?.let {
            if (it > 0) {
                iconCoin?.visibility = View.VISIBLE
                rewardCoin?.visibility = View.VISIBLE
                // For example, extraCoins 50 shows "+Extra" and 50 separated by a tab.
                rewardCoin?.text = "+Extra\t$it"
            }else {
                iconCoin?.visibility = View.GONE
                rewardCoin?.visibility = View.GONE
            }

        }
        // Compares against data.size - 1, so only the final row loses its divider.
        if (holder.adapterPosition == data.size -1) {
            line.visibility = View.GONE
        }else {
            line.visibility = View.VISIBLE
        }

        payRb?.clickWithTrigger {
            setOnItemChildClick(it,holder.adapterPosition)
        }
    }

    /**
     * Sets isDefault true only at index i, e.g. i = 1 of three items gives false, true, false; an
     * out-of-range i clears them all.
     */
    fun selectPosition(i: Int) {
        data.forEachIndexed { index, payListItem ->
            payListItem.isDefault = i == index
        }
        notifyDataSetChanged()
    }

}
