/*
 * Shows viewers' avatars in the horizontal strip at the top of the room. Its list handling matches
 * AudienceAdapter: a private copy, adds deduplicated by udid, removes by the first matching udid,
 * and single-row notifications. Each item shows only a circle-cropped avatar and passes taps to
 * TitleItemClickListener.
 */
package com.example.other.liveroom.audience

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.model.liveroom.UserInfo
import com.example.other.R

class TitleAudienceAdapter(val listener: TitleItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Separate from the caller's list; setUsers copies elements in, so each caller keeps its own
     * list.
     */
    private val items = ArrayList<UserInfo>()

    /**
     * Adds at the end only when the udid is not already present, notifying the new last position.
     */
    fun addUser(userInfo: UserInfo) {
        var isExits = false
        for (item in items) {
            if (item.udid == userInfo.udid) {
                isExits = true
                break
            }
        }
        if (isExits.not()) {
            items.add(userInfo)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Removes the first row with a matching udid; an empty list or no match leaves the strip
     * unchanged.
     */
    fun removeUser(userInfo: UserInfo) {
        if (items.isEmpty()) {
            return
        }
        var index = -1
        for (i in 0 until items.size) {
            if (userInfo.udid == items[i].udid) {
                index = i
                break
            }
        }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Full replacement followed by a redraw of every row.
     */
    fun setUsers(data: ArrayList<UserInfo>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The avatar loads with the application context over a round placeholder. Rebinding replaces
     * the click handler, so it always refers to the item now at that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TitleViewHolder
        val item = items[position]
        GlideRequestHelper
            .withContext(AppContextProvider.getContext())
            .load(item.avatar)
            .placeholder(R.drawable.default_icon_round)
            .circleCrop()
            .into(holder.logo)
        holder.itemView?.clickWithTrigger {
            listener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_audience, parent, false)
        )
    }


    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo = itemView.findViewById<ImageView>(R.id.logo_iv)
    }

    interface TitleItemClickListener {
        fun onItemClick(item: UserInfo)
    }
}
