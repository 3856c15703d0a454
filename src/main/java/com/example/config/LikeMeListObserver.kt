/*
 * Relays a fetched GirlList to RxBus subscribers of the UPDATE_LIKEME_LIST tag. On error it posts
 * to UPDATE_LIKEME_LIST_ERROR with a fixed string instead.
 */
package com.example.config

import com.example.config.model.GirlList
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LikeMeListObserver : Observer<GirlList> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: GirlList) {
        RxBus.get().post("UPDATE_LIKEME_LIST", t)
    }

    override fun onError(e: Throwable) {
        RxBus.get().post("UPDATE_LIKEME_LIST_ERROR", "s")

    }

}
