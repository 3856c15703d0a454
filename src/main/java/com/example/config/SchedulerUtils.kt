/*
 * Builds a transformer that subscribes the upstream on the RxJava io scheduler and delivers its
 * items on the Android main thread.
 */
package com.example.config

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 在子线程中处理任务然后在主线程中进行ui操作
 */
fun ioToMainTransformer(): ObservableTransformer<Any, Any> {
    return ObservableTransformer { observable: Observable<Any> ->
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
