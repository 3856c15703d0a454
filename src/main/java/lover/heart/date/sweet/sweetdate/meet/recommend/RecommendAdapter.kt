/*
 * Feeds a RecyclerView grid of profile cards from an in-memory list of Girl objects, with a second
 * holder type that lays out a native ad taken from CommonConfig. A caller fills the list through
 * replaceGirls or appendGirls, and each of them redraws the whole list. replaceGirls also tells
 * the listener when the new list is empty. onCreateViewHolder records the screen width, and
 * onBindViewHolder uses it to size the cards and the ad media, so sizing depends on a holder
 * having been created first. Clicks on a card or on its message icon go back through
 * OnGirlActionListener with the Girl and the card view.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.example.config.GlideRequestHelper
import com.example.config.LocaleUtils
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.social.livechat.videocall.text.R

import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.utils.SystemUtil

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The listener receives card clicks, message clicks and the empty-list signal, and it is non-null
 * by type.
 */
class RecommendAdapter(val listener: OnGirlActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that onBindViewHolder reads by position; it is public, so changes made from
     * outside need a notify call before the grid shows them.
     */
    val girls = java.util.ArrayList<Girl>()
    /**
     * Margin taken from the screen width before sizing the ad media; converted from 0 dp it is 0
     * px, so the media uses the full width.
     */
    private val marginPx = AutoSizeUtils.dp2px(App.getInstance(), 0f)
    /**
     * Set in onCreateViewHolder from the parent's context and read during binding; it stays 0
     * until the first holder is created.
     */
    private var screenWidth: Int = 0

    fun appendGirls(newData: MutableList<Girl>) {
        girls.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Keeps the same ArrayList and swaps its contents. An empty input clears the grid and then
     * calls onListEmpty, a call appendGirls never makes.
     */
    fun replaceGirls(newGirls: MutableList<Girl>) {
        girls.clear()
        girls.addAll(newGirls)
        notifyDataSetChanged()
        if (girls.size == 0) {
            listener?.let {
                listener.onListEmpty()
            }
        }
    }

    interface OnGirlActionListener {
        fun onMessageClick(girl: Girl, root: View)
        fun onCardClick(girl: Girl, root: View, position: Int)
        fun onListEmpty()
    }

    /**
     * Both branches return girls.size, so an empty list gives 0.
     */
    override fun getItemCount(): Int {
        return if (girls.isEmpty()) 0 else girls.size
    }

    /**
     * Ad holders get the shared native ad laid out and registered, while card holders get the Girl
     * at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindMessage = "onBindViewHolder: $holder"
        if (holder is NativeAdViewHolder) {
            // The ad is bound only when both the ad switch and its adsManager exist; otherwise
            // this holder is left as it is.
            val fbAdSwitch = CommonConfig.getInstance().fbAdSwitch
            if (fbAdSwitch != null) {
                if (fbAdSwitch.adsManager != null) {
                    val ad = CommonConfig.getInstance().fbNativeAd
                    ad?.let {
                        // One ad object is shared across binds and registerViewForInteraction runs
                        // again below, so the ad is first detached from the views it was
                        // registered with before.
                        ad.unregisterView()
                        val ca = holder.itemView
                        val inflater = LayoutInflater.from(ca.context)

                        // Inflated with attachToRoot false so the container's layout params apply,
                        // then added to the container on the next line.
                        val adView = inflater.inflate(
                            R.layout.fb_ad,
                            holder.nativeAdContainer,
                            false
                        )

                        holder.nativeAdContainer.addView(adView)

                        val layoutParams = holder.nativeAdContainer.layoutParams

                        val adChoicesContainer1 =
                            adView.findViewById<LinearLayout>(R.id.ad_choices_container)
                        adChoicesContainer1.removeAllViews()
                        // The ad-choices control is rebuilt on each bind and placed first in its
                        // cleared container.
                        val adChoicesView =
                            AdOptionsView(holder.itemView.context, ad, holder.nativeAdContainer)
                        adChoicesContainer1.addView(adChoicesView, 0)

                        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                        val nativeAdSocialContext =
                            adView.findViewById<TextView>(R.id.native_ad_social_context)
                        val nativeAdCallToAction =
                            adView.findViewById<Button>(R.id.native_ad_call_to_action)

                        val nativeAdMedia2 =
                            adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)

                        // Setting the Text.
                        nativeAdTitle.text = ad.advertiserName
                        nativeAdBody.text = ad.adBodyText
                        nativeAdSocialContext.text =

                            ad.adSocialContext

                        nativeAdCallToAction.visibility =
                            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                        nativeAdCallToAction.text = ad.adCallToAction

                        // Media height keeps a 1.91:1 ratio to the available width: with
                        // screenWidth 1080 and marginPx 0, resultPx is 1080 and the height is 565
                        // after truncation.
                        val resultPx = screenWidth - marginPx
                        nativeAdMedia2.layoutParams.height = (resultPx / 1.91f).toInt()

                        // Views that respond to ad clicks, chosen by the configured letters
                        val clickableViews: MutableList<View> = ArrayList()

                        // The characters of the configured string are read in order, and each one
                        // adds views. 'a' adds all five views and ends the loop, so later
                        // characters are ignored. For "ti" the title, body and icon become
                        // clickable, and a repeated letter adds the same view again.
                        var allEnabled = false
                        for (ch in CommonConfig.getInstance().chatPreviousRoom) {
                            when (ch) {
                                't' -> {
                                    clickableViews.add(nativeAdTitle)
                                    clickableViews.add(nativeAdBody)
                                }
                                'a' -> {
                                    clickableViews.add(nativeAdCallToAction)
                                    clickableViews.add(nativeAdTitle)
                                    clickableViews.add(nativeAdIcon)
                                    clickableViews.add(nativeAdBody)
                                    clickableViews.add(nativeAdMedia2)
                                    allEnabled = true
                                }
                                'b' -> clickableViews.add(nativeAdCallToAction)
                                'i' -> clickableViews.add(nativeAdIcon)
                            }
                            if (allEnabled) break
                        }

                        // The container, media view, icon and chosen clickable views are handed to
                        // the ad SDK, which then reacts to taps on the listed views.
                        ad.registerViewForInteraction(
                            holder.nativeAdContainer,
                            nativeAdMedia2,
                            nativeAdIcon,
                            clickableViews
                        )
                    }
                    return
                }
            }
        } else {
            // Skips binding while the list is empty. The cast below assumes that any holder that
            // is not an ad holder is a GirlViewHolder, which onCreateViewHolder guarantees.
            if (girls.isNotEmpty()) {
                val girl = girls[position]
                val h = holder as GirlViewHolder
                // Cards take half the width left after a 16 dp gap, and the height adds 70 dp to
                // that. On a 1080 px screen where 16 dp is 48 px and 70 dp is 210 px, the width is
                // 516 px and the height is 726 px.
                h.cardLayout.layoutParams.width =
                    (screenWidth - AutoSizeUtils.dp2px(h.cardLayout.context, 16f)) / 2
                val layout1 =
                    h.cardLayout.layoutParams
                layout1.height =
                    (screenWidth - AutoSizeUtils.dp2px(h.cardLayout.context, 16f)) / 2 + AutoSizeUtils.dp2px(
                        h.cardLayout.context,
                        70f
                    )
                // The girl and position are captured at bind time, so a click reports the item as
                // it was when this holder was last bound.
                h.toMessage.clickWithTrigger { listener?.onMessageClick(girl, h.cardLayout) }

                // When the filter setting is on it overrides showFree, and every card shows the
                // regular call icon.
                if (CommonConfig.getInstance().isChatFilterEnabled()) {
                    h.toMessage.setImageResource(R.drawable.likeme_video_call)
                } else {
                    if (girl.showFree) {
                        h.toMessage.setImageResource(R.drawable.free_video_call)
                    } else {
                        h.toMessage.setImageResource(R.drawable.likeme_video_call)
                    }
                }

                h.cardLayout.clickWithTrigger { listener?.onCardClick(girl, h.cardLayout, position) }

                val options = RequestOptions()
                options.placeholder(R.drawable.show_blur)
                    .centerCrop()
                val transitionOptions = DrawableTransitionOptions.withCrossFade()
                // Loads the first avatar URL, passing authorId (or udid when authorId is null) and
                // the full avatar list; the placeholder shows until the image arrives, and then
                // the image cross-fades in.
                AvatarCacheManager.getInstance().loadAvatar(
                    girl.avatarList?.get(0)?.url,
                    (girl.authorId ?: girl.udid),
                    girl.avatarList,
                    h.girlImg,
                    options,
                    transitionOptions
                )

                h.girlName.text = girl.nickname
                h.girlDes.text = girl.description
                h.likeNum.text = girl.followCount.toString()
                h.girlAge.text = girl.age.toString()

                // The price text comes from config and is the same for every card, followed by a
                // tab.
                h.girlCoinPeerMinute.text =
                    "${CommonConfig.getInstance().coinsPerVideoCall2}\t"


                // Flag and country name come from the locale plus udid when authorId is null or
                // blank, and from the locale plus authorId otherwise.
                if (girl.authorId.isNullOrBlank()) {
                    GlideRequestHelper.withContext(App.getInstance())
                        .load(
                            LocaleUtils.getFlagRes(
                                girl.locale,
                                girl.udid
                            )
                        )
                        .into(h.flag)
                    h.girlCountry.text =
                        LocaleUtils.getCountryName(girl.locale, girl.udid)
                } else {
                    GlideRequestHelper.withContext(App.getInstance())
                        .load(LocaleUtils.getFlagRes(girl.locale, girl.authorId))
                        .into(h.flag)
                    h.girlCountry.text =
                        LocaleUtils.getCountryName(girl.locale, girl.authorId)
                }


                // Holders are recycled, so every branch resets the status row. An animation
                // started earlier is stopped before a static icon is set, and any status other
                // than Living or Online hides the row.
                if (girl.girlOnlineStatus == "Living") {
                    // The animation starts only if the play_gif resource yields an
                    // AnimationDrawable.
                    h.remPlayImg.setImageResource(R.drawable.play_gif)
                    val drawable = h.remPlayImg.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.start()
                    }
                    h.remPlayLl.visibility = View.VISIBLE
                    h.remPlayTxt.text = girl.girlOnlineStatus

                } else if (girl.girlOnlineStatus == "Online") {
                    val drawable =
                        h.remPlayImg.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                    h.remPlayImg.setImageResource(R.drawable.online)
                    h.remPlayLl.visibility = View.VISIBLE
                    h.remPlayTxt.text = girl.girlOnlineStatus
                } else {
                    val drawable =
                        h.remPlayImg.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                    h.remPlayLl.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Re-reads the screen width for every new holder; viewType 0 builds an ad holder and any other
     * value builds a card holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        screenWidth =
            SystemUtil.getScreenWidth(
                parent.context
            )
        return if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_ad, parent, false)
            NativeAdViewHolder(view) as RecyclerView.ViewHolder
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.recommend_rv_item, parent, false)
            GirlViewHolder(view)
        }
    }

    /**
     * Every position reports type 1, so onCreateViewHolder builds only card holders.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Looks up each child view once at creation, so every bind reuses the same references.
     */
    class GirlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardLayout = itemView.findViewById<CardView>(R.id.card_layout)
        val girlImg = itemView.findViewById<ImageView>(R.id.girl_img)
        val girlName = itemView.findViewById<TextView>(R.id.girl_name)
        val girlDes = itemView.findViewById<TextView>(R.id.girl_des)
        val likeNum = itemView.findViewById<TextView>(R.id.like_num)
        val girlAge = itemView.findViewById<TextView>(R.id.girl_age)
        val flag = itemView.findViewById<ImageView>(R.id.flag)
        val toMessage = itemView.findViewById<ImageView>(R.id.to_message)
        val girlCountry = itemView.findViewById<TextView>(R.id.girl_country)
        val girlCoinPeerMinute =
            itemView.findViewById<TextView>(R.id.girl_coin_peer_minute)

        val remPlayLl = itemView.findViewById<LinearLayout>(R.id.rem_play_ll)
        val remPlayImg = itemView.findViewById<AppCompatImageView>(R.id.rem_play_img)
        val remPlayTxt = itemView.findViewById<AppCompatTextView>(R.id.rem_play_txt)
    }

    /**
     * Holds the NativeAdLayout that the ad view is added to and that is registered with the ad.
     */
    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nativeAdContainer =
            itemView.findViewById<NativeAdLayout>(R.id.native_ad_container)
    }
}
