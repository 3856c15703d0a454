/*
 * A BannerViewPager with no added behavior, offering the (Context, AttributeSet) constructor used
 * by layout inflation.
 */
package lover.heart.date.sweet.sweetdate.view

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.view.BannerViewPager

class CustomViewPager @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : BannerViewPager(context, attrs)
