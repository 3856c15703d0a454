/*
 * RecyclerView adapter that shows a fixed list of Girl entries, one pop_item_girl_info row each,
 * with name, age, locale, a round avatar and a background image. onCreateViewHolder inflates the
 * row, and the view holder looks up the row's views once. onBindViewHolder fills those views for a
 * position and forwards clicks on the row to the ItemClickListener passed in. Both images are
 * loaded through AvatarCacheManager from the URL of the first avatar.
 */
package com.example.other.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.other.R

  class GirlListAdapter(
        private val girls: List<Girl>,
         val itemClickListener: ItemClickListener
    ) : RecyclerView.Adapter<GirlListAdapter.GirlViewHolder>() {

        /**
         * Holds the row's views, found once when the holder is created so that binding does not
         * search the layout again.
         */
        inner class GirlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.girl_name)
            val iconView: ImageView = itemView.findViewById(R.id.girl_icon)
            val locationView: TextView = itemView.findViewById(R.id.girl_location)
            val ageView = itemView.findViewById<TextView>(R.id.girl_age)
            val backgroundView: ImageView = itemView.findViewById(R.id.girl_background)
            private val callButton: ImageView = itemView.findViewById(R.id.call_btn)

        }

        /**
         * Implemented by the caller to receive the row position and its Girl.
         */
        interface ItemClickListener {
            //every item click
            fun onItemClick(position: Int, girl:Girl)

        }
        override fun onBindViewHolder(holder: GirlViewHolder, position: Int) {
            // Indexing throws if the position is outside the list, so getItemCount must stay equal
            // to girls.size.
            val girl = girls[position]
            holder.nameView.text = girl.nickname
            // The age is shown with a fixed symbol character in front of it.
            holder.ageView.text = "\u2640" + girl.age
            holder.locationView.text = girl.locale

            // Round avatar: the URL is the first avatar's url, or null when avatarList is null or
            // empty. The authorId and the whole list also go to the cache manager. The image is
            // circle-cropped, fully cached on disk, and shows girl_blur_round until it loads.
            AvatarCacheManager.getInstance().loadAvatar(
                if (!girl.avatarList.isNullOrEmpty()) girl.avatarList!![0]?.url else null,
                girl!!.authorId,
                girl!!.avatarList,
                holder.iconView,
                RequestOptions().transform(
                        CircleCrop()
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )

            // Background image: the same URL choice with the condition written the other way
            // round, no crop, and guide_3_1 as the placeholder.
            AvatarCacheManager.getInstance().loadAvatar(
                if (girl.avatarList.isNullOrEmpty()) null else girl.avatarList!![0]?.url,
                girl!!.authorId,
                girl!!.avatarList,
                holder.backgroundView,
                RequestOptions().diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).placeholder(R.drawable.guide_3_1),
                DrawableTransitionOptions.withCrossFade()
            )
           // Clicks go through clickWithTrigger and pass the position and Girl bound here to the
           // listener.
           holder.itemView.clickWithTrigger{
               itemClickListener.onItemClick(position,girl)
           }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GirlViewHolder {
            // attachToRoot is false, so the RecyclerView attaches the row itself while the parent
            // still supplies the layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pop_item_girl_info, parent, false)
            return GirlViewHolder(view)
        }

        override fun getItemCount(): Int {
            return girls.size
        }
    }
