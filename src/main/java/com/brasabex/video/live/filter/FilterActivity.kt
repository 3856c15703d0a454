/*
 * Lets the user choose a gender filter and a region filter for video calls, storing each choice in
 * the CommonConfig singleton rather than in this activity. onCreate inflates the layout, wires the
 * gender and action buttons, sets up a wrapping region list, then fetches regions remotely and
 * falls back to the cached list when the fetch is empty or fails. Region taps need an active VIP,
 * and a gender change needs enough coins; otherwise the tap opens a purchase popup built in
 * showBuyDialog. Confirm returns result 10002 to the caller, and onResume refreshes the coin
 * balance each time the screen comes back.
 */
package com.brasabex.video.live.filter

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.area.AreaAdapter
import com.example.config.base.BasePayActivity
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.RemoteDataSource
import com.example.config.view.BuyPopup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class FilterActivity : BasePayActivity() {
    /**
     * Latest purchase popup; only this class can assign it, in showBuyDialog, and the delayed
     * runnable there reads it again when it fires.
     */
    var popWindow: BuyPopup? = null
        private set
    /**
     * Last gender tapped: "female", "male" or "both". The female and male handlers set it before
     * the coin check, so after a refused tap it can differ from CommonConfig.filterGender until
     * onEnoughCoinsGender runs.
     */
    var gender: String = "both"
    /**
     * Starts with null data; loadAreaList fills it once the remote call answers.
     */
    val areaAdapter = AreaAdapter(R.layout.item_area_list_layout, null)

  

    /**
     * The init calls look views up by id, so they must run after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, -1, 0)
        StatusBarHelper.setLightMode(this)

        setContentView(R.layout.activity_filter)

        // 初始化
        initSexButtons()
        initRecyclerView()
        loadAreaList()
    }


    /**
     * Re-reads the balance on each resume, so coins bought through the purchase button or a popup
     * show up when the user returns.
     */
    override fun onResume() {
        super.onResume()

        // 更新数据
        findViewById<TextView>(R.id.coin_num)?.text =
            CommonConfig.getInstance().getAvailableNum().toString()
    }


    /**
     * A row-direction flexbox with FLEX_START packs region items left to right and wraps them onto
     * new lines.
     */
    fun initRecyclerView() {
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        // 获取RecyclerView并设置布局管理器和适配器
        val listView: RecyclerView = findViewById(R.id.area_recyclerView)
        listView.layoutManager = flexboxLayoutManager
        listView.adapter = areaAdapter

        // 设置列表点击事件
        areaAdapter?.setOnItemClickListener(object : OnItemClickListener {

            // Only VIP users can change the region; everyone else gets the VIP purchase popup
            // instead.
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // 设置选择
                if (CommonConfig.getInstance().isVipActive) {
                    // Stores the tapped entry's string form. If the adapter has no data list,
                    // Kotlin's nullable toString() stores "null".
                    CommonConfig.getInstance().selectedArea = adapter.data?.get(position).toString()
                    // 更新选中区域
                    areaAdapter?.setSelectedPosition(position)
                    areaAdapter?.notifyDataSetChanged()

                    // Area-selection event: clickName is the new area, the page is "connecting",
                    // and it is sent as the AREA_POP task.
                    val catJSON = JSONObject()
                    try {
                        catJSON.put(
                            PropertyKeys.clickName,
                            CommonConfig.getInstance().selectedArea.toString()
                        )
                        catJSON.put(PropertyKeys.clickElement, "BUTTON")
                        catJSON.put(PropertyKeys.clickAction, "SELECT")
                        catJSON.put("page_url", "connecting")
                        SensorLogHandler.getInstance().trackTask(Tasks.AREA_POP, catJSON)
                    } catch (e: JSONException) {
                        // A JSON error only skips the event; the area has already been saved.
                        e.printStackTrace()
                    }
                } else {
                    // 弹出VIP充值界面
                    showBuyDialog(
                        false,
                        0,
                        0,
                        "Buy VIP",
                        "Become vip to unlock girl area~",
                        "Filter Region (VIP LIMITED)",
                        "unlock_area",
                        "",
                        "",
                        "",
                        "Become vip to unlock girl area~",
                        "vip",
                        object : ViewUtils.ClickCallBack {
                            // A VIP purchase has no coin path, so this callback does nothing.
                            override fun enoughClick(type: Int) {}
                        },
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(tabId: Int) {
                                // Only tab 0 posts "CHARGE_VIP". The tapped area is not applied
                                // after buying, so the user has to tap it again.
                                if (tabId == 0) {
                                    RxBus.get().post("CHARGE_VIP", "")
                                }
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }
                    )
                }
            }
        })
    }


    /**
     * Sets the selected index before handing over the list, so the list arrives with the saved
     * area already marked.
     */
    fun loadAreaList() {
        RemoteDataSource.getAreaList(object : Observer<List<String>> {
            // Nothing is kept from the subscription.
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(data: List<String>) {
                // Example: remote ["A","B","C"] with saved area "B" selects index 1. An empty list
                // is treated like a failed fetch.
                if (!data.isEmpty()) {
                    // indexOf gives -1 when the saved area is not in the remote list.
                    areaAdapter.setSelectedPosition(data.indexOf(CommonConfig.getInstance().selectedArea))
                    areaAdapter.setAreaList(data)
                } else {
                    val list = CommonConfig.getInstance().girlAreaList
                    // With no cached list this passes null and leaves the adapter's list
                    // unchanged.
                    areaAdapter.setSelectedPosition(list?.indexOf(CommonConfig.getInstance().selectedArea))
                    CommonConfig.getInstance().girlAreaList?.let { areaAdapter.setAreaList(it) }
                }
            }

            // Same fallback as an empty response: the cached girlAreaList, with the saved area
            // selected if present.
            override fun onError(e: Throwable) {
                val list = CommonConfig.getInstance().girlAreaList
                areaAdapter.setSelectedPosition(list?.indexOf(CommonConfig.getInstance().selectedArea))
                CommonConfig.getInstance().girlAreaList?.let { areaAdapter.setAreaList(it) }
            }

            override fun onComplete() {
            }
        })

    }

    /**
     * Paints the starting highlight from CommonConfig.filterGender, then attaches every click
     * handler on this screen.
     */
    fun initSexButtons(){
        // Both labels show the same price, coinsFilterVideoCall2, after two spaces.
        findViewById<TextView>(R.id.male_price).text =
            "  " + CommonConfig.getInstance().coinsFilterVideoCall2
        findViewById<TextView>(R.id.female_price).text =
            "  " + CommonConfig.getInstance().coinsFilterVideoCall2

        // Any other stored value leaves all three backgrounds as the layout defines them.
        when (CommonConfig.getInstance().filterGender) {
            "male" -> {
                findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.male_layout)?.setBackgroundResource(R.drawable.filter_sex_select_bg)
                findViewById<LinearLayout>(R.id.both_layout)
                    ?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
            }

            "female" -> {
                findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_select_bg)
                findViewById<LinearLayout>(R.id.male_layout)?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.both_layout)?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
            }

            "both" -> {
                findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.male_layout)
                    ?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.both_layout)
                    ?.setBackgroundResource(R.drawable.filter_sex_select_bg)
            }
        }

        // 关闭
        findViewById<ImageView>(R.id.iv_close)?.let {
            // Closing sets no result, so the caller gets the default canceled code.
            it.clickWithTrigger {
                finish()
            }
        }

        // 确认
        findViewById<ImageView>(R.id.iv_confirm)?.let {
            it.clickWithTrigger {
                // Only this button returns 10002 to the caller.
                setResult(10002)
                finish()
            }
        }

        // 充值金币
        findViewById<TextView>(R.id.purchase)?.let {
            // AddActivity opens on top of this screen, and onResume shows the new balance on
            // return.
            it.clickWithTrigger {
                val addIntent =
                    Intent(this, AddActivity::class.java)
                this.startActivity(addIntent)
            }
        }

        // 选中女性
        findViewById<LinearLayout>(R.id.female_layout)?.let {
            it.clickWithTrigger {
                // Applied only when this is a change and the balance covers the price. Example:
                // price 60 with balance 50 opens the coin popup, and so does tapping female when
                // female is already selected.
                gender = "female"
                if (CommonConfig.getInstance().filterGender != gender
                    && CommonConfig.getInstance().getAvailableNum() >= CommonConfig.getInstance().coinsFilterVideoCall2
                ) {
                    findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_select_bg)
                    findViewById<LinearLayout>(R.id.male_layout)?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    findViewById<LinearLayout>(R.id.both_layout)?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    CommonConfig.getInstance().filterGender = gender
                    // Runs after filterGender is written. It charges only if the filter has not
                    // been paid for yet.
                    chargeFilterIfNeeded()

                    // 记录选择
                    try {
                        // Gender-preference click event, tagged page "Match" with parameter
                        // "title=video_chat".
                        val take_element_work = JSONObject()
                        take_element_work.put(PropertyKeys.clickElement, "BUTTON")
                        take_element_work.put(PropertyKeys.clickName, CommonConfig.getInstance().filterGender)
                        take_element_work.put(PropertyKeys.clickAction, "SELECT")
                        take_element_work.put("task_name", "gender_perderences")
                        take_element_work.put("page_url", "Match")
                        take_element_work.put("page_url_parameter", "title=video_chat")
                        SensorLogHandler.getInstance().trackClick(take_element_work)
                    } catch (e: java.lang.Exception) {
                        // A tracking error is only printed; the selection and charge already
                        // happened.
                        e.printStackTrace()
                    }
                } else {
                    showGenderBuyDialog("female")
                }
            }
        }

        // 选中男性
        findViewById<LinearLayout>(R.id.male_layout)?.let {
            it.clickWithTrigger {
                // Same rules as female: a change plus enough coins, otherwise the coin popup.
                gender = "male"
                if (CommonConfig.getInstance().filterGender != gender
                    && CommonConfig.getInstance().getAvailableNum() >= CommonConfig.getInstance().coinsFilterVideoCall2
                ) {
                    findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    findViewById<LinearLayout>(R.id.male_layout)?.setBackgroundResource(R.drawable.filter_sex_select_bg)
                    findViewById<LinearLayout>(R.id.both_layout)
                        ?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                    CommonConfig.getInstance().filterGender = gender
                    chargeFilterIfNeeded()

                    // 记录选择
                    try {
                        val take_element_work = JSONObject()
                        take_element_work.put(PropertyKeys.clickElement, "BUTTON")
                        // Reads the local gender, which equals filterGender at this point.
                        take_element_work.put(PropertyKeys.clickName, gender)
                        take_element_work.put(PropertyKeys.clickAction, "SELECT")
                        take_element_work.put("task_name", "gender_perderences")
                        take_element_work.put("page_url", "Match")
                        take_element_work.put("page_url_parameter", "title=video_chat")
                        SensorLogHandler.getInstance().trackClick(take_element_work)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    showGenderBuyDialog("male")
                }
            }
        }

        // 选中双方
        findViewById<LinearLayout>(R.id.both_layout)?.let {
            // "both" needs no coin check and no charge; it is always applied right away.
            it.clickWithTrigger {
                findViewById<LinearLayout>(R.id.female_layout).setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.male_layout)?.setBackgroundResource(R.drawable.filter_sex_normal_bg)
                findViewById<LinearLayout>(R.id.both_layout)?.setBackgroundResource(R.drawable.filter_sex_select_bg)
                gender = "both"
                CommonConfig.getInstance().filterGender = gender

                try {
                    val take_element_work = JSONObject()
                    take_element_work.put(PropertyKeys.clickElement, "BUTTON")
                    take_element_work.put(PropertyKeys.clickName, CommonConfig.getInstance().filterGender)
                    take_element_work.put(PropertyKeys.clickAction, "SELECT")
                    take_element_work.put("task_name", "gender_perderences")
                    take_element_work.put("page_url", "Match")
                    take_element_work.put("page_url_parameter", "title=video_chat")
                    SensorLogHandler.getInstance().trackClick(take_element_work)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }


        }

    }

    /**
     * Opens the coin popup on tab 1 with buy type "coinsFilterVideoCall"; the gender argument is
     * carried into the enough-coins callback.
     */
    fun showGenderBuyDialog(gender: String) {
        showBuyDialog(
            false,
            1,
            0,
            "Buy coins",
            "Get more coins to unlock unlimited live type",
            "Filter Girls or Boys",
            "unlock_filter",
            "",
            "",
            "",
            "Buy more coins unlock unlimited live type~",
            "coinsFilterVideoCall",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    // Only type 0, as reported by the popup, unlocks the gender and charges the
                    // coins.
                    if (type == 0) onEnoughCoinsGender(gender)
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(tabId: Int) {
                    // Tab 0 posts "CHARGE_VIP"; any other tab opens this popup again with "male",
                    // whatever gender was first passed in.
                    if (tabId == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                    } else {
                        showGenderBuyDialog("male")
                    }
                }

                override fun buyFailed(reason: String) {
                }
            }
        )
    }

    // 性别解锁
    private fun onEnoughCoinsGender(gender_arg: String) {
        // 扣费
        CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().coinsFilterVideoCall2,
            "coinsFilterVideoCall");
        // 设置全局
        gender = gender_arg
        // Charges every time, without checking or setting isFilterPaid, and does not repaint the
        // three gender backgrounds.
        CommonConfig.getInstance().filterGender = gender
    }

    // 未付费时扣费一次并标记为已付费
    private fun chargeFilterIfNeeded() {
        // One-time charge gated by isFilterPaid. Example: price 60 with balance 100 takes 60 on
        // the first change and sets the flag; later changes take nothing here, though the tap
        // handlers still need a balance of at least 60 before calling.
        if (!CommonConfig.getInstance().isFilterPaid) {
            CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().coinsFilterVideoCall2,
                "coinsFilterVideoCall")
            CommonConfig.getInstance().isFilterPaid = true
        }
    }


    fun showBuyDialog(
        can_cancel: Boolean,
        tab: Int,
        createFrom: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack
    ) {
        // Returns early when the activity is finishing or destroyed; both can_cancel values lead
        // to the same check.
        if (can_cancel) {
            if (!isFinishing && !isDestroyed) {
            } else {
                return
            }
        } else {
            if (!isFinishing && !isDestroyed) {
            } else {
                return
            }
        }

        // Builds the popup now with source "view_play" and sends its dismissal to
        // onBuyPopupDismiss, but shows it only after the delay below.
        popWindow = ViewUtils.showBuyPopup(
            this,
            "view_play",
            tab,
            createFrom,
            buyType,
            param,
            object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    onBuyPopupDismiss()
                }
            },
            param1,
            btnStr,
            notEnoughStr,
            notEnoughBtStr,
            buyReason,
            author_id,
            girlIconUrl,
            checkBoxStr,
            buyLabelStr,
            -1
        )


        // Any Throwable raised while scheduling is swallowed, so a failed popup never ends the
        // activity.
        try {
            if (!isFinishing && !isDestroyed && supportFragmentManager != null) {
                if (isFinishing || isDestroyed) {
                } else {
                    // Shown 300 ms later on the main thread. The state is checked again inside
                    // because the activity can finish during the wait. The popup is anchored to
                    // the bottom of the decor view.
                    ThreadUtils.postOnMainThreadDelayed(Runnable {
                        if (!isFinishing && !isDestroyed) {
                            if (popWindow != null) popWindow!!.showAtLocation(window?.decorView, Gravity.BOTTOM, 0, 0)
                        }
                    }, 300)
                }
            }
        } catch (ignored: Throwable) {
        }
    }
}
