package com.example.config.coin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.log.umeng.log.LogKeyNames
import com.example.config.log.umeng.log.SensorLogHandler
import org.json.JSONObject

internal class CoinsClickListener(
    private val jsonObject: JSONObject,
    private val adapter: CoinAdapter,
    private val position: Int,
    holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.callback?.onAddClick(adapter.list[position])
        try {
            jsonObject.put(LogKeyNames.clickElement, "BUTTON")
            jsonObject.put(LogKeyNames.clickName, adapter.list[position].title)
            jsonObject.put(LogKeyNames.clickAction, "ADD")
            jsonObject.put("page_url", adapter.pageUrl)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
