/*
 * A LinearLayoutManager with vertical scrolling turned off; its protected constructor passes a
 * null context.
 */
package com.example.coin.ui.add

import androidx.recyclerview.widget.LinearLayoutManager

class PopCoinLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
