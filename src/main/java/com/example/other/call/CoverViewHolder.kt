/*
 * Wraps an item whose root view must itself be an ImageView, because the cast fails otherwise.
 */
package com.example.other.call

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view as ImageView
}
