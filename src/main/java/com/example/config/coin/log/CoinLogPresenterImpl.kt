/*
 * Pages through the coin log from RemoteDataSource 15 items at a time and forwards each page to
 * the view. offset counts the items received so far; it is also the start of the next request and
 * the count the fragment checks against. loading stops overlapping requests, endReached stops
 * requests after an empty page, and generation lets refresh discard older replies.
 */
package com.example.config.coin.log

import com.example.config.model.CoinLog
import com.example.config.RemoteDataSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CoinLogPresenterImpl(val view: CoinLogView) : CoinLogPresenter {
    var offset = 0
    var endReached = false
    var loading = false
    private var generation = 0

    override fun refresh() {
        generation++
        loading = false
        offset = 0
        endReached = false
        loadNextPage()
    }

    override fun getItemCount(): Int {
        return offset
    }

    override fun loadNextPage() {
        if (endReached) {
            view.stopRefreshing()
            return
        }

        if (loading) {
            return
        }
        loading = true
        val requestGeneration = generation

        RemoteDataSource.getCoinLog(offset, 15, object : Observer<CoinLog> {
            override fun onNext(t: CoinLog) {
                // Example: a refresh while a request is pending raises generation to 2 while this
                // reply carries 1, so the reply is ignored and cannot append to the new list.
                if (requestGeneration != generation) return
                loading = false
                val list = t.itemList
                // A null list leaves offset and endReached unchanged, so the next call asks for
                // the same offset again.
                if (list != null) {
                    val reqNum = list.size
                    // offset 0 marks the first page after a refresh, which replaces the list
                    // instead of appending to it.
                    if (offset == 0) {
                        // 刷新
                        if (list.isNotEmpty()) {
                            view.showItems(list)
                        }

                    } else {
                        if (list.isNotEmpty()) {
                            view.appendItems(list)
                        }
                    }

                    if (reqNum > 0) {
                        offset += reqNum
                    } else {
                        endReached = true
                    }
                }
                view.stopRefreshing()
            }

            override fun onError(e: Throwable) {
                if (requestGeneration != generation) return
                loading = false
                view.stopRefreshing()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }
        })

    }
}
