/*
 * Loads paged live rooms for a RecommendView through the API's livingList call, passing a size
 * argument of 10. The request runs on the io scheduler and delivers its result on the main thread.
 * There it updates the view and advances pageIndex by the number of rooms received. The loading
 * flag keeps calls from overlapping, and refresh disposes of the pending subscription before
 * starting again from zero.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.model.liveroom.LiveRecommend
import com.example.config.RemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RecommendPresenterImpl(val view: RecommendView) : RecommendPresenter {

    var pageIndex = 0
    var loading = false
    private var finished = false
    private var request: Disposable? = null

    override val page: Int
        get() = pageIndex

    override fun loadMore() {
        if(finished){
            view.hideLoading()
            return
        }
        if (loading) {
            return
        }
        loading = true
        view.showLoading()
        request = RemoteDataSource
            .getApi()
            .livingList(pageIndex, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { girlList: LiveRecommend ->
                loading = false
                val girls = girlList.itemList
                if(girls!=null){
                    val length = girls.size
                    // An empty first page clears stale items before showing the empty state; an
                    // empty later page leaves the list unchanged.
                    if(pageIndex==0){
                        if(girls.isNotEmpty()){
                            view.showItems(girls)
                        }else{
                            view.clearItems()
                            view.showEmpty()
                        }
                    }else{
                        if(girls.isNotEmpty()){
                            view.appendItems(girls)
                        }
                    }
                    if (length > 0) {
                        pageIndex += length
                    }
                }
                view.hideLoading()
            }, Consumer {
                loading = false
                view.showEmpty()
                view.hideLoading()
            })
    }

    override fun refresh() {
        request?.dispose()
        loading = false
        pageIndex = 0
        finished = false
        this.loadMore()
    }

}
