/*
 * Shows the area names from CommonConfig's girlAreaList as padded plain text rows and passes a
 * tapped area to the callback. The list is read once, when the adapter is built, so a later config
 * change needs a new adapter; a null list shows no rows.
 */
package com.brasabex.video.live.live

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.DimensionUtils

/** The areas a call may be matched in (the server's girl area list); a tap picks one. */
class LanguageAdapter(private val callback: LanguageCallback) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {

    interface LanguageCallback {
        fun onLanguageSelected(str: String)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val areas: List<String> = CommonConfig.getInstance().girlAreaList ?: emptyList()

    override fun getItemCount(): Int = areas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DimensionUtils.dpToPx(12f)
        text.setPadding(pad, pad, pad, pad)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = areas[position]
        // The bound position still names this row's area, since the list never changes after
        // construction.
        holder.text.setOnClickListener { callback.onLanguageSelected(areas[position]) }
    }
}
