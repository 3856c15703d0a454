package com.chad.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * attachToRoot 是否将inflate（）返回的View附加到根节点上(set viewGroup如果attachRoot为true)。
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // 以当前 ViewGroup 为 parent 加载布局，但不附加到其上
    return LayoutInflater.from(context).inflate(layoutResId,this,false)
}
