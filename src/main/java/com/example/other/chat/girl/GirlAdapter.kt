/*
 * Shows a list of Girl entries in a RecyclerView and forwards clicks to an optional listener. The
 * adapter keeps its own copy of the list. replaceData swaps the whole list and reports an empty
 * result through onNoData. Each bind loads a round avatar, fills in the name, price and age, and
 * sets up three click targets. The nickname is blurred unless VIP is active or blurEnabled is
 * true.
 */
package com.example.other.chat.girl

import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.other.R

import kotlin.random.Random

class GirlAdapter(
    private val blurEnabled: Boolean,
    private val listener: OnGirlClickListener?
) : RecyclerView.Adapter<GirlAdapter.GirlViewHolder>() {

    /**
     * Owned copy of the data, so later changes to the caller's list do not reach the adapter until
     * replaceData is called again.
     */
    private val girls = ArrayList<Girl>()

    /**
     * Replaces all rows at once with a full refresh. The list is copied into the adapter's own
     * storage.
     */
    fun replaceData(girls: List<Girl>) {
        this.girls.clear()
        this.girls.addAll(girls)
        notifyDataSetChanged()
        // Checked after notifyDataSetChanged, so the list has already been cleared on screen when
        // the listener hears about the empty state.
        if (this.girls.size == 0) {
            AppLogger.log("ilke replace no data")
            listener?.onNoData()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GirlViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_lkme, parent, false)
        return GirlViewHolder(view)
    }

    override fun onBindViewHolder(holder: GirlViewHolder, position: Int) {
        if(girls.isNotEmpty()){
            // runCatching turns an out-of-range position into null. In that case the holder is
            // left unbound and nothing is thrown.
            val g = runCatching { girls[position] }.getOrNull()
            g?.let { girl ->
                AvatarCacheManager.getInstance().loadAvatar(girl.avatarList?.get(0)?.url, girl.authorId,
                    girl.avatarList,
                    holder.icon,
                    RequestOptions()
                        .placeholder(R.drawable.girl_blur_round)
                        .error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ,DrawableTransitionOptions.withCrossFade()
                )
                holder.name.text = girl.nickname

                // Blur is removed when VIP is active or blurEnabled is true; otherwise the name is
                // blurred. Both branches set the software layer because BlurMaskFilter is not
                // drawn under hardware acceleration. Both also set maskFilter, because a recycled
                // holder would otherwise keep the previous row's filter.
                if(CommonConfig.getInstance().isVipActive || blurEnabled) {
                    holder.name.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    holder.name.paint.maskFilter = null // 去掉模糊
                } else {
                    holder.name.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    // AppCompatTextView 使用 MaskFilter
                    holder.name.paint.maskFilter = BlurMaskFilter(
                        holder.name.textSize / 5,  // 模糊强度
                        BlurMaskFilter.Blur.NORMAL // 模糊类型
                    )
                }
                // The price comes from global config at bind time, so every row shows the same
                // value.
                holder.msg.text = "Video chat: ${CommonConfig.getInstance().coinsPerVideoCall2}/min"
                // The status icon is always hidden for these rows.
                holder.status.visibility = View.GONE
                // Listeners are attached again on every bind so that they capture the current girl
                // and not the one from a recycled row.
                holder.itemView.clickWithTrigger { listener?.onItemClick(girl) }
                holder.msgIcon.clickWithTrigger { listener?.onStatusClick(girl) }
                holder.videoCallIcon.clickWithTrigger { listener?.onVideoCallClick(girl) }
                // An age of 0 shows a random value from 20 to 32, since nextInt's upper bound is
                // exclusive. A new value is drawn on each rebind, so the number can change while
                // scrolling.
                if(girl.age == 0) {
                    holder.age.text = Random.nextInt(20, 33).toString()
                } else {
                    holder.age.text = girl.age.toString()
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return girls.size
    }

    interface OnGirlClickListener {
        fun onNoData()
        fun onItemClick(girl: Girl)
        fun onStatusClick(girl: Girl)
        fun onVideoCallClick(girl: Girl)
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    inner class GirlViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val icon: ImageView = rootView.findViewById(R.id.icon)
        val msgIcon: ImageView = rootView.findViewById(R.id.msg_icon)
        val videoCallIcon: ImageView = rootView.findViewById(R.id.video_call_icon)
        val status: ImageView = rootView.findViewById(R.id.status)
        val name: AppCompatTextView = rootView.findViewById(R.id.name)
        val msg: AppCompatTextView = rootView.findViewById(R.id.msg)
        val age: AppCompatTextView = rootView.findViewById(R.id.age)
        val time: AppCompatTextView = rootView.findViewById(R.id.time)
    }
}
