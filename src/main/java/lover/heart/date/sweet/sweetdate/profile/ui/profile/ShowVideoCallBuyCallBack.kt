/*
 * Bridges billing results to the owning ProfileFragment, running its post-purchase refresh on any
 * successful purchase code.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import com.example.config.BillingRepository

/**
 * 购买成功和失败后的回调
 * @param fragment ProfileFragment
 */
class ShowVideoCallBuyCallBack(private val fragment: ProfileFragment) :
    BillingRepository.BuyCallBack {
    override fun buySuccess(code: Int) {
        ProfileFragment.refreshAfterPurchase(fragment)
    }

    /**
     * A failed purchase leaves the fragment untouched.
     */
    override fun buyFailed(reason: String) {

    }

}
