/*
 * Bound by CoinAdapter to type 3 rows with the zan icon. A click first forwards the bound item to
 * OnAddCallback, then puts the element, the item title, action ADD and page_url into the
 * JSONObject and passes it to trackClick. Errors while building or sending the event are caught
 * and printed.
 */
package com.example.config.coin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import org.json.JSONObject

internal class ZanClickListener(
    private val jsonObject: JSONObject,
    private val adapter: CoinAdapter,
    private val position: Int,
    holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.callback?.onAddClick(adapter.list[position])
        try {
            jsonObject.put(PropertyKeys.clickElement, "BUTTON")
            jsonObject.put(PropertyKeys.clickName, adapter.list[position].title)
            jsonObject.put(PropertyKeys.clickAction, "ADD")
            jsonObject.put("page_url", adapter.pageUrl)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
