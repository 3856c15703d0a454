/*
 * Shows gifts in a RecyclerView, each row holding an icon looked up by the gift's name and its
 * coin price, and hands the tapped gift to the listener. onCreateViewHolder inflates the rows, and
 * onBindViewHolder fills them from giftList by position.
 */
package com.example.other.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextProvider
import com.example.config.GiftIconResolver
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftModel
import com.example.other.R

class GiftAdapter(private val giftList: ArrayList<GiftModel>, val listener: OnGiftClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val price: AppCompatTextView = itemView.findViewById(R.id.price)
    }

    override fun getItemCount(): Int = giftList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a GiftViewHolder for every view type.
        val vh = holder as GiftViewHolder
        val gift = giftList[position]

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(GiftIconResolver.getGiftIconRes(gift.name))
            .into(vh.image)

        vh.price.text = gift.coins.toString()

        // The handler is set again on each bind, so a recycled row reports the gift at its current
        // position rather than the one it showed before.
        holder.itemView?.clickWithTrigger {
            listener.onGiftClick(gift)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gift_chat, parent, false)

        return GiftViewHolder(viewItem)
    }

    /**
     * The adapter's owner implements this to receive the gift whose row was tapped.
     */
    interface OnGiftClickListener {
        fun onGiftClick(gift: GiftModel)
    }
}
