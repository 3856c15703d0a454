/*
 * Adapts a like request's Observer to LikeCallback. Code 0 reports success and a stream error
 * reports failure; a nonzero code reports neither.
 */
package com.example.other.author

import com.example.config.model.CommonResponse
import com.example.other.author.AuthorRepository.LikeCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class LikeObserver(private val callback: LikeCallback) :
    Observer<CommonResponse> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) callback.onSuccess()
    }

    override fun onError(e: Throwable) {
        callback.onFailure()
    }

    override fun onComplete() {}
}
