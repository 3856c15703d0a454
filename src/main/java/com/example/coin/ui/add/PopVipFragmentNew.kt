/*
 * Shows a VIP purchase page: an auto-playing two-image banner with a page indicator above up to
 * three buy cards filled from a SKU list. onViewCreated picks the list, using subscription
 * products when VIP isn't active and subscriptions are supported and the plain VIP list otherwise.
 * It passes that list to bindSkus, wires the card taps and preselects the item flagged ifDefault.
 * Every selection goes through updateBuyButtons to repaint the three card backgrounds; taps also
 * store the SKU in selectedSku and report it to selectListener. RxBus events can move the
 * highlight or rebind the VIP list, and banner autoplay follows onResume and onStop.
 */
package com.example.coin.ui.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.config.PrefStore
import com.example.config.model.SkuModel
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.rd.PageIndicatorView
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import com.youth.banner.view.BannerViewPager
import me.jessyan.autosize.utils.AutoSizeUtils

class PopVipFragmentNew : BasePayFragment() {
    /**
     * Read from the fragment arguments in onViewCreated; when true and VIP isn't active,
     * subscription SKUs are tried before the plain VIP list.
     */
    private var subsSupported = false
    /**
     * Backs the three cards: card n shows skus[n-1]. The click handlers read this property at tap
     * time, so reassigning it in updateCoins changes what later taps select.
     */
    var skus: List<SkuModel>? = null
        private set
    /**
     * Written by the default preselection in onViewCreated and by each card tap; bus-driven
     * highlight changes in setChoose leave it alone.
     */
    var selectedSku: SkuModel? = null
    /**
     * May stay null, in which case taps still highlight and set selectedSku but notify nobody.
     */
    private var selectListener: ViewUtils.CoinSelectCallback? = null

    fun setSelectListener(listener: ViewUtils.CoinSelectCallback?) {
        selectListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pop_vip, container, false)
    }

    /**
     * Uses view? so that nothing is released when the view no longer exists at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<Banner>(R.id.banner)?.releaseBanner()
    }

    /**
     * Index 0, 1 or 2 gives that card the red_line_bg outline and the other two the grey
     * background; any other index matches no branch and leaves all three as they were. requireView
     * throws when the fragment has no view, so callers such as bus events must arrive while the
     * view exists.
     */
    fun updateBuyButtons(index: Int) {
        when (index) {
            0 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).background =
                    context?.getDrawable(R.drawable.red_line_bg)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
            }
            1 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).background =
                    context?.getDrawable(R.drawable.red_line_bg)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
            }
            2 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).background =
                    context?.getDrawable(R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).background =
                    context?.getDrawable(R.drawable.red_line_bg)
            }
        }

    }

    /**
     * Fills card slots 1 to 3 from the first three list items and ignores any further items; a
     * null list changes nothing. A slot with no item is set INVISIBLE rather than GONE, so the row
     * keeps its layout space.
     */
    fun bindSkus(skus: List<SkuModel>?) {
        skus?.let {

            if (it.size > 0) {
                val item = it[0]

                // Only one badge is shown, in this priority: discount, then bestOffer, then
                // mostHot. For example, an item with discount 20 and bestOffer true shows "20%
                // Off".
                when {
                    item.discount > 0 -> {
                        requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off1).text =
                            "${item.discount}% Off"
                    }
                    item.bestOffer -> {
                        requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off1).text = "Best offer"
                    }
                    item.mostHot -> {
                        requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off1).text = "Most hot"
                    }
                    else -> requireView().findViewById<TextView>(R.id.price_off1).visibility = View.GONE

                }
                // The struck-through original price row appears only when oriPrice is above zero
                // and is prefixed with PrefStore.usdKey like the main price.
                if (item.oriPrice > 0) {

                    requireView().findViewById<ConstraintLayout?>(R.id.ori_price_layout1)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView?>(R.id.oriPrice1)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView?>(R.id.oriPrice1)?.text = PrefStore.usdKey + PriceFormatter.formatPrice(item.oriPrice.toString())
                    requireView().findViewById<View?>(R.id.line1)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout?>(R.id.ori_price_layout1)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView?>(R.id.oriPrice1)?.visibility =
                        View.GONE
                    requireView().findViewById<View?>(R.id.line1)?.visibility =
                        View.GONE
                }

                requireView().findViewById<TextView>(R.id.time1).text = item.title
                // The extra-coins label is shown only for subscription items, as "+N Coins".
                if (item.ifSubScribe) {
                    requireView().findViewById<TextView>(R.id.extra_coins1).visibility =
                        View.VISIBLE
                    val extraCoins = item.extraCoins
                    requireView().findViewById<TextView>(R.id.extra_coins1).text =
                        "+${extraCoins} Coins"
                } else {
                    requireView().findViewById<TextView>(R.id.extra_coins1).visibility =
                        View.GONE
                }

                // Monthly price is price divided by num, rounded to two decimals before
                // formatPrice; for example, price 59.99 and num 12 give 4.999… and then "5.00",
                // shown as "5.00$/month".
                requireView().findViewById<TextView>(R.id.unit_price1).text =
                    "${PriceFormatter.formatPrice(String.format("%.2f", item.price / item.num))}$/month"
                requireView().findViewById<TextView>(R.id.price1).text = PrefStore.usdKey + PriceFormatter.formatPrice(item.price.toString())

                requireView().findViewById<ConstraintLayout?>(R.id.buy1)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.buyTv1).visibility = View.VISIBLE

            } else {
                // INVISIBLE also stops the card from receiving taps, because a ViewGroup only
                // dispatches touches to visible children; the handlers indexing skus therefore
                // only fire for filled slots.
                requireView().findViewById<ConstraintLayout?>(R.id.buy1)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.buyTv1).visibility = View.INVISIBLE
            }

            // The second slot uses the same badge, original-price, extra-coins and unit-price
            // rules as the first.
            if (it.size > 1) {
                val item = it[1]
                when {
                    item.discount > 0 -> {
                        requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off2).text =
                            "${item.discount}% Off"
                    }
                    item.bestOffer -> {
                        requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off2).text = "Best offer"
                    }
                    item.mostHot -> {
                        requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off2).text = "Most hot"
                    }
                    else -> requireView().findViewById<TextView>(R.id.price_off2).visibility = View.GONE
                }
                if (item.oriPrice > 0) {

                    requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout2).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.oriPrice2).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.oriPrice2).text = PrefStore.usdKey + PriceFormatter.formatPrice(item.oriPrice.toString())
                    requireView().findViewById<View>(R.id.line2).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout2).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.oriPrice2).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.line2).visibility =
                        View.GONE
                }
                requireView().findViewById<TextView>(R.id.time2).text = item.title
                if (item.ifSubScribe) {
                    requireView().findViewById<TextView>(R.id.extra_coins2).visibility =
                        View.VISIBLE
                    val extraCoins = item.extraCoins
                    requireView().findViewById<TextView>(R.id.extra_coins2).text =
                        "+${extraCoins} Coins"
                } else {
                    requireView().findViewById<TextView>(R.id.extra_coins2).visibility =
                        View.GONE
                }

                requireView().findViewById<TextView>(R.id.unit_price2).text =
                    "${PriceFormatter.formatPrice(String.format("%.2f", item.price / item.num))}$/month"
                requireView().findViewById<TextView>(R.id.price2).text = PrefStore.usdKey + PriceFormatter.formatPrice(item.price.toString())

                requireView().findViewById<ConstraintLayout?>(R.id.buy2)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.buyTv2).visibility = View.VISIBLE

            } else {
                requireView().findViewById<ConstraintLayout?>(R.id.buy2)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.buyTv2).visibility = View.INVISIBLE
            }

            // The third slot follows the same rules except for its unit price, handled below.
            if (it.size > 2) {
                val item = it[2]
                when {
                    item.discount > 0 -> {
                        requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off3).text =
                            "${item.discount}% Off"
                    }
                    item.bestOffer -> {
                        requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off3).text = "Best offer"
                    }
                    item.mostHot -> {
                        requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.price_off3).text = "Most hot"
                    }
                    else -> requireView().findViewById<TextView>(R.id.price_off3).visibility = View.GONE
                }

                if (item.oriPrice > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout3).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.oriPrice3).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.oriPrice3).text = PrefStore.usdKey + PriceFormatter.formatPrice(item.oriPrice.toString())
                    requireView().findViewById<View>(R.id.line3).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout3).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.oriPrice3).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.line3).visibility =
                        View.GONE
                }
                // When num is above 12, the unit price is the fixed text "0.1$/month". Otherwise
                // price divided by num is printed as is, without the %.2f rounding the other two
                // cards use; 59.99 over 6, for example, prints every digit of the double.
                if (item.num > 12) {
                    requireView().findViewById<TextView>(R.id.time3).text =
                        item.title
                    requireView().findViewById<TextView>(R.id.unit_price3).text =
                        "0.1$/month"
                } else {
                    requireView().findViewById<TextView>(R.id.time3).text =
                        item.title
                    requireView().findViewById<TextView>(R.id.unit_price3).text =
                        "${item.price / item.num}$/month"
                }


                if (item.ifSubScribe) {
                    requireView().findViewById<TextView>(R.id.extra_coins3).visibility =
                        View.VISIBLE
                    val extraCoins = item.extraCoins
                    requireView().findViewById<TextView>(R.id.extra_coins3).text =
                        "+${extraCoins} Coins"
                } else {
                    requireView().findViewById<TextView>(R.id.extra_coins3).visibility =
                        View.GONE
                }


                // Unlike the first two slots, this slot has no separate buy-text handling before
                // the price; the card and its label are made visible right after.
                requireView().findViewById<TextView>(R.id.price3).text = PrefStore.usdKey + PriceFormatter.formatPrice(item.price.toString())
                requireView().findViewById<ConstraintLayout?>(R.id.buy3)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.buyTv3).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout?>(R.id.buy3)?.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.buyTv3).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Autoplay starts here and stops in onStop, so the banner only advances while the fragment is
     * in the foreground.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays 0 when no item is flagged ifDefault, which preselects the first card.
        var curIndex = 0
        arguments?.getInt("index", 0)
        // A missing arguments bundle or key yields false, so subscriptions are not tried.
        subsSupported = arguments?.getBoolean(subsSupportedKey) ?: false
        val images = arrayListOf(
            R.drawable.vipbanner_1,
            R.drawable.vipbanner_2, )

        // The image loader, image list, page listener, margin and delay are all set before
        // start(), which begins showing pages with this configuration.
        requireView().findViewById<Banner?>(R.id.banner)?.let {
            it.setImageLoader(GlideImageLoader())//设置图片加载器
            it.setImages(images)


            it.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Keeps the dot indicator in step with the banner page; view? makes a page change
                // after the view is gone a no-op.
                override fun onPageSelected(position: Int) {
                    this@PopVipFragmentNew.view?.findViewById<PageIndicatorView>(R.id.pageIndicatorView)?.setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }


            })
            val bannerViewPager = requireView().findViewById<BannerViewPager>(R.id.bannerViewPager)
            // A 10dp gap between banner pages, converted to pixels with the application context.
            bannerViewPager.pageMargin = AutoSizeUtils.dp2px(AppContextProvider.getContext(), 10f)
            // Each banner page stays for 1800 ms before advancing.
            it.setDelayTime(1800)
            it.start()
        }

        // Both getters return an empty list rather than null when their sources are empty, so
        // isNullOrEmpty is what triggers the fallback to the VIP list.
        if (!CommonConfig.getInstance().isVipActive && subsSupported) {
            skus = vipSubs
            // no subscription products available, fall back to the regular VIP list
            if (skus.isNullOrEmpty()) {
                skus = vipSkus
            }
        } else {
            skus = vipSkus
        }
        // The local copy is used for binding and choosing the default; the click lambdas below
        // read the skus property instead.
        val list = skus
        if (list != null) {
            bindSkus(list)
            requireView().findViewById<ConstraintLayout>(R.id.buy1).clickWithTrigger {
                updateBuyButtons(0)
                // The first argument passed to the listener is 0 for every card; only the SKU
                // differs.
                selectListener?.onCoinSelected(0, skus!![0])
                selectedSku = skus!![0]
            }
            requireView().findViewById<ConstraintLayout>(R.id.buy2).clickWithTrigger {
                updateBuyButtons(1)
                selectListener?.onCoinSelected(0, skus!![1])
                selectedSku = skus!![1]
            }
            requireView().findViewById<ConstraintLayout>(R.id.buy3).clickWithTrigger {
                updateBuyButtons(2)
                selectListener?.onCoinSelected(0, skus!![2])
                selectedSku = skus!![2]
            }

            // If several items are flagged ifDefault, the last one wins; for example, flags on
            // items 0 and 2 select item 2.
            for ((index, value) in list.withIndex()) {
                if (value.ifDefault) {
                    curIndex = index
                }
            }

            // This guards the empty list: with no items, curIndex 0 is not below size 0, so
            // nothing is preselected.
            if (curIndex < list.size) {
                selectedSku = list[curIndex]
                updateBuyButtons(curIndex)
            }
        }
    }

    /**
     * Tries three sources in order: the SUB_VIP products from CommonConfig, returned as a new
     * ArrayList copy; then lists from PreferenceStore; then BillingRepository.SkuCache. It ends
     * with an empty list if none has data.
     */
    val vipSubs: List<SkuModel>?
        get() {
            var skuModels: List<SkuModel>? = ArrayList()
            if (null != CommonConfig.getInstance().getChatProducts()
                && !CommonConfig.getInstance().getChatProducts()?.SUB_VIP.isNullOrEmpty()) {
                CommonConfig.getInstance()?.getChatProducts()?.SUB_VIP?.let {
                    skuModels = ArrayList(it)
                }
                return skuModels
            }
            if (!PreferenceStore.getInstance().getList(PrefStore.productSubVip, SkuModel::class.java).isNullOrEmpty()) {
                PreferenceStore.getInstance().getList(PrefStore.productVip, SkuModel::class.java)?.let {
                    skuModels = ArrayList(it)
                }
            } else if (!BillingRepository.SkuCache.subVipList.isNullOrEmpty()) {
                skuModels = BillingRepository.SkuCache.vipList
            }
            return skuModels
        }

    /**
     * Same source order as vipSubs but for VIP products. The CommonConfig VIP list is returned as
     * that same object through a cast rather than copied, so changes to it show up in skus.
     */
    val vipSkus: List<SkuModel>?
        get() {
            var skuModels: List<SkuModel>? = ArrayList()
            if (null != CommonConfig.getInstance().getChatProducts()
                && !CommonConfig.getInstance().getChatProducts()?.VIP.isNullOrEmpty()) {
                CommonConfig.getInstance().getChatProducts()?.let {
                    return it.VIP as ArrayList<SkuModel>
                }
                return skuModels
            }
            if (!PreferenceStore.getInstance().getList(PrefStore.productVip, SkuModel::class.java).isNullOrEmpty()) {
                PreferenceStore.getInstance().getList(PrefStore.productVip, SkuModel::class.java)?.let {
                    skuModels = ArrayList(it)
                }
            } else if (!BillingRepository.SkuCache.vipList.isNullOrEmpty()) {
                skuModels = BillingRepository.SkuCache.vipList
            }
            return skuModels
        }

    /**
     * Delivered on the main thread for the POP_PAGE_INDEX tag. The string must parse as an integer
     * or parseInt throws NumberFormatException. Only the card highlight moves; selectedSku and
     * selectListener are not touched.
     */
    @Subscribe(tags = [Tag("POP_PAGE_INDEX")], thread = EventThread.MAIN_THREAD)
    fun setChoose(index: String) {
        val idx = Integer.parseInt(index)
        updateBuyButtons(idx)
    }

    /**
     * Acts only when VIP is now active: it switches to the plain VIP list and rebinds the cards.
     * The existing highlight and selectedSku are left as they were.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {
        if (CommonConfig.getInstance().isVipActive) {
            skus = vipSkus
            bindSkus(skus)
        }
    }

    /**
     * The banner calls displayImage for each page; here path holds the drawable resource ids from
     * onViewCreated, which are passed straight to the Glide request helper.
     */
    open class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            GlideRequestHelper.withContext(context).load(path).into(imageView)
        }
    }

    companion object {
        /**
         * Packs the start index and the subscription flag into the arguments that onViewCreated
         * reads, using the same key constant for the flag.
         */
        fun newInstance(index: Int, subsSupported: Boolean): PopVipFragmentNew {
            val args = Bundle()
            args.putInt("index", index)
            args.putBoolean(getSubsSupportedKey(), subsSupported)
            val fragment = PopVipFragmentNew()
            fragment.arguments = args
            return fragment
        }

        /**
         * The key under which newInstance stores the subscription flag and onViewCreated reads it
         * back.
         */
        private val subsSupportedKey = "Subs_Supported_Flag"
        fun getSubsSupportedKey(): String {
            return subsSupportedKey
        }
    }
}
