/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so the coin list never scrolls
 * itself; everything else is inherited.
 */
package com.example.coin.ui.add

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class PopCoinFragmentNewLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    pcfn: PopCoinFragmentNew
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
