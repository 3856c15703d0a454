/*
 * Loads a paged list of girls from the remote source for one of two list types and passes the
 * results to a GirlView. The loading flag lets only one request run at a time, and an empty page
 * sets finished, which ends paging. The "ILIKE" type calls getILikeGirls; "HOT" calls getHotGirls
 * with the current area, and it also changes a fullscreen ad setting and posts an area-tips bus
 * event. refresh cancels any pending request and starts again from index zero.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.CommonConfig
import com.example.config.model.GirlList
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GirlPresenterImpl(val view: GirlView, private val type: String) : GirlPresenter {

    /**
     * This is an offset, not a page number: it grows by the number of items received, so pages of
     * 10 and then 7 items leave it at 17.
     */
    var pageIndex = 0
    /**
     * Set while a request is in flight; loadMore returns early while it is true, so repeated calls
     * cannot start overlapping requests.
     */
    var loading = false
    /**
     * Set once a page returns no items; after that, loadMore only hides the indicator until
     * refresh clears the flag.
     */
    var finished = false
    /**
     * Kept so refresh can cancel a pending request, which stops that request's late result from
     * reaching the restarted list.
     */
    private var requestDisposable: Disposable? = null

    override val page: Int
        get() = pageIndex

    /**
     * Sent only with the hot-list request; a change applies to the next request and does not reset
     * paging by itself.
     */
    override var area = "All"

    override fun loadMore() {
        if (finished) {
            view.hideLoading()
            return
        }

        if (loading) {
            return
        }
        loading = true
        view.showLoading()
        when (type) {
            "ILIKE" -> {
                RemoteDataSource
                    .getILikeGirls(pageIndex, 10, object : Observer<GirlList> {
                        override fun onSubscribe(d: Disposable) {
                            requestDisposable = d

                        }

                        // Page zero replaces the list or shows the empty state, and later pages
                        // append. A null itemList clears loading but leaves pageIndex and finished
                        // unchanged, so the next call asks for the same offset.
                        override fun onNext(t: GirlList) {
                            loading = false
                            val girls = t.itemList
                            if (girls != null) {
                                val length = girls.size
                                if (pageIndex == 0) {
                                    if (girls.isNotEmpty()) view.showGirls(girls) else view.showEmpty()
                                } else {
                                    if (girls.isNotEmpty()) view.appendGirls(girls)
                                }

                                if (length > 0) {
                                    pageIndex += length
                                } else {
                                    finished = true
                                }
                            }
                            view.hideLoading()
                        }

                        // Any error shows the empty state, even when earlier pages are already
                        // listed, and keeps pageIndex so a retry requests the same offset.
                        override fun onError(e: Throwable) {
                            loading = false
                            view.showEmpty()
                            view.hideLoading()
                        }

                        override fun onComplete() {

                        }

                    })
            }
            "HOT" -> {
                RemoteDataSource
                    .getHotGirls(pageIndex, 10, area, object : Observer<GirlList> {
                        override fun onSubscribe(d: Disposable) {
                            requestDisposable = d

                        }

                        override fun onNext(t: GirlList) {
                            loading = false
                            val girls = t.itemList
                            if (girls != null) {
                                if (t.itemList!!.size > 0) {
                                    CommonConfig.getInstance().setFullscreenAdEnabled(false)
                                }
                                val length = girls.size
                                if (pageIndex == 0) {
                                    // Unlike the ILIKE branch, an empty first hot page does not
                                    // call showEmpty here.
                                    if (girls.isNotEmpty()) view.showGirls(girls)
                                } else {
                                    if (girls.isNotEmpty()) view.appendGirls(girls)
                                }

                                if (length > 0) {
                                    pageIndex += length
                                } else {
                                    // Posted on the shared RxBus whenever a hot page comes back
                                    // empty, including the first page, just before the list is
                                    // marked finished.
                                    RxBus.get().post("NOTIFY_SHOW_AREA_TIPS", "")
                                    finished = true
                                }
                            }
                            view.hideLoading()
                        }

                        override fun onError(e: Throwable) {
                            loading = false
                            view.showEmpty()
                            view.hideLoading()
                        }

                        override fun onComplete() {

                        }

                    })
            }
        }
    }

    /**
     * loading must be cleared before loadMore runs; otherwise the guard would return at once,
     * because the cancelled request never reset the flag.
     */
    override fun refresh() {
        requestDisposable?.dispose()
        requestDisposable = null
        loading = false
        pageIndex = 0
        finished = false
        this.loadMore()
    }

}
