/*
 * Shows gift entries as an icon, a count label and an optional coin icon, and reports a tapped
 * entry to its listener. The isRawMode flag switches the whole list between two styles. In raw
 * mode each entry shows a bare number, the coin icon and a bouncing image. Otherwise it shows a "×
 * n" label with the coin icon hidden.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftIconResolver
import com.example.config.GlideRequestHelper
import com.example.config.AppContextProvider
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftInfo
import com.example.config.ViewAnimator
import com.example.other.R

class GiftAdapter(
    private val gifts: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>,
    val listener: GiftClickListener,
    private val isRawMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface GiftClickListener {
        fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent!!.context)
        val relativeLayout: View = layoutInflater.inflate(R.layout.item_gift_author, parent, false)
        val gvh = GiftViewHolder(relativeLayout)
        return gvh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gvh: GiftViewHolder = holder as GiftViewHolder
        val gift = gifts[position]

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(GiftIconResolver.getGiftIconRes(gift.name))
            .into(gvh!!.image)

        // With num 3, the label reads "3" in raw mode and "× 3" otherwise.
        val value = if (isRawMode)  gift.num.toString() else  "× "+gift.num

        gvh!!.price.text = value
        if (isRawMode) {
            // The bounce starts on every bind, so rows scrolled back into view bounce again.
            ViewAnimator.playBounceAnimation(gvh!!.image, 1f)?.start()
            gvh!!.coinIcon.visibility = View.VISIBLE
        } else {
            gvh!!.coinIcon.visibility = View.GONE
        }
        // Each bind sets a new click handler that captures this row's gift, so a recycled row
        // reports the entry it currently shows.
        holder.itemView?.let { itemView ->
            itemView.clickWithTrigger {
                listener?.onGiftClick(gift)

            }
        }
    }


    /**
     * Looks up its three views once when created, so binding only sets their content.
     */
    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val price: AppCompatTextView
        val coinIcon: ImageView

        init {
            coinIcon = itemView.findViewById(R.id.coin_icon)
            image = itemView.findViewById(R.id.image)
            price = itemView.findViewById(R.id.price)
        }
    }
}
