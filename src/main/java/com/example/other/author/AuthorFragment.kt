/*
 * Shows one girl's page from the arguments, then fills it from AuthorPresenter, which calls back
 * through the AuthorView methods below. onViewCreated resolves udid once, and every request of the
 * page (chat, WhatsApp, gifts, unlock, coin purchase) uses it. showVideos builds the grid and
 * keeps the list, so a tap can open PlayActivityNew on the whole list. updateGirlInfo shows the
 * unlock button only while she is locked. The loading bar shows from the first request until
 * showEmpty or onLoadComplete hides it.
 */
package com.example.other.author

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftInfo
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.chat.GiftAdapter
import com.example.config.model.PlayVideos
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragment2

/**
 * A girl's page: her videos and pictures from the server, like, her WhatsApp, gifts, and the unlock of a
 * locked page with coinsPerUnLock. The opener passes her under the keys below.
 */
class AuthorFragment : BasePayFragment(), AuthorView {

    /**
     * Argument keys shared with openers; AuthorDetailActivity hands its intent extras over as
     * these arguments unchanged.
     */
    companion object {
        const val udidKey = "udid"
        const val authorIdKey = "authorId"
        const val avatarKey = "avatar"
        const val nicknameKey = "nickname"
        const val typeKey = "type"
        const val userTypeKey = "userType"
        const val girlKey = "girl"
        const val likeKey = "like"
        const val ageKey = "age"
        const val whatsappKey = "whatsapp"
        const val fromKey = "from"

        /** The page source this fragment gives its presenter unless the opener names another. */
        const val from = "author"

        /** The type an opener gives a girl it found by a spin. */
        const val typeValue = "spin"
    }

    override lateinit var presenter: AuthorActions

    /**
     * Resolved once in onViewCreated; empty if no argument names her.
     */
    private var udid = ""
    /**
     * Null until showVideos; showEmpty then counts the page as empty, and updateGirlInfo has
     * nothing to redraw.
     */
    private var videoAdapter: AuthorVideoAdapter? = null
    /**
     * The list last passed to showVideos, handed whole to the viewer so it can page beyond the
     * tapped item.
     */
    private var shownVideos: List<Video> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_author, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        // The Girl extra is optional. udid prefers the udid key, then authorId, then the girl's
        // udid, and is empty when none is given.
        val girl = args.getSerializable(girlKey) as Girl?
        udid = args.getString(udidKey) ?: args.getString(authorIdKey) ?: girl?.udid ?: ""
        // presenter is lateinit and is not set in this class, so the next line throws unless
        // AuthorPresenter's constructor assigns it; without a from extra the source is "author".
        AuthorPresenter(AuthorRepository(), this, args.getString(fromKey) ?: from)
        presenter.showGirlInfo(girl)
        // The opener's nickname wins over the girl's; showGirl later replaces it with the
        // server's.
        view.findViewById<TextView>(R.id.nickname).text = args.getString(nicknameKey) ?: girl?.nickname
        loadAvatar(args.getString(avatarKey) ?: girl?.avatar)

        view.findViewById<View>(R.id.back).clickWithTrigger { activity?.finish() }
        view.findViewById<View>(R.id.like_btn).clickWithTrigger {
            // Uses the nickname as currently displayed, which may be the server's rather than the
            // opener's.
            presenter.openChat(udid, view.findViewById<TextView>(R.id.nickname).text.toString())
        }
        view.findViewById<View>(R.id.unlock_btn).clickWithTrigger { unlock() }
        view.findViewById<View>(R.id.whatsapp_btn).clickWithTrigger {
            // If coinsPerWhatsapp is allowed, the number is fetched; otherwise the coin offer
            // opens on tab 1.
            if (CommonConfig.getInstance().isPageAllowed("coinsPerWhatsapp")) {
                presenter.getWhatsapp(udid)
            } else {
                showBuyCoins("coinsPerWhatsapp", 1, true, false)
            }
        }
        view.findViewById<RecyclerView>(R.id.gift_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = GiftAdapter(CommonConfig.getInstance().chatGiftList ?: ArrayList(), object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(giftModel: GiftModel) {
                    // Before the presenter has a girl, the gift goes out with an empty type.
                    presenter.sendGift(udid, presenter.getGirl()?.type ?: "", giftModel)
                }
            })
        }
        // Three columns; the adapter arrives later in showVideos.
        view.findViewById<RecyclerView>(R.id.video_list).layoutManager = GridLayoutManager(context, 3)

        showLoading()
        // Loads her page with an empty second argument; the answer arrives through showGirl,
        // showVideos and updateGirlInfo.
        presenter.openUrl(udid, "")
    }

    /** Unlocks her page when the coins cover coinsPerUnLock, else offers coins. */
    private fun unlock() {
        // The branch depends only on presenter.isLocked(); the coin offer opens tab 1 with no
        // countdown.
        if (presenter.isLocked()) {
            presenter.copyWhatsapp(udid)
        } else {
            showBuyCoins("coinsPerUnLock", 1, true, false)
        }
    }

    private fun loadAvatar(url: String?) {
        // A null or empty URL leaves the layout's own avatar.
        if (!url.isNullOrEmpty()) {
            GlideRequestHelper.withContext(requireContext()).load(url).into(requireView().findViewById<ImageView>(R.id.avatar))
        }
    }

    override fun showGirl(bean: Girl?) {
        bean ?: return
        view?.findViewById<TextView>(R.id.nickname)?.text = bean.nickname
        view?.findViewById<RecyclerView>(R.id.received_gifts)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Shows a copy of the gifts she has received, with tapping doing nothing; with no gift
            // info the list is empty.
            adapter = com.example.other.author.GiftAdapter(ArrayList(bean.giftInfo?.giftInfoList ?: emptyList()), object : com.example.other.author.GiftAdapter.GiftClickListener {
                override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {}
            }, false)
        }
        updateGirlInfo(bean)
    }

    override fun showVideos(beans: ArrayList<Video>?) {
        // Returns before showEmpty when the presenter has no girl, so the loading bar stays as it
        // was.
        val girl = presenter.getGirl() ?: return
        shownVideos = beans ?: ArrayList()
        videoAdapter = AuthorVideoAdapter(beans ?: ArrayList(), girl, object : AuthorVideoAdapter.VideoActionListener {
            // Video and picture taps take the same path, with the tapped position deciding where
            // the viewer starts.
            override fun onVideoClick(video: Video, position: Int) {
                presenter.openVideo(video, position)
            }

            override fun onPictureClick(video: Video, position: Int) {
                presenter.openVideo(video, position)
            }

            // The udid given here is not read; this page's own udid is unlocked.
            override fun onUnlockClick(udid: String) {
                unlock()
            }
        })
        view?.findViewById<RecyclerView>(R.id.video_list)?.adapter = videoAdapter
        showEmpty()
    }

    /** Her items in the viewer, from the one tapped; a locked page stays locked there until unlocked. */
    override fun showVideo(video: Video?, position: Int) {
        // The video argument is not read; position indexes into shownVideos, for example 2 opens
        // the third item of the grid.
        val girl = presenter.getGirl() ?: return
        val args = Bundle()
        args.putSerializable(PlayFragment2.getParamList(), PlayVideos(shownVideos))
        args.putInt(PlayFragment2.getParamPosition(), position)
        args.putBoolean(PlayFragment2.getParamLocked(), girl.locked)
        args.putSerializable(PlayFragment2.getArgData(), girl)
        args.putString(PlayFragment2.getAuthorId(), udid)
        startActivity(Intent(requireContext(), PlayActivityNew::class.java).putExtras(args))
    }

    override fun showPhoto(url: String?, position: Int, isBlur: Boolean, isLock: Boolean) {}

    override fun showChat(chat: ChatItem?, isRefreshAll: Boolean) {
        // The chat item is not read; a successful gift only sets the status text.
        view?.findViewById<TextView>(R.id.status)?.setText(R.string.author_gift_sent)
    }

    override fun showWhatsApp(response: WhatsAppResponse?) {
        // A null response is treated as a failure, and showToast then does nothing.
        if (response?.code == 0) {
            // On success the local balance is charged coinsPerWhatsapp for this udid, and the
            // number replaces the button text.
            CommonConfig.getInstance().consumeByPageForAuthor("coinsPerWhatsapp", udid)
            view?.findViewById<TextView>(R.id.whatsapp_tv)?.text = response.data
        } else {
            showToast(response?.msg)
        }
    }

    override fun updateGirlInfo(bean: Girl?) {
        bean ?: return
        view?.findViewById<View>(R.id.unlock_btn)?.visibility = if (bean.locked) View.VISIBLE else View.GONE
        // the list holds the same girl: an unlocked page shows all her items unblurred
        videoAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
    }

    override fun showToast(content: String?) {
        // Null or empty text shows nothing; requireContext throws if the fragment is detached.
        if (!content.isNullOrEmpty()) {
            Toast.makeText(requireContext(), content, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showEmpty() {
        hideLoading()
        // No adapter yet, or a list of zero items, both show the empty tip.
        val empty = (videoAdapter?.itemCount ?: 0) == 0
        view?.findViewById<View>(R.id.empty_tip)?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun onLoadComplete() {
        hideLoading()
    }

    override fun showBuyCoins(buyType: String, tab: Int, showVip: Boolean, countDown: Boolean) {
        // Only tab, buyType, this page's udid and countDown reach showBuyVipAndCoins; the other
        // slots get empty strings and zeros.
        showBuyVipAndCoins(tab, 0, "", "", "", buyType, udid, "", "", "", 0, countDown)
    }
}
