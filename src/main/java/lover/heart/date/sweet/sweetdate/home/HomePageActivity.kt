package lover.heart.date.sweet.sweetdate.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.example.config.AppContextProvider
import com.example.config.BusAction
import com.example.config.CommonConfig
import com.example.config.base.BaseActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.view.showRateUs

/**
 * The home screen, opened through HomeActivity and by push notifications: it hosts HomeFragment with
 * the extras it was opened with (terminatePath, authorId, backStart, ...) as the fragment's arguments.
 */
class HomePageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        // Only on a fresh start: after recreation the fragment manager restores HomeFragment, and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = HomeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.home_fragment, fragment).commit()
        }
    }

    /** After a VIP purchase the VIP state is loaded again from the server. */
    @Subscribe(tags = [Tag("CHARGE_VIP")], thread = EventThread.MAIN_THREAD)
    fun onVipCharged(any: String) {
        CommonConfig.getInstance().fetchConfig()
    }

    /** The chat list's match bar: the Call tab, where a video match starts. */
    @Subscribe(tags = [Tag("OPEN_LIVE_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun openLive(any: String) {
        // Passed on under SHOW_MSG_LIST with "call", so the listener there picks the tab.
        RxBus.get().post("SHOW_MSG_LIST", "call")
    }

    /** The chat list's "likes me" entry: the Message tab's list of who likes the user. */
    @Subscribe(tags = [Tag("SHOW_MSG_LIST_IN_MSG")], thread = EventThread.MAIN_THREAD)
    fun showLikesMe(any: String) {
        // Passed on under SHOW_MSG_LIST with "msg_lkme" for the listener there to act on.
        RxBus.get().post("SHOW_MSG_LIST", "msg_lkme")
    }

    /** The server's config redirects to a newer package: its store page. */
    @Subscribe(tags = [Tag("UPDATE_PACKAGE")], thread = EventThread.MAIN_THREAD)
    fun openUpdate(bundleId: String) {
        // Uses a market: URI; with no app able to handle it, startActivity throws
        // ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$bundleId")))
    }

    /** Enough matches made and the app not rated yet: the rate-us dialog, over the screen in front. */
    @Subscribe(tags = [Tag(BusAction.SHOW_RATE_US)], thread = EventThread.MAIN_THREAD)
    fun showRate(any: String) {
        (AppContextProvider.currentActivity ?: this).showRateUs()
    }
}
