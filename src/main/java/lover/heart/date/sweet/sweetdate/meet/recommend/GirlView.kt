/*
 * Display callbacks that a GirlPresenter drives: showing or hiding the loading state, replacing or
 * appending the list of girls, and showing the empty state.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.base.BaseView
import com.example.config.model.Girl

interface GirlView : BaseView<GirlPresenter> {

    fun showLoading()
    fun showGirls(girls: MutableList<Girl>)
    fun hideLoading()
    fun appendGirls(girls: MutableList<Girl>)
    fun showEmpty()
}
