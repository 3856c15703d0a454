/*
 * Shows live-room recommendation cards in a RecyclerView that uses a single view type. setItems
 * replaces the list and calls the listener's onEmptyList when the result is empty; addItems
 * appends later pages. Both methods redraw the whole list. onCreateViewHolder records the screen
 * width, and onBindViewHolder uses it to size each card to about half that width. Binding fills in
 * the cover, the streamer details, the per-call coin price and a live or ended badge, and sends
 * card clicks to the listener.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.CommonConfig
import com.example.config.clickWithTrigger
import com.example.config.config.LiveState
import com.example.config.model.liveroom.LiveRecommendItem
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.utils.SystemUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class LiveRecommendAdapter(val listener: ItemActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; it is publicly mutable, so any direct
     * change needs a matching notify call.
     */
    val items = ArrayList<LiveRecommendItem>()

    /**
     * Stays zero until the first onCreateViewHolder runs; a holder always exists before it is
     * bound, so binding sees the measured value.
     */
    private var itemWidth: Int = 0
    private val paddingTop = AutoSizeUtils.dp2px(App.getInstance(), 0.0f)

    interface ItemActionListener {
        fun onItemClick(item: LiveRecommendItem, view: View, position: Int)
        fun onEmptyList()
    }

    /**
     * Does not check for empty input, so onEmptyList is never triggered from here.
     */
    fun addItems(newData: List<LiveRecommendItem>) {
        items.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * The empty check runs after notifyDataSetChanged, so the listener is called once the adapter
     * already knows the list is empty.
     */
    fun setItems(girls: List<LiveRecommendItem>) {
        items.clear()
        items.addAll(girls)
        notifyDataSetChanged()
        if (items.size == 0) {
            listener.onEmptyList()
        }
    }

    //获取数据长度
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val message = "onBindViewHolder: $holder"

        if (items.isNotEmpty()) {
            val item = items[position]
            // This cast holds because getItemViewType returns one constant and onCreateViewHolder
            // only builds LiveRecommendViewHolder.
            holder as LiveRecommendViewHolder
            // The width is (screen width - 16dp) / 2, and the height is that width plus 70dp. For
            // example, on a 1080px screen where 16dp is 48px and 70dp is 210px, each card is 516px
            // wide and 726px tall.
            holder.cardLayout.layoutParams.width =
                (itemWidth - AutoSizeUtils.dp2px(holder.cardLayout.context, 16F)) / 2
            holder.cardLayout.layoutParams.height =
                (itemWidth - AutoSizeUtils.dp2px(holder.cardLayout.context, 16F)) / 2 + AutoSizeUtils.dp2px(holder.cardLayout.context, 70F)
            // The listener receives the item, the card view and the position as it was at bind
            // time.
            holder.cardLayout.clickWithTrigger {
                listener.onItemClick(item, holder.cardLayout, position)
            }
            val options = RequestOptions()
            options.placeholder(R.drawable.show_blur).centerCrop()
            val crossFade = DrawableTransitionOptions.withCrossFade()
            // Loads the cover through the avatar cache with a blurred placeholder, center crop and
            // cross-fade, and passes the streamer's udid along with it.
            AvatarCacheManager.getInstance().loadAvatar(item.liveCover, item.streamerInfo?.udid, null, holder.girlImage, options, crossFade)
            holder.nameText.text = item.streamerInfo?.nickname
            // If streamerInfo is null, the string template writes the text "null" into the field
            // rather than clearing it.
            holder.likeNumText.text = "${item.streamerInfo?.hotNum}"
            holder.ageText.text = "${item.streamerInfo?.age}"
            // Every card shows the same price from the shared config; the trailing tab adds
            // spacing after the number.
            holder.coinText.text = CommonConfig.getInstance().coinsPerVideoCall2.toString() + "\t"
            // A null description clears the previous text of a recycled holder.
            holder.descText.text = item.livingDesc
            // 判断直播是否进行中
            if (item.liveStatus == LiveState.living) {
                // The start and stop calls only take effect when play_gif is an AnimationDrawable;
                // otherwise the as? cast yields null and nothing happens.
                holder.playImage.visibility = View.VISIBLE
                holder.playImage.setImageResource(R.drawable.play_gif)
                (holder.playImage.drawable as? AnimationDrawable)?.start()
                holder.playText.text = LiveState.living
            } else {
                // Holders are recycled, so a card reused for an ended stream must stop an
                // animation left running by its previous binding.
                holder.playImage.visibility = View.GONE
                (holder.playImage.drawable as? AnimationDrawable)?.stop()
                holder.playText.text = LiveState.liveEnd
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Read again each time a holder is created; card size comes from the full screen width,
        // not from the RecyclerView's own width.
        itemWidth = SystemUtil.getScreenWidth(parent.context)

        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_live_layout, parent, false)
        return LiveRecommendViewHolder(item)
    }

    //加载独立的ViewHolder
    class LiveRecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cardLayout: CardView = itemView.findViewById(R.id.card_layout)

        val girlImage: ImageView = itemView.findViewById(R.id.girl_img)

        val nameText: TextView = itemView.findViewById(R.id.girl_name)
        val descText: TextView = itemView.findViewById(R.id.girl_des)

        val likeNumText: TextView = itemView.findViewById(R.id.like_num)
        val ageText: TextView = itemView.findViewById(R.id.girl_age)

        val flagImage: ImageView = itemView.findViewById(R.id.flag)
        val countryText: TextView = itemView.findViewById(R.id.girl_country)

        val coinText: TextView = itemView.findViewById(R.id.girl_coin_peer_minute)

        val playLayout: LinearLayout = itemView.findViewById(R.id.rem_play_ll)
        val playImage: AppCompatImageView = itemView.findViewById(R.id.rem_play_img)
        val playText: AppCompatTextView = itemView.findViewById(R.id.rem_play_txt)

    }


    /**
     * Because the type is a single constant, every position shares one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

}
