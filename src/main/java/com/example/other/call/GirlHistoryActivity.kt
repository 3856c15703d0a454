/*
 * Hosts GirlHistoryFragment in R.id.container and hands it the launching intent's extras as
 * arguments. It also listens on two RxBus tags and shows the matching popup only while the page is
 * resumed.
 */
package com.example.other.call

import android.content.Intent
import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class GirlHistoryActivity : BasePayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.girl_history_activity)
        val intent: Intent = getIntent()
        val extras: Bundle? = intent.extras
        // The fragment is added only on first creation, so after recreation the restored fragment
        // is kept rather than replaced; commitNow applies it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GirlHistoryFragment.newInstance(extras))
                .commitNow()
        }
    }

    /**
     * SPECIAL_UPDATE消息的observer
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("SPECIAL_UPDATE")]
    )
    fun openBuyCountDown(action: String) {
        // Events that arrive while the page is not resumed are dropped, not queued for later.
        if (isPageResumed) {
            showBuyCountDownPop()
        }
    }

    /**
     * COIN_OUT_POP消息的observer
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("COIN_OUT_POP")]
    )
    fun openCoinFinishPop(action: String) {
        if (isPageResumed) {
            openCoinFinishPop()
        }
    }
}
