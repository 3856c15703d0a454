package lover.heart.date.sweet.sweetdate.meet.recommend

/**
 * Contract the recommend view uses to drive paging and filtering.
 */
interface GirlPresenter {

    fun refresh()

    fun loadMore()
    /**
     * Current page index for the paged list.
     */
    fun pageNumber(): Int

    fun onSearch(filter: String)
}
