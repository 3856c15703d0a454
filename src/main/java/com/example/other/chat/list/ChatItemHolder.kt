/*
 * Holds view references for one chat list row: avatar, status, name, last message and time. It
 * also holds a play area with its own layout, icon and text. Each view is looked up once when the
 * holder is created, so binding can set content without searching the view tree again.
 */
package com.example.other.chat.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.example.other.R

class ChatItemHolder(view: View) :RecyclerView.ViewHolder(view) {

    val icon: ImageView = view.findViewById(R.id.icon)
    val status: AppCompatTextView = view.findViewById(R.id.status)
    val name: AppCompatTextView = view.findViewById(R.id.name)
    val msg: AppCompatTextView  = view.findViewById(R.id.msg)
    val time: AppCompatTextView  = view.findViewById(R.id.time)
    var playLayout: LinearLayout = view.findViewById(R.id.chat_play_ll)
    var playIcon: AppCompatImageView = view.findViewById(R.id.chat_play_img)
    var playText: AppCompatTextView = view.findViewById(R.id.chat_play_txt)
}
