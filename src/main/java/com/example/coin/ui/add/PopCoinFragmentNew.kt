/*
 * Shows a popup list of coin packages with an optional round portrait and blur layer, and reports
 * the tapped package to an outside listener. onViewCreated reads the arguments written by
 * newInstance and loads the portrait. It then takes the package list from the first non-empty
 * source among remote config, stored preferences and the billing cache. With that list it builds
 * the adapter, the click handler and a layout manager that does not scroll. Row selection lives in
 * coinAdapter, and taps, the POP_PAGE_INDEX bus tag and the default-package search all change it
 * through selectPosition. Code that touches the adapter or listener checks for null, because the
 * adapter exists only after a package list was found.
 */
package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.BusAction
import com.example.config.CacheableGlideUrl
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.CoinSelectAdapter
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils

class PopCoinFragmentNew :
    BasePayFragment() {
    /**
     * Set once in onViewCreated; stays null when all three sources are empty, and then no adapter
     * is built.
     */
    private var coins: List<SkuModel>? = null
    /**
     * The setter is private, so only onViewCreated replaces it; CoinClickHandler and
     * getSelectedCoin read it from outside the assignment.
     */
    var coinAdapter: CoinSelectAdapter? = null
        private set
    /**
     * Receives each tap as the constant 1 plus the SkuModel at the tapped position; whoever hosts
     * the popup sets it.
     */
    var listener: ViewUtils.CoinSelectCallback? = null
    /**
     * Null when no package list was found, since the adapter is never built then; otherwise
     * whatever the adapter reports as chosen.
     */
    fun getSelectedCoin(): SkuModel? {
        return if (coinAdapter == null) null else coinAdapter!!.getChoosedSku()
    }

    /**
     * Uses the nullable view, so a call before the view exists or after it is destroyed does
     * nothing; GONE also frees the layout space.
     */
    fun setGirlBlurVisible(isVisible: Boolean) {
        if (isVisible) {
            val girlIcon = view?.findViewById<ImageView>(R.id.girl_blurs)
            girlIcon?.visibility = View.VISIBLE
        } else {
            val girlIcon = view?.findViewById<ImageView>(R.id.girl_blurs)
            girlIcon?.visibility = View.GONE
        }
    }

    /**
     * Indexes coinList by adapter position, which lines up because the adapter holds an ArrayList
     * copy of the same list in the same order.
     */
    class CoinClickHandler(
        private val coinList: List<SkuModel>,
        private val pcfn: PopCoinFragmentNew
    ) : CoinSelectAdapter.CoinClickListener {
        override fun onItemClick(coinModel: SkuModel, position: Int) {
            // Moves the highlight before notifying the listener, so a listener that calls
            // getSelectedCoin already sees the tapped package.
            pcfn.coinAdapter?.selectPosition(position)
            pcfn.listener?.onCoinSelected(1, coinList[position])
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pop_coin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the selection starts at 0 and follows the default coin, not the passed index
        var index = 0
        if (arguments != null) {
            requireArguments().getInt("index", 0)
        }
        var girlIconUrl: String? = ""
        if (arguments != null) {
            val args = requireArguments()
            girlIconUrl = args.getString("girlIconUrl", "")
        }
        val isShowGirlBlur = arguments != null && requireArguments().getBoolean("isShowGirlBlur", false)

        // A missing or blank URL hides the portrait with INVISIBLE, which keeps its space so the
        // rest of the layout does not shift.
        if (girlIconUrl == null || girlIconUrl.isBlank()) {
            val girlIcon = requireView().findViewById<ImageView>(R.id.girlIcon)
            girlIcon.visibility = View.INVISIBLE
        } else {
            // Strings starting with file:/ load as local files and anything else is wrapped in
            // CacheableGlideUrl; CircleCrop makes the result round.
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(if (!girlIconUrl.startsWith("file:/")) CacheableGlideUrl(girlIconUrl) else girlIconUrl)
                .transform(CircleCrop()).into(
                    requireView().findViewById<ImageView>(R.id.girlIcon)
                )
        }
        // The blur is only switched on here; when the flag is false the layout's own visibility
        // for it is left unchanged.
        if (isShowGirlBlur) {
            setGirlBlurVisible(isShowGirlBlur)
        }
        // Source order is config products, then the stored preference list, then
        // BillingRepository.SkuCache; an empty list counts as missing at each step.
        val products = CommonConfig.getInstance().chatProducts
        if (products == null || products.coins.isNullOrEmpty()) {
            val savedCoins = PreferenceStore.getInstance()
                .getList(PrefStore.productCoin, SkuModel::class.java)
            if (!savedCoins.isNullOrEmpty()) {
                this.coins = savedCoins
            } else {
                val cache = BillingRepository.SkuCache.coinList
                if (!cache.isNullOrEmpty()) {
                    this.coins =  cache
                }
            }
        } else {
            this.coins = products.coins
        }
        if (this.coins != null) {
            coinAdapter = CoinSelectAdapter(
                2,
                ArrayList(coins!!), pageUrl
            )
            coinAdapter!!.setOnItemClick(CoinClickHandler(coins!!,this))
            requireView().findViewById<RecyclerView>(R.id.coin_list_pop).adapter = coinAdapter
            requireView().findViewById<RecyclerView?>(R.id.coin_list_pop)?.addItemDecoration(
                SpaceItemDecoration(
                    0, AutoSizeUtils.dp2px(
                        AppContextProvider.getContext(), 3.5f
                    )
                )
            )
            // The list is vertical, but PopCoinFragmentNewLayoutManager turns its scrolling off.
            requireView().findViewById<RecyclerView>(R.id.coin_list_pop)
                .layoutManager = PopCoinFragmentNewLayoutManager(context, RecyclerView.VERTICAL, false, this)
            // The last package flagged ifDefault wins: flags at positions 1 and 3 give index 3,
            // and no flag leaves index at 0.
            var temp = 0
            for (coinModel in this.coins!!) {
                if (coinModel.ifDefault) {
                    index = temp
                }
                temp += 1
            }
            // Goes through the bus handler, which takes a String, so the index is turned into text
            // here and parsed back there.
            setChoose(Integer.toString(index))
        }
    }

    /**
     * The payload must parse as an Int or toInt throws NumberFormatException; the call does
     * nothing before the adapter exists.
     */
    @Subscribe(tags = [Tag(BusAction.POP_PAGE_INDEX)], thread = EventThread.MAIN_THREAD)
    fun setChoose(index: String) {
        coinAdapter?.selectPosition(index.toInt())
    }

    /**
     * The payload is ignored; every row is rebound so its display reflects the latest state.
     */
    @Subscribe(tags = [Tag(BusAction.HAS_BUY_SPECIAL)], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
        coinAdapter?.notifyDataSetChanged()
    }


    /**
     * Runs before any lifecycle callback, so the page name is set for every instance.
     */
    init {
        screenName = "pop_coin"
    }


    companion object {
        /**
         * These keys must match the ones read in onViewCreated; index is stored, but the initial
         * selection comes from the default package instead.
         */
        fun newInstance(index: Int, girlIconUrl: String, isShowGirlBlur: Boolean): PopCoinFragmentNew {
            val args = Bundle()
            args.putInt("index", index)
            args.putString("girlIconUrl", girlIconUrl)
            args.putBoolean("isShowGirlBlur", isShowGirlBlur)
            val fragment = PopCoinFragmentNew()
            fragment.arguments = args
            return fragment
        }
    }
}
