/*
 * Binds each RankItem into a row of a ranking list. It fills in a rank number, a gender icon, the
 * avatar, the profile text and the charm value. Female entries also get a video call button and an
 * online or live status badge, and the badge's frame animation is started or stopped to match.
 * Taps on the video call button go to the adapter's item-child click listeners with the row
 * position.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.AppContextProvider
import com.example.config.clickWithTrigger
import com.example.config.model.RankItem
import com.social.livechat.videocall.text.R

class RankListAdapter(layoutResId: Int, data: MutableList<RankItem>?) :
    BaseQuickAdapter<RankItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: RankItem) {
        when {
            // The displayed rank is the adapter position plus 4, so the first row shows rank 4.
            // Positions 0 to 5 get a leading zero: position 0 shows "04" and 5 shows "09".
            // Position 6 falls into this branch and shows "10".
            0 > holder.adapterPosition || 5 < holder.adapterPosition -> {
                holder.setText(com.social.livechat.videocall.text.R.id.rank_position, (holder.adapterPosition + 4).toString())
            }

            else -> {
                holder.setText(
                    com.social.livechat.videocall.text.R.id.rank_position,
                    "0" + (holder.adapterPosition + 4).toString()
                )
            }
        }

        // Any gender other than exactly "female", including null, gets the male icon.
        holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.sex)
            .setImageResource(if (item.gender == "female") R.drawable.profile_icon_female else R.drawable.profile_icon_male)

        // Loads with the application context and shows the same hunt4 drawable while loading and
        // on failure.
        Glide.with(AppContextProvider.getContext()).load(item.avatar)
            .placeholder(R.drawable.hunt4).error(R.drawable.hunt4).into(
                holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.header)
            )
        holder.setText(com.social.livechat.videocall.text.R.id.nick_name, item.nickname)
        holder.setText(com.social.livechat.videocall.text.R.id.location, item.country)
        holder.setText(com.social.livechat.videocall.text.R.id.age, item.age.toString())
        holder.setText(com.social.livechat.videocall.text.R.id.like_num, item.charmValue.toString())



        // Video call and status visibility are set in both branches because a recycled row may
        // still hold another item's state.
        if (item.gender == "female") {

            holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.video_call)
                .setVisibility(View.VISIBLE)
            item.girlOnlineStatus?.let {

                when (it) {
                    "Online" -> {
                        val disableAnimView =
                            holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.status_icon)
                        holder.getView<LinearLayout>(com.social.livechat.videocall.text.R.id.status_layout)
                            .setVisibility(View.VISIBLE)
                        holder.setText(
                            com.social.livechat.videocall.text.R.id.status,
                            item.girlOnlineStatus
                        )
                        (disableAnimView.drawable as? AnimationDrawable)?.stop() // 停止动画
                        holder.setImageResource(com.social.livechat.videocall.text.R.id.status_icon,
                            R.drawable.online)
                    }

                    "Living" -> {
                        holder.getView<LinearLayout>(com.social.livechat.videocall.text.R.id.status_layout)
                            .setVisibility(View.VISIBLE)
                        // The live drawable is set first so that the cast below checks this
                        // drawable; only an AnimationDrawable starts.
                        holder.setImageResource(com.social.livechat.videocall.text.R.id.status_icon,R.drawable.play_gif)
                        holder.setText(
                            com.social.livechat.videocall.text.R.id.status,
                            item.girlOnlineStatus
                        )
                        val animView =
                            holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.status_icon)

                        (animView.drawable as? AnimationDrawable)?.start() // 开始动画



                    }
                    else -> {
                        // Any other status hides the badge and halts a frame animation left
                        // running from a recycled row.
                        holder.getView<LinearLayout>(com.social.livechat.videocall.text.R.id.status_layout)
                            .setVisibility(View.GONE)
                        val animView =
                            holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.status_icon)
                        (animView.drawable as? AnimationDrawable)?.stop() // 停止动画

                    }
                }
            }


        } else {
            holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.video_call)
                .setVisibility(View.GONE)
            holder.getView<LinearLayout>(com.social.livechat.videocall.text.R.id.status_layout)
                .setVisibility(View.GONE)

        }

        holder.getView<ImageView>(com.social.livechat.videocall.text.R.id.video_call) ?.let {
            // Reads holder.adapterPosition at click time, so the position reported is current even
            // if rows shift after binding.
            it.clickWithTrigger {
                setOnItemChildClick(it, holder.adapterPosition)
            }
        }
    }
}
