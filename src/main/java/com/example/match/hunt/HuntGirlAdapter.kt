/*
 * Binds a list of Girl records into item_hunt_girl cards for a RecyclerView. onCreateViewHolder
 * inflates the layout, and GirlViewHolder looks up each child view once. onBindViewHolder then
 * resets the like and pass labels and sizes two layout areas. It also loads the first avatar into
 * both a full thumbnail and a circular icon through AvatarCacheManager, and fills in name,
 * description and age. A tap on the cover area or on the icon logs a click event and then passes
 * the Girl to the OnGirlClickListener given at construction.
 */
package com.example.match.hunt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.clickWithTrigger
import com.example.config.CommonConfig
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.view.AutoScrollRecyclerView
import com.example.match.R

import org.json.JSONObject

import kotlin.math.abs

/**
 * The adapter reads mList by position and keeps the caller's list as it was passed in, so any
 * change the caller makes to that list has to be followed by the matching RecyclerView notify call
 * on this adapter.
 */
class HuntGirlAdapter(private val mList: ArrayList<Girl>, listener: OnGirlClickListener) : RecyclerView.Adapter<HuntGirlAdapter.GirlViewHolder?>() {
    /**
     * The setter is private, so only the constructor sets the listener; the click handlers read it
     * when tapped, and a null value simply skips the callback.
     */
    var listener: OnGirlClickListener? = listener
        private set

    /**
     * Receives the Girl bound to the tapped card; the binding below only calls it from inside its
     * non-null check.
     */
    interface OnGirlClickListener {
        fun onGirlClick(girl: Girl?)
    }

    // ViewHolder 用于缓存视图
    inner class GirlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gradient: View = view.findViewById(R.id.gradient) as View
        private val heart: LottieAnimationView = view.findViewById(R.id.heart) as LottieAnimationView
        val thumb: ImageView = view.findViewById(R.id.thumb) as ImageView
        private val connect: ImageView = view.findViewById(R.id.connect) as ImageView
        val authorCoverClick: View = view.findViewById<View>(R.id.author_cover_click)
        val like: AppCompatTextView = view.findViewById(R.id.like) as AppCompatTextView
        val pass: AppCompatTextView = view.findViewById(R.id.pass) as AppCompatTextView
        val icon: ImageView = view.findViewById(R.id.icon) as ImageView
        val authorImg: AutoScrollRecyclerView = view.findViewById(R.id.author_img) as AutoScrollRecyclerView
        val author: AppCompatTextView = view.findViewById(R.id.author) as AppCompatTextView
        val age: AppCompatTextView = view.findViewById(R.id.age) as AppCompatTextView
        private val authorLayout: ConstraintLayout = view.findViewById(R.id.author_layout) as ConstraintLayout
        val authorPlayer: NoLoadWithDoubleUrlVideo = view.findViewById(R.id.author_player) as NoLoadWithDoubleUrlVideo
        private val authorPlayerCover: ImageView = view.findViewById(R.id.author_player_cover) as ImageView
        val authorStatus: AppCompatTextView = view.findViewById(R.id.author_status) as AppCompatTextView
        private val connecting: LottieAnimationView = view.findViewById(R.id.connecting) as LottieAnimationView
        private var likeBtn: ImageView = view.findViewById(R.id.like_btn) as ImageView
        private var whatsappInfo: FrameLayout = view.findViewById(R.id.whatsapp_info) as FrameLayout
        private var whatsappCoin: ImageView = view.findViewById(R.id.whatapp_need_coin) as ImageView
        private var whatsappAccountLayout: LinearLayout = view.findViewById(R.id.whatapp_account_layout) as LinearLayout
        private var whatsappAccount: TextView = view.findViewById(R.id.whatapp_account) as TextView
        var gapLine1: View = view.findViewById(R.id.gap_line1) as View
            private set
        val desc: AppCompatTextView = view.findViewById(R.id.desc) as AppCompatTextView

        fun hideActions(alpha: Float) {
            this.like.visibility = View.GONE
            this.pass.visibility = View.GONE
        }

        /**
         * Shows only the like label at the given alpha and hides pass, so the two labels are not
         * shown together.
         */
        fun showLike(alpha: Float) {
            this.pass.visibility = View.GONE
            this.like.visibility = View.VISIBLE
            this.like.alpha = alpha
        }

        /**
         * Takes the absolute value, so a negative input such as -0.6 still gives an opacity of
         * 0.6.
         */
        fun showPass(alpha: Float) {
            this.like.visibility = View.GONE
            this.pass.visibility = View.VISIBLE
            this.pass.alpha = abs(alpha)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GirlViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hunt_girl, parent, false)
        return GirlViewHolder(view)
    }

    override fun onBindViewHolder(holder: GirlViewHolder, position: Int) {
        // 获取当前项的Girl对象
        val girl: Girl? = mList[position]

        // 填充视图数据
        if (girl != null) {
            // Both labels go back to fully transparent on each bind, so a recycled holder does not
            // keep the opacity that showLike or showPass set for an earlier card.
            holder.like.setAlpha(0f)
            holder.pass.setAlpha(0f)
            // The spacer height is taken directly from CommonConfig's subscribeCount and is read
            // again on every bind.
            holder.gapLine1.getLayoutParams().height = CommonConfig.getInstance().subscribeCount
            val layoutParams = holder.gradient.getLayoutParams()
            // The gradient is a quarter of the screen height: on a display 2400 pixels tall it
            // becomes 600 pixels, and the division by 1 leaves the value unchanged.
            layoutParams.height = holder.itemView.getContext().getResources().getDisplayMetrics().heightPixels / 1 / 4
            // A single cross-fade option object is shared by both avatar loads below.
            val transitionOptions = DrawableTransitionOptions.withCrossFade()
            // The thumbnail and the round icon both request the first avatar URL, or null when
            // avatarList is null or empty, and also pass the author id and the full list; only the
            // icon is circle-cropped and gets a placeholder.
            AvatarCacheManager.getInstance()
                .loadAvatar(
                    girl.avatarList?.firstOrNull()?.url,
                    girl.authorId,
                    girl.avatarList,
                    holder.thumb,
                    RequestOptions(),
                    transitionOptions
                )
            AvatarCacheManager.getInstance()
                .loadAvatar(
                    girl.avatarList?.firstOrNull()?.url,
                    girl.authorId,
                    girl.avatarList,
                    holder.icon,
                    RequestOptions().transform(CircleCrop()).placeholder(R.drawable.girl_blur_round),
                    transitionOptions
                )
            holder.author.setText(girl.nickname)
            holder.desc.setText(girl.description)
            girl.age = girl.age
            holder.age.setText(girl.age.toString())
            val nameLabel = "name:" + girl.nickname

            // 隐藏作者状态
            holder.authorStatus.setVisibility(View.GONE)

            // 设置点击事件
            holder.authorCoverClick.clickWithTrigger {
                // The analytics event is built and sent inside try, so a failure there is only
                // printed and the listener call below still runs.
                try {
                    val properties = JSONObject()
                    properties.put(PropertyKeys.clickElement, "CARD")
                    properties.put(PropertyKeys.clickName, "video_player")
                    properties.put(PropertyKeys.clickAction, "REDIRECT")
                    properties.put("page_url", "video_call")
                    properties.put("author_id_str", girl.authorId)
                    SensorLogHandler.getInstance().trackClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener?.onGirlClick(girl)
            }
            holder.icon.clickWithTrigger {
                // The icon tap logs the AVATOR element and, unlike the cover tap, sets no click
                // name; it then reaches the same listener call.
                try {
                    val properties = JSONObject()
                    properties.put(PropertyKeys.clickElement, "AVATOR")
                    properties.put(PropertyKeys.clickAction, "REDIRECT")
                    properties.put("page_url", "video_call")
                    properties.put("author_id_str", girl.authorId)
                    SensorLogHandler.getInstance().trackClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener?.onGirlClick(girl)
            }
        }
    }

    /**
     * Counts every slot in the list, including any that the null check in onBindViewHolder would
     * leave unfilled.
     */
    override fun getItemCount(): Int {
        return mList.size
    }
}
