/*
 * Contract for a paged list: load the next batch, or restart from zero.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

interface RecommendPresenter {

    fun loadMore()

    val page: Int

    fun refresh()

}
