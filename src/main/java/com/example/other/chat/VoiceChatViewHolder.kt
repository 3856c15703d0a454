package com.example.other.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A voice row of the live room chat. */
class VoiceChatViewHolder(view: View) : RecyclerView.ViewHolder(view)
