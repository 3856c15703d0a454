/*
 * Supplies a RecyclerView with a practically endless strip of head images chosen by the type
 * passed in. getItemCount reports Int.MAX_VALUE, and onBindViewHolder folds each position onto ten
 * slots. It resolves each slot's drawable name once into resIdCache and then asks BitmapCache to
 * decode that drawable at the measured icon size. The first bind measures the icon after layout
 * and stores itemWidth and itemHeight, which later binds reuse.
 */
package com.example.match.hunt

import android.content.Context
import android.graphics.Bitmap
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.config.AppContextProvider
import com.example.config.BitmapCache
import com.example.match.R

class HuntHeadAdapter(context: Context?, private var type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Maps a slot number, stored as a string, to its resolved drawable id, so getIdentifier runs
     * once per slot across the ten slots.
     */
    private val resIdCache = ArrayMap<String?, Int?>()
    /**
     * -1 means the size has not been measured yet; onBindViewHolder replaces both values with the
     * first measured icon size.
     */
    var itemWidth: Int = -1
    var itemHeight: Int = -1

    /**
     * Builds a drawable name from type and slot. Type 1 maps slots 0..9 to hunt1..hunt10, type 2
     * to hunt11..hunt20 and type 3 to hunt21..hunt30. Any other type appends 1 to the slot, so
     * slot 3 becomes hunt31. getIdentifier returns 0 when no drawable has that name.
     */
    private fun getDrawableResId(position: Int): Int {
        when (type) {
            1 -> {
                val index = position + 1
                val label = "1," + index
                return AppContextProvider.getContext().resources.getIdentifier(
                    "hunt" + index,
                    "drawable",
                    AppContextProvider.getContext().packageName
                )
            }

            2 -> {
                val index = position + 11
                val label = "2," + index
                return AppContextProvider.getContext().resources.getIdentifier(
                    "hunt" + index,
                    "drawable",
                    AppContextProvider.getContext().packageName
                )
            }

            3 -> {
                val index = position + 21
                val label = "3," + index
                return AppContextProvider.getContext().resources.getIdentifier(
                    "hunt" + index,
                    "drawable",
                    AppContextProvider.getContext().packageName
                )
            }

            else -> return AppContextProvider.getContext().resources.getIdentifier(
                "hunt" + position + "1",
                "drawable",
                AppContextProvider.getContext().packageName
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions wrap every ten, so position 1234 reuses slot 4 and its cached id.
        val actualPosition = position % 10

        val headHolder = holder as HeadViewHolder
        // 按位置缓存 drawable 资源 id
        var resId = resIdCache[actualPosition.toString()]
        // On a cache miss the id is resolved once and stored, so later binds of the same slot skip
        // the resource lookup.
        if (resId == null) {
            resId = getDrawableResId(actualPosition)
            resIdCache[actualPosition.toString()] = resId
        }
        // 使用第一个 item view 作为参考
        if (itemWidth == -1) {
            // The measurement waits for a posted runnable because the icon has no measured size
            // yet while it is being bound; until that runnable runs, itemWidth stays -1, so every
            // bind before then also takes this branch.
            headHolder.icon.post {
                itemWidth = headHolder.icon.getMeasuredWidth()
                itemHeight = headHolder.icon.getMeasuredHeight()
                // This first load sets the bitmap through an inline callback on the captured
                // holder instead of BitmapLoadCallback.
                BitmapCache.getInstance().loadResource(
                    resId,
                    itemWidth,
                    itemHeight,
                    object : BitmapCache.BitmapCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {
                            headHolder.icon.setImageBitmap(bitmap)
                        }
                    })
            }
        } else {
            // Later binds reuse the stored size, so every slot is decoded at the same dimensions.
            BitmapCache.getInstance().loadResource(
                resId,
                itemWidth,
                itemHeight,
                BitmapLoadCallback(holder)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_head, parent, false)
        return HeadViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE makes the strip practically endless, while the modulo in onBindViewHolder
        // limits it to ten images.
        return Int.MAX_VALUE
    }


    /**
     * Sets the loaded bitmap on the holder's icon, casting to HeadViewHolder, the only holder type
     * onCreateViewHolder creates.
     */
    class BitmapLoadCallback(private val holder: RecyclerView.ViewHolder) :
        BitmapCache.BitmapCallback {
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            (holder as HeadViewHolder).icon.setImageBitmap(bitmap)
        }
    }


    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
    }
}
