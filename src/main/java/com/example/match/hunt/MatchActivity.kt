/*
 * Shows fetched girls as a swipeable card stack above a horizontal head strip. The LikePresenter
 * built in onCreate is not kept here, and every call through presenter is skipped while presenter
 * is null. Results come back through showGirls, showError and showWhatsapp. The adapter and
 * SwipeCallback get the same girls list, so showGirls feeds both. A swipe in any direction except
 * 1 sends her udid, or authorId when udid is empty, to onAccountClicked. Fewer than three cards,
 * or an empty stack, asks for more through onRequestCoin.
 */
package com.example.match.hunt

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppLogger
import com.example.config.base.BaseActivity
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.view.swipecard.SlideLayoutManager
import com.example.config.view.swipecard.SwipeCallback
import com.example.config.view.swipecard.SwipeListener
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.match.R

/**
 * The swipe cards: the server's girls one card at a time. A swipe right likes her (the server's like
 * and, within the day's limit, a like message), a swipe left passes; a tap opens her page. When the
 * stack runs low, more girls are fetched.
 */
class MatchActivity : BaseActivity(), HuntView<HuntActionListener> {

    override var presenter: HuntActionListener? = null
    private val girls = ArrayList<Girl>()
    private lateinit var adapter: HuntGirlAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match)
        // The created presenter is discarded; the calls below reach it only if its constructor
        // assigned presenter.
        LikePresenter(GirlRepository.getInstance(), this)
        adapter = HuntGirlAdapter(girls, object : HuntGirlAdapter.OnGirlClickListener {
            override fun onGirlClick(girl: Girl?) {
                girl ?: return
                // Her page is keyed by udid, falling back to authorId when udid is empty; the
                // whole Girl also travels as a serializable extra.
                startActivity(Intent(this@MatchActivity, AuthorDetailActivity::class.java)
                    .putExtra(AuthorFragment.udidKey, girl.udid.ifEmpty { girl.authorId })
                    .putExtra(AuthorFragment.nicknameKey, girl.nickname)
                    .putExtra(AuthorFragment.girlKey, girl))
            }
        })
        val cards = findViewById<RecyclerView>(R.id.card_list)
        val callback = SwipeCallback(adapter, girls)
        val touchHelper = ItemTouchHelper(callback)
        // The layout manager gets the same touch helper that is attached on the next line.
        cards.layoutManager = SlideLayoutManager(cards, touchHelper)
        touchHelper.attachToRecyclerView(cards)
        cards.adapter = adapter
        callback.setSwipeListener(object : SwipeListener<Girl> {
            override fun onSwiping(viewHolder: RecyclerView.ViewHolder, ratio: Float, direction: Int) {
                val card = viewHolder as HuntGirlAdapter.GirlViewHolder
                // The sign of ratio picks the overlay: positive shows like, negative shows pass,
                // and zero hides both.
                when {
                    ratio > 0 -> card.showLike(ratio)
                    ratio < 0 -> card.showPass(ratio)
                    else -> card.hideActions(ratio)
                }
            }

            /** Direction 1 is a swipe left (pass); any other is a like. */
            override fun onSwiped(position: Int, viewHolder: RecyclerView.ViewHolder, item: Girl?, direction: Int) {
                if (direction != 1 && item != null) presenter?.onAccountClicked(item.udid.ifEmpty { item.authorId }, item.nickname ?: "")
                // Checked after every swipe, so each swipe that leaves two or fewer cards asks
                // again.
                if (girls.size < 3) presenter?.onRequestCoin()
            }

            override fun onEmpty() {
                presenter?.onRequestCoin()
            }
        })
        findViewById<RecyclerView>(R.id.head_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = HuntHeadAdapter(context, 1)
        }
        // First fetch when the screen opens.
        presenter?.onRequestCoin()
    }

    override fun showGirls(list: ArrayList<Girl>?, isRefresh: Boolean) {
        // A refresh replaces the stack, otherwise the page is appended; a null list with isRefresh
        // empties the stack.
        if (isRefresh) girls.clear()
        list?.let { girls.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String?) = AppLogger.show(message ?: "")

    override fun showWhatsapp(whatsapp: WhatsAppResponse?) = AppLogger.show(whatsapp?.data ?: "")
}
