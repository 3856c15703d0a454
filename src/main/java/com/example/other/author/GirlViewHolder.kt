/*
 * Holds the views of one author grid cell: mask, thumbnail, lock icon and action icon. They are
 * looked up once per holder, so binding does not search the layout again.
 */
package com.example.other.author

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class GirlViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val maskView =  view.findViewById<View>(R.id.mask);
    private val constraintLayout = view.findViewById<ConstraintLayout>(R.id.layout)
    val thumbView = view.findViewById<ImageView>(R.id.thumb);
    val lockView = view.findViewById<ImageView>(R.id.lock);
    val actionView = view.findViewById<ImageView>(R.id.action);

}
