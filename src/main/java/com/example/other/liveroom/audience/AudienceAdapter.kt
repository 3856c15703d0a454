/*
 * Lists the room's viewers in the side panel, showing each one's avatar, nickname and country. It
 * keeps its own list of UserInfo. setUsers replaces the whole list, while addUser and removeUser
 * change one row matched by udid and notify just that position. Taps on a row are passed to the
 * ItemClickListener.
 */
package com.example.other.liveroom.audience

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.model.liveroom.UserInfo
import com.example.other.R

class AudienceAdapter(val listener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy; setUsers copies elements into it, so changing the caller's list
     * afterwards does not affect the rows.
     */
    private val items = ArrayList<UserInfo>()

    /**
     * Appends at the end only if no row has the same udid, so a repeated join adds no duplicate
     * row.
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
     * Removes the first row whose udid matches and notifies that position. An empty list or an
     * unknown udid changes nothing.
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
     * Replaces every row and redraws the whole list.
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
     * Avatars load through Glide with the application context, circle-cropped over a round
     * placeholder. The click handler is set again on every bind, so it always reports the row's
     * current item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AudienceViewHolder
        val item = items[position]
        GlideRequestHelper
            .withContext(AppContextProvider.getContext())
            .load(item.avatar)
            .placeholder(R.drawable.default_icon_round)
            .circleCrop()
            .into(holder.logo)
        holder.name.text = item.nickname
        holder.area.text = item.country
        holder.itemView?.clickWithTrigger {
            listener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AudienceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audience, parent, false))
    }


    inner class AudienceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo = itemView.findViewById<ImageView>(R.id.logo_iv)
        val name = itemView.findViewById<AppCompatTextView>(R.id.name_tv)
        val area = itemView.findViewById<AppCompatTextView>(R.id.area_tv)
    }

    interface ItemClickListener {
        fun onItemClick(item: UserInfo)
    }
}
