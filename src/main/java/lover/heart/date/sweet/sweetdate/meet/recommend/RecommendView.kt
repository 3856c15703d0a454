/*
 * Callbacks a paged live-room screen receives: the loading indicator, the empty state, and
 * replacing, appending or clearing items.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.base.BaseView
import com.example.config.model.liveroom.LiveRecommendItem

interface RecommendView : BaseView<RecommendPresenter> {
    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showItems(girls: List<LiveRecommendItem>)

    fun appendItems(girls: List<LiveRecommendItem>)

    fun clearItems()
}
