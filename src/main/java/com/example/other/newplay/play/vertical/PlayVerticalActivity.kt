/*
 * Hosts the vertical play page by placing PlayVerticalFragment, built from the intent's extras, in
 * the container. It pauses the shared GSY player when the page is destroyed. It listens on two
 * RxBus tags and opens the matching purchase popup while the page is resumed.
 */
package com.example.other.newplay.play.vertical

import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

/**
 * 新播放页
 */
class PlayVerticalActivity : BasePayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_vertical_activity)
        val intent = intent
        val bundle = intent.extras
        // The fragment is added only on first creation; after a recreate, the fragment manager
        // restores the existing one, and replacing it would throw its state away.
        if (savedInstanceState == null) {
            // commitNow runs synchronously, so the fragment is attached before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PlayVerticalFragment.newInstance(bundle)).commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The GSY manager instance is shared, so playback is paused here to keep it from
        // continuing after the page is gone.
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().pause()
    }

    /**
     * The tag must match the one the poster uses; the action payload is never read.
     */
    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        // Both bus handlers skip the popup when the page is not in front, so a late event cannot
        // open a dialog at the wrong time.
        if (!isPageResumed) {
            return
        }
        showBuyCountDownPop()
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        if (!isPageResumed) {
            return
        }
        // This calls the no-argument openCoinFinishPop, not this one-argument handler, so it does
        // not recurse.
        openCoinFinishPop()
    }
}
