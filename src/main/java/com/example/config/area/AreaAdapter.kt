package com.example.config.area

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.social.livechat.videocall.text.R

/** The areas to pick from; the picked one shows selected. */
class AreaAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * -1 selects no row.
     */
    private var selectedPosition = -1

    /** A position outside the list (or null) selects nothing. */
    fun setSelectedPosition(position: Int?) {
        // Rows already bound keep their old selected state until they are bound again.
        selectedPosition = position ?: -1
    }

    fun setAreaList(areas: List<String>) {
        // The selected position is kept as it is, so after new data it may point at a different
        // area.
        setList(areas)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.area_tv, item)
        holder.getView<android.view.View>(R.id.area_tv).isSelected = holder.layoutPosition == selectedPosition
    }
}
