/*
 * Caches the video call row's message text, icon and phone icon layout when the holder is built.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatVideoCallViewHolder(view: View) : RecyclerView.ViewHolder(view) {
   val videoMsg = view.findViewById<AppCompatTextView>(R.id.video_msg)
   /**
    * This cast throws if the icon view is missing or is not an ImageView.
    */
   val icon = view.findViewById<View>(R.id.icon) as ImageView
   val phoneIconLayout = view.findViewById<ConstraintLayout>(R.id.phone_icon_layout)
}
