/*
 * Shows the paged coin log list and passes user actions to a CoinLogPresenterImpl created in
 * onCreate. Once the view exists, initViews wires up the RecyclerView, pull-to-refresh and back
 * button, and then the first load starts with the spinner on. The presenter calls back into
 * showItems, appendItems and stopRefreshing. A scroll listener compares the last visible position
 * with the presenter's count to ask for more pages. Views are looked up again from the fragment's
 * root view on every call.
 */
package com.example.config.coin.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.config.AppContextProvider
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.CoinItem
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedLinearLayoutManger
import me.jessyan.autosize.utils.AutoSizeUtils

class CoinLogFragment : BasePayFragment(), CoinLogView {
    init {
        screenName = LOG_TAG
    }

    companion object {
        const val LOG_TAG = "CoinLog"

        fun create(): CoinLogFragment {
            return CoinLogFragment()
        }
    }

    /**
     * Assigned in onCreate, so it must not be used before then; the view callbacks and the scroll
     * listener all depend on it.
     */
    override lateinit var presenter: CoinLogPresenter

    /**
     * Positions last seen by the scroll listener; each is set to -1 when no layout manager is
     * attached.
     */
    var firstVisibleItem = 0
    var lastVisibleItem = 0
    /**
     * Kept so the scroll listener can query visible positions; only initViews assigns it.
     */
    var layoutManager: LinearLayoutManager? = null
        private set

    /**
     * Does nothing once the view is destroyed, because view is then null.
     */
    override fun stopRefreshing() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.wallet_refresh)
        refreshLayout?.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = CoinLogPresenterImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        startRefreshing()
        // refresh resets paging to offset 0, so this first result arrives through showItems rather
        // than appendItems.
        presenter.refresh()
    }

    override fun showItems(data: List<CoinItem>) {
        val rvView = view?.findViewById<RecyclerView>(R.id.wallet_rv)
        rvView?.apply {
            val listAdapter = adapter

            listAdapter?.apply {
                // An empty list leaves the no-data tip and the list visibility as they were; the
                // adapter still receives the list.
                if (data.isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.no_data_tip)?.visibility =
                        View.GONE

                    view?.findViewById<RecyclerView>(R.id.wallet_rv)?.visibility =
                        View.VISIBLE
                }

                (listAdapter as WalletAdapter).setItems(data)
            }
        }
    }

    /**
     * Adds a later page below the rows already held by the adapter.
     */
    override fun appendItems(data: List<CoinItem>) {
        val rvView = view?.findViewById<RecyclerView>(R.id.wallet_rv)
        rvView?.apply {
            val listAdapter = adapter

            listAdapter?.apply {
                if (data.isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.no_data_tip)?.visibility =
                        View.GONE

                    view?.findViewById<RecyclerView>(R.id.wallet_rv)?.visibility =
                        View.VISIBLE
                }

                (listAdapter as WalletAdapter).addItems(data)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initViews() {
        val rvView = view?.findViewById<RecyclerView>(R.id.wallet_rv)
        rvView?.apply {
            // Stored on the fragment as well as set on the list, so the scroll listener can read
            // it as a LinearLayoutManager.
            this@CoinLogFragment.layoutManager = SpeedLinearLayoutManger(
                this@CoinLogFragment.context,
                LinearLayoutManager.VERTICAL, false
            )
            layoutManager = this@CoinLogFragment.layoutManager

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every scroll state change, so one fling can call loadNextPage several
                // times; the presenter's loading flag drops the extra calls.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val curFirst = this@CoinLogFragment.layoutManager?.findFirstVisibleItemPosition()
                    if (curFirst == null || curFirst != firstVisibleItem) {
                        firstVisibleItem = curFirst ?: -1
                    }
                    val curLast = this@CoinLogFragment.layoutManager?.findLastVisibleItemPosition()
                    if (curLast == null || curLast != lastVisibleItem) {
                        lastVisibleItem = curLast ?: -1
                    }
                    this@CoinLogFragment.layoutManager?.apply {
                        findLastCompletelyVisibleItemPosition()
                    }

                    // Load the next page when the last visible row is near the loaded end
                    if (curLast!! + 3 >= presenter.getItemCount()) {
                        // Example: with 15 rows loaded and row 12 as the last visible one, 12 + 3
                        // = 15 reaches the count, so the next page is requested. The count is the
                        // presenter's offset, not the adapter's size.
                        presenter.loadNextPage()
                    }
                }
            })

            adapter = WalletAdapter(object : WalletAdapter.OnItemClickListener {
                override fun onItemClick(coinItem: CoinItem, view: View) {
                }
            })

            addItemDecoration(
                SpaceItemDecoration(
                    0,
                    AutoSizeUtils.dp2px(AppContextProvider.getContext(), 1f)
                )
            )
        }

        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.wallet_refresh)
        refreshLayout?.apply {
            // A swipe shows the spinner through the widget itself; stopRefreshing hides it when
            // the reply or error comes back.
            setOnRefreshListener {
                presenter.refresh()
            }
        }

        view?.findViewById<ImageView>(R.id.log_back)?.apply {
            this.clickWithTrigger {
                activity?.onBackPressed()
            }
        }


    }

    /**
     * Turns the spinner on for the first load, because that load is not started by a swipe.
     */
    fun startRefreshing() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.wallet_refresh)
        refreshLayout?.isRefreshing = true
    }
}
