/*
 * Hosts a recharge button and embeds a LiveChatStartFragment in container_match, forwarding its
 * own visibility to that child through setUserVisibleHint. When CommonConfig holds a sku with a
 * positive expireTime, the button receives a countdown shortly after the view is created. Tapping
 * the button logs the click, then opens a buy dialog while the countdown runs, or AddActivity
 * otherwise. The root view's top padding comes from CommonConfig.subscribeCount.
 */
package com.brasabex.video.live

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseFragment2
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import org.json.JSONObject

class MatchFragment : BaseFragment2() {
    /**
     * Created anew in each onViewCreated and committed under TAG_MATCH_FRAGMENT.
     */
    private var chatFragment: LiveChatStartFragment? = null

    companion object {
        fun newInstance(): MatchFragment = MatchFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        chatFragment?.setUserVisibleHint(isVisible)
    }

    /**
     * Passes the remaining milliseconds to the button. For example, an expireTime of 1,000,000
     * with a clock of 940,000 gives setCountDown(60,000). skuModel and expireTime must both be
     * non-null, which onViewCreated checks before posting.
     */
    class CountDownTask(private val rechargeImageButton: RechargeImageButton) : Runnable {
        override fun run() {
            rechargeImageButton.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime!! - System.currentTimeMillis())
        }
    }

    /**
     * Created on the first tap during a countdown and reused on later taps.
     */
    private var popup: RechargePopup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_match, container, false)
        view?.setPadding(0, CommonConfig.getInstance().subscribeCount, 0, 0)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RechargeImageButton?>(R.id.recharge_coin)?.let { rechargeImageButton ->
            if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel!!.expireTime != null && CommonConfig.getInstance().skuModel!!.expireTime!! > 0) {
                // Posted once, 300 ms after the view is created, and only when expireTime is
                // positive.
                ThreadUtils.postOnMainThreadDelayed(CountDownTask(rechargeImageButton), 300)
            }

            rechargeImageButton.clickWithTrigger {
                val click1 = JSONObject()
                try {
                    click1.put(PropertyKeys.clickElement, "BUTTON")
                    click1.put(PropertyKeys.clickName, "recharge")
                    click1.put(PropertyKeys.clickAction, "REDIRECT")
                    click1.put("page_url", "match")
                    click1.put("page_url_parameter", "title=video_chat")
                    SensorLogHandler.getInstance().trackClick(click1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view.findViewById<RechargeImageButton>(R.id.recharge_coin).let { rechargeImageButton ->
                    if (rechargeImageButton.isCountingDown() && CommonConfig.getInstance().skuModel != null) {
                        if (popup == null) {
                            // The purchase callbacks are empty, so this screen does not react to
                            // the outcome of a purchase.
                            popup = ViewUtils.showBuyDialog(activity!!, CommonConfig.getInstance().skuModel!!, "match_chat_tab", "-1", object : BillingRepository.BuyCallBack {
                                override fun buySuccess(orderId: Int) {

                                }

                                override fun buyFailed(reason: String) {

                                }
                            })

                        }
                        // The dialog is shown centered over the recharge button on each such tap,
                        // including when it is reused.
                        popup?.showAtLocation(view.findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                    } else {
                        // The context check keeps startActivity from running while the fragment is
                        // detached.
                        if (context != null) {
                            startActivity(Intent(context, AddActivity::class.java))
                        }
                    }
                }

            }
        }


        chatFragment = LiveChatStartFragment.newInstance()
        // The chat fragment is added into container_match with a fixed tag. Any earlier instance
        // under that tag is removed first, so each new view holds only one.
        chatFragment?.let {
            // add 聊天
            val transaction = fragmentManager?.beginTransaction()
            fragmentManager?.findFragmentByTag("TAG_MATCH_FRAGMENT")?.let { old -> transaction?.remove(old) }
            transaction?.add(R.id.container_match, it, "TAG_MATCH_FRAGMENT")?.commit()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
