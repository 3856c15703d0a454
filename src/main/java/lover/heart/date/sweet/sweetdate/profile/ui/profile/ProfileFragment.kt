/*
 * Fills the Profile tab from CommonConfig's stored nickname, avatar, coin balance and VIP expiry,
 * and routes taps to the profile editor, a fixed three-row menu and a buy popup. refresh() is the
 * single rendering path. It runs on view creation, on each resume, after a matching editor result,
 * on an UPDATE_TASK bus post and from onVideoCallPopupDismissed, and it returns without doing
 * anything once the view is gone. The open popup is held in buyPopup, so a second tap cannot stack
 * another one until the dismissal clears the field.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseFragment
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.view.BuyPopup
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.editprofile.EditProfileActivity
import lover.heart.date.sweet.sweetdate.profile.entity.ProfileItemBean
import lover.heart.date.sweet.sweetdate.view.showRateUs

/**
 * The Profile tab: the user's avatar and name (a tap edits them), the coin balance and VIP state
 * (a tap offers coins and VIP in the buy popup), and the menu: coins, share, feedback.
 */
class ProfileFragment : BaseFragment() {

    /**
     * Non-null while the buy popup is open. showVideoCallBuy refuses to open another until
     * onVideoCallPopupDismissed sets it back to null.
     */
    private var buyPopup: BuyPopup? = null
    /**
     * Serves both as the request code sent to the editor and as the result code it must answer
     * with. onActivityResult refreshes only when both are 1111.
     */
    private val editRequestCode = 1111

    /**
     * Menu rows in display order. The adapter receives a copy, and the click handler indexes this
     * list by position, so the two must stay in the same order.
     */
    private val menu = listOf(
        ProfileItemBean(ProfileItemBean.gold, R.drawable.coins, "Coins", "Buy coins and VIP"),
        ProfileItemBean(ProfileItemBean.share, R.drawable.abc_ic_menu_share_mtrl_alpha, "Share", "Invite your friends"),
        ProfileItemBean(ProfileItemBean.feedback, R.drawable.profile_feedback, "Feedback", "Rate us or tell us more")
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.edit).clickWithTrigger {
            // Opened for a result so that a saved edit, answered with 1111, can redraw the name
            // and avatar here.
            startActivityForResult(Intent(requireContext(), EditProfileActivity::class.java), editRequestCode)
        }
        view.findViewById<View>(R.id.coin_layout).clickWithTrigger { showVideoCallBuy() }
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // A click maps the adapter position straight back into menu, which relies on the
            // adapter showing menu unchanged.
            adapter = MenuAdapter().also { menuAdapter ->
                menuAdapter.setOnItemClickListener { _, _, position -> open(menu[position]) }
            }
        }
        // Draws the stored values at once. onResume also calls refresh, so the first display
        // renders twice.
        refresh()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must equal 1111. A cancelled edit, whose result code is 0, or any other
        // request leaves the screen as it is.
        if (requestCode == editRequestCode && resultCode == editRequestCode) refresh()
    }

    /**
     * Any UPDATE_TASK post makes the tab re-read the stored values. The String payload is ignored.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun onBalanceChanged(ignore: String) = refresh()

    /** Shows the user's name, avatar, balance and VIP state as they are stored now. */
    fun refresh() {
        // refresh can be reached from a bus post, from refreshAfterPurchase or after the popup
        // closes, possibly when no view exists. In that case it simply returns.
        val view = view ?: return
        val config = CommonConfig.getInstance()
        view.findViewById<TextView>(R.id.name).text = config.nickname
        view.findViewById<TextView>(R.id.coin_num).text = config.availableNum.toString()
        // isVipActive alone picks the text, and the expiry is formatted only in the active case. A
        // lapsed VIP therefore reads "Not VIP" even though an old expiry time is still stored.
        view.findViewById<TextView>(R.id.vip_state).text =
            if (config.isVipActive) "VIP until ${TimeFormatter.format(config.vipExpireTime)}" else "Not VIP"
        val icon = view.findViewById<ImageView>(R.id.icon)
        // The avatar loads into the same view the request is bound to, cropped to a circle. A
        // failed load shows the default profile icon.
        GlideRequestHelper.withView(icon).load(config.avatarUrl).transform(CircleCrop())
            .error(R.drawable.profile_default_icon).into(icon)
    }

    /**
     * Dispatches on the row's type. The when has no else branch, so a type outside the three does
     * nothing.
     */
    private fun open(item: ProfileItemBean) {
        when (item.type) {
            ProfileItemBean.gold -> startActivity(Intent(requireContext(), AddActivity::class.java))
            // Shares a plain-text store link, built from this app's own package name, through the
            // system chooser.
            ProfileItemBean.share -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${requireContext().packageName}"), "Share"))
            ProfileItemBean.feedback -> requireActivity().showRateUs()
        }
    }

    /** The buy popup for calls: coins or VIP; a purchase refreshes this tab. */
    private fun showVideoCallBuy() {
        if (buyPopup != null) return
        // The arguments go to ViewUtils.showBuyPopup by position. The per-minute price in the
        // title is read when the popup opens, so a later price change shows only after the popup
        // is reopened.
        buyPopup = ViewUtils.showBuyPopup(requireActivity(), "profile", 1, 0, "coinsPerVideoCall",
            ShowVideoCallClickCallBack(), ShowVideoCallDismissListener(this), ShowVideoCallBuyCallBack(this),
            "Video Call (${CommonConfig.getInstance().coinsPerVideoCall2} coins/min)", "", "", "profile_video_call",
            "", "", "", "Buy more coins or vip to call her~", 0)
        // The popup is anchored to this fragment's root view at the bottom of the screen. If
        // showBuyPopup returned null, the safe call skips showing and buyPopup stays null.
        buyPopup?.showAtLocation(requireView(), android.view.Gravity.BOTTOM, 0, 0)
    }

    /**
     * Clearing the field lets the next tap open a new popup. The refresh shows any balance or VIP
     * change made while the popup was open.
     */
    fun onVideoCallPopupDismissed() {
        buyPopup = null
        refresh()
    }

    /**
     * Declared inner so it can read menu. The list handed to the base adapter is a mutable copy of
     * menu.
     */
    private inner class MenuAdapter : BaseQuickAdapter<ProfileItemBean, BaseViewHolder>(R.layout.item_profile_menu, menu.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: ProfileItemBean) {
            holder.setImageResource(R.id.icon, item.icon)
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.desc, item.desc)
        }
    }

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment()

        /** After a purchase: the server's balance and VIP state are fetched, then shown. */
        fun refreshAfterPurchase(fragment: ProfileFragment) {
            CommonConfig.getInstance().refreshBalance()
            fragment.refresh()
        }
    }
}
