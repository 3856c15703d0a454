/*
 * Keeps the latest Girl list fetched from RemoteDataSource and passes each successful result to a
 * caller-supplied LoadCallback. One shared instance is created lazily on the first getInstance
 * call. Each loadGirls result replaces items with a fresh copy before the callback runs.
 * Subscription, error and completion events are ignored, so a failed request leaves items and the
 * callback untouched.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.RemoteDataSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class GirlRepository {

    var items: LinkedList<Girl> = LinkedList<Girl>()

    // 懒加载保持实例为单例
    companion object {

        private var instance: GirlRepository? = null

        fun getInstance(): GirlRepository {
            var result = instance
            if (result == null) {
                result = GirlRepository()
                instance = result
            }
            return result
        }
    }

    fun loadGirls(callback: LoadCallback) {
        RemoteDataSource.getGirlList(0, 3, "", object : Observer<GirlList> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(girlList: GirlList) {
                // A null item list skips both the replacement and the callback.
                girlList?.itemList?.let {
                    items = LinkedList<Girl>(it)
                    callback.onLoaded(girlList)
                }

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    // 加载回调
    interface LoadCallback {
        fun onLoaded(girlList: GirlList)
    }
}
