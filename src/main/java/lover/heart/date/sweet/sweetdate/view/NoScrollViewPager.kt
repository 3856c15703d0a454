/*
 * A ViewPager whose swipe paging can be switched off; swiping starts off, and setNoScroll(false)
 * turns it on. While swiping is off, the pager neither intercepts nor consumes touches, so its
 * children still receive them. setCurrentItem still changes pages from code.
 */
package lover.heart.date.sweet.sweetdate.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    private var noScroll = true

    /**
     * 带两个参数的构造方法
     *
     * @param context　上下文环境
     * @param attrs　属性
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 只带上下文的构造方法
     *
     * @param context　上下文环境
     */
    constructor(context: Context) : super(context)

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    /**
     * 禁止滑动时直接返回false
     */
    override fun onTouchEvent(arg0: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so it passes back up to the parent views.
        return if (noScroll) false else super.onTouchEvent(arg0)
    }

    /**
     * 拦截触摸事件
     * 禁止滑动时直接返回false
     */
    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(arg0)
    }

    /**
     * 跳转tab
     * @param position
     */
    override fun setCurrentItem(position: Int) {
        super.setCurrentItem(position)
    }

    /**
     * These overrides only delegate, so page changes made through them are not blocked by
     * noScroll.
     */
    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        super.setCurrentItem(position, smoothScroll)
    }
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }
}
