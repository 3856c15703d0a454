/*
 * Shows a fixed list of gifts as rows with an icon and a coin price, and reports the tapped gift
 * to the listener given at construction. Each row is inflated from item_gift_chat. At bind time
 * the icon is loaded through Glide from the resource resolved by the gift's name, using the
 * application context.
 */
package com.example.other.chat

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

class GiftAdapter(private var giftData: ArrayList<GiftModel>, param: OnGiftClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only from the constructor argument, since the setter is private and is never called
     * here.
     */
    var listener: OnGiftClickListener? = param
        private set

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
        val image = itemView.findViewById<ImageView>(R.id.image)

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_chat, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever builds a GiftViewHolder.
        val giftViewHolder = holder as GiftViewHolder
        val giftModel = giftData[i]
        GlideRequestHelper.withContext(AppContextProvider.getContext()).load(GiftIconResolver.getGiftIconRes(giftModel.name)).into(giftViewHolder.image)
        giftViewHolder.price.text = giftModel.coins.toString()
        holder.itemView?.let {
            // The lambda captures giftModel for this position, so a row that is bound again
            // reports its new gift.
            it.clickWithTrigger {
                listener?.onGiftClick(
                    (giftModel)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return giftData.size
    }

    interface OnGiftClickListener {
        fun onGiftClick(giftModel: GiftModel)
    }

}
