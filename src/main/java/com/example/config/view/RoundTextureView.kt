package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The camera preview and video surface of a call; its callers round it with RoundOutlineProvider.
 */
class RoundTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs)
