/*
 * Caches the views of a profile card row (icon, name, country, age, gender and description), each
 * found once by ID when the holder is built. After that, binding only has to set the content of
 * these views.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val profileIcon: ImageView = view.findViewById(R.id.profile_icon)
    val profileName: TextView = view.findViewById(R.id.profile_name)
    val profileIconNameLayout: LinearLayout = view.findViewById(R.id.profile_icon_name_layout)
    val profileCountry: TextView = view.findViewById(R.id.profile_country)
    val ageLayout: LinearLayout = view.findViewById(R.id.age_layout)
    val girlAge: TextView = view.findViewById(R.id.girl_age)
    val profileDesc: TextView = view.findViewById(R.id.profile_desc)
    val gender: ImageView = view.findViewById(R.id.gender)
}
