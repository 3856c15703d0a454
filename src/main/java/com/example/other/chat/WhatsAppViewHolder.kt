/*
 * Caches the views of a row that shows a WhatsApp contact: the avatar, name, account text, a save
 * button and a locked tip. Only lockedTip is declared nullable, so it is the one field binding
 * code must null-check.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class WhatsAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val content: ConstraintLayout = view.findViewById(R.id.content)
    val whatsappIcon: ImageView = view.findViewById(R.id.whatsapp_icon)
    val whatsappName: AppCompatTextView = view.findViewById(R.id.whatsapp_name)
    val whatsappAccount: AppCompatTextView = view.findViewById(R.id.whatapp_account)
    val save: TextView = view.findViewById(R.id.save)
    private val line: View = view.findViewById(R.id.line)
    private val whatsappAppIcon: ImageView = view.findViewById(R.id.whatsapp_app_icon)
    val lockedTip: AppCompatTextView? = view.findViewById(R.id.locked_tip)
    val icon: ImageView = view.findViewById(R.id.icon)
}
