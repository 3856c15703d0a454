package widget.area.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.BusAction
import com.example.config.area.AreaAdapter
import com.example.config.clickWithTrigger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hwangjr.rxbus.RxBus
import com.social.livechat.videocall.text.R

/**
 * The area picker of the Meet tab: a bottom sheet listing the server's areas. A pick is posted as
 * AREA_CHOOSE_ITEM (the tab shows it, the hot list reloads for it) and closes the sheet.
 */
class AreaBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * The adapter lives with the fragment, not its view, so setAreas can fill it whether it runs
     * before or after the view exists.
     */
    private val adapter = AreaAdapter(R.layout.item_area_list_layout, null)

    /** The areas arrive after the sheet shows, from getAreaList. */
    fun setAreas(areas: List<String>) {
        adapter.setAreaList(areas)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_area_bottom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.area_close).clickWithTrigger { dismiss() }
        view.findViewById<RecyclerView>(R.id.area_recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // The selection is set before posting so the list marks the picked row. The sheet closes
        // only after the value at that position has been read.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            // This reads adapter.data at the tapped position, so the list must still hold the
            // areas that were shown when the row was tapped.
            RxBus.get().post(BusAction.AREA_CHOOSE_ITEM, adapter.data[position])
            dismiss()
        }
    }

    companion object {
        fun newInstance() = AreaBottomDialogFragment()
    }
}
