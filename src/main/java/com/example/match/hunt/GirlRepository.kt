/*
 * Fetches a list of girls from the remote source, appends it to an in-memory list and reports the
 * outcome through a three-method callback. One repository is reused through a companion instance
 * that is created on first request.
 */
package com.example.match.hunt

import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.RemoteDataSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GirlRepository {
    /**
     * Grows with every fetched batch. Nothing here clears it, so repeated fetches keep the earlier
     * items.
     */
    val girls: ArrayList<Girl> = ArrayList()

    companion object {
        private var instance: GirlRepository? = null

        fun getInstance(): GirlRepository {
            var repo = instance
            if (repo == null) {
                repo = GirlRepository()
                instance = repo
            }
            return repo
        }
    }

    fun fetchGirls(callback: GirlListCallback) {
        RemoteDataSource.getGirlList(0, 20, "", object : Observer<GirlList> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(girlList: GirlList) {
                // Runs before the null check. The caller therefore sees onComplete first, even
                // when no list arrives and onSuccess is skipped.
                callback.onComplete()
                if (girlList.itemList == null) {
                    return
                }
                girls.addAll(ArrayList(girlList.itemList))
                callback.onSuccess(girlList.itemList)

            }

            override fun onError(e: Throwable) {
                callback.onError()
            }

            override fun onComplete() {}
        })
    }


    interface GirlListCallback {
        fun onError()
        fun onSuccess(girls: List<Girl>?)
        fun onComplete()
    }
}
