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
    val page: Int

    /** The area the list is filtered by. */
    var area: String
}
