/*
 * Shows a list of Girl records as history rows in a RecyclerView. Each row is inflated from
 * item_history, and its child views are looked up once and kept in a ViewHolder. Each bind fills
 * in age, country, nickname and gender icon, loads a round avatar through Glide and hides the
 * status icon. Taps on the row or the time text go to onSerializableClick, taps on the message
 * icon go to onItemClick, and taps on the video-call icon go to onVideoCallClick, all on the
 * optional listener.
 */
package com.example.other.call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.LocaleUtils
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.other.R

class GirlHistoryAdapter(
    private val items: ArrayList<Girl>,
    private val listener: GirlHistoryFragment.GirlHistoryListener?
) : RecyclerView.Adapter<GirlHistoryAdapter.ViewHolder>() {

    /**
     * Each view is found by id and cast to a non-null type, so a layout that lacks one of these
     * ids, or uses another view type for it, throws when the holder is created.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val genderIcon: ImageView = itemView.findViewById<View>(R.id.icon1) as ImageView
        val avatarIcon: ImageView = itemView.findViewById<View>(R.id.icon) as ImageView
        val messageIcon: ImageView = itemView.findViewById<View>(R.id.msg_icon) as ImageView
        val videoCallIcon: ImageView = itemView.findViewById<View>(R.id.video_call_icon) as ImageView
        val statusIcon: ImageView = itemView.findViewById<View>(R.id.status) as ImageView
        val nameText: AppCompatTextView = itemView.findViewById<View>(R.id.name) as AppCompatTextView
        val messageText: AppCompatTextView = itemView.findViewById<View>(R.id.msg) as AppCompatTextView
        val timeText: AppCompatTextView = itemView.findViewById<View>(R.id.time) as AppCompatTextView
        val ageText: TextView = itemView.findViewById<View>(R.id.age) as TextView
        val countryText: TextView = itemView.findViewById<View>(R.id.country) as TextView
        private val rootView: View = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false lets the row's layout params be applied while
        // leaving it to RecyclerView to add the row.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The default icon is used only when avatar is blank and avatarList is empty. In every
        // other case the url of the first avatarList entry is loaded, with default_icon_round
        // shown if that load fails.
        val item = items[position]

        // 设置年龄
        holder.ageText.text = item.age.toString()

        // 设置国家
        holder.countryText.text = LocaleUtils.getCountryName(item.locale, item.authorId)

        // 头像处理
        if (item.avatar.isNullOrBlank() && item.avatarList.isNullOrEmpty()) {
            // 无头像，使用默认图
            GlideRequestHelper
                .withContext(AppContextProvider.getContext())
                .load(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(CircleCrop())
                .into(holder.avatarIcon)
        } else {
            // 使用 avatarList[0] 的头像
            GlideRequestHelper
                .withContext(AppContextProvider.getContext())
                .load(item.avatarList?.get(0)?.url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.default_icon_round)
                .transform(CircleCrop())
                .into(holder.avatarIcon)
        }

        // 名字
        holder.nameText.text = item.nickname

        // 隐藏状态图标
        holder.statusIcon.visibility = View.GONE

        // 点击时间
        holder.timeText.clickWithTrigger {
            listener?.onSerializableClick(item)
        }

        // 性别图标
        if ("male" == item.gender) {
            holder.genderIcon.setImageResource(R.drawable.male_blue)
        } else {
            // Any gender other than exactly "male", such as null or "Male", shows the female icon.
            holder.genderIcon.setImageResource(R.drawable.femeal)
        }

        // Each bind passes new lambdas that capture this position's item, so a recycled holder
        // reports the item it now shows. When the listener is null, these taps do nothing.
        holder.itemView.clickWithTrigger {
            listener?.onSerializableClick(item)
        }
        holder.messageIcon.clickWithTrigger {
            listener?.onItemClick(item)
        }
        holder.videoCallIcon.clickWithTrigger {
            listener?.onVideoCallClick(item)
        }
    }
}
