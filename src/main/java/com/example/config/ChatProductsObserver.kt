/*
 * Applies a fetched ChatProducts payload: clears the cancelled-payment counter, restarts the
 * special-product deadline, and pushes the VIP and coin lists into CommonConfig, preferences and
 * BillingRepository. Errors are ignored, so earlier values stay in place.
 */
package com.example.config

import com.example.config.config.PrefStore
import com.example.config.model.ChatProducts

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ChatProductsObserver : Observer<ChatProducts> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(it: ChatProducts) {
        PreferenceStore.getInstance().putInt(PrefStore.userCancelPay, 0)
        //reset specialProduct time
        val time = System.currentTimeMillis() + CommonConfig.getInstance().specialProductLimitSeconds * 1000
        PreferenceStore.getInstance().putLong(PrefStore.specialProductTime, time)
        CommonConfig.getInstance().setChatProducts(it)
        // An empty list leaves the previously stored preference list untouched.
        if (it.getVIP().isNullOrEmpty().not()) {
            PreferenceStore.getInstance().putList(PrefStore.productVip, it.getVIP())
        }
        if (it.getCoins().isNullOrEmpty().not()) {
            PreferenceStore.getInstance().putList(PrefStore.productCoin, it.getCoins())
        }
        BillingRepository.SkuLists.setVipList(ArrayList(it.getVIP()))
        BillingRepository.SkuLists.setCoinList(ArrayList(it.getCoins()))
        CommonConfig.getInstance().notifySkuExpire(it, false)
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}
