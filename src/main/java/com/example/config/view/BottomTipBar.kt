package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The bar at the foot of the message list that invites the user to a video match; its content
 * comes from the layout, a tap on it is handled by the list.
 */
class BottomTipBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
