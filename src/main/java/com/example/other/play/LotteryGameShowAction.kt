/*
 * Shows the lottery game panel and handles the prize the player accepts. If the prize has a count
 * of 0 or less, coins are checked through the chat quota. Otherwise, the matching gift is sent
 * when the user has enough coins. Each successful path ends by refreshing the status helper.
 */
package com.example.other.play

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.model.GameOptionEntity
import com.example.config.model.gift.GiftModel
import com.example.other.R

class LotteryGameShowAction(private val activity: PlayVideoNewActivity) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        // The root layout is made visible first, so the panel the status helper fills is on
        // screen.
        this@LotteryGameShowAction.activity.findViewById<ConstraintLayout>(R.id.lottery_game_root_cl)
            ?.setVisibility(View.VISIBLE)
        this@LotteryGameShowAction.activity.getStatusHelper()?.show(
            this@LotteryGameShowAction.activity.findViewById<CardView>(R.id.lottery_game_fl)!!,
            this@LotteryGameShowAction.activity.getVideoCallBean()?.spinOptionList,
            this@LotteryGameShowAction.activity.getVideoCallBean()?.getGirlId(),
            this@LotteryGameShowAction.activity.getVideoCallBean()?.getRoomInfo()?.getCallId()
        ) { prize: GameOptionEntity, result: String ->
            if (result != "accept") {
                return@show
            }

            // No gift list means the prize is dropped without any action.
            val gifts = CommonConfig.getInstance().getChatGiftList() ?: return@show
            var gift: GiftModel? = null
            // This is a linear search for the first gift whose id equals the prize's gift id. If
            // none matches, gift stays null and a prize with a positive count does nothing.
            for (giftItem in gifts) {
                if (giftItem.id == prize.giftId) {
                    gift = giftItem
                    break
                }
            }
            // A prize count of 0 or less goes to the coin-check path and never reaches gift
            // sending. A loading dialog is held until the check's callback arrives.
            if (prize.getNum() <= 0) {
                this@LotteryGameShowAction.activity.showLoadingDialog()
                this@LotteryGameShowAction.activity.getChatQuota()
                    .checkCoins(prize.getId()) { isSuccess ->
                        this@LotteryGameShowAction.activity.dismissDialog()
                        if (isSuccess) {
                            this@LotteryGameShowAction.activity.getStatusHelper()?.refresh()
                        }
                    }
                return@show
            }
            if (gift != null) {
                try {
                    val count = prize.getNum()
                    if (count <= 0) {
                        return@show
                    } else {
                        // Example: a gift worth 20 coins and a prize count of 3 cost 60. If 50
                        // coins are available, the onRoomJoined branch runs instead of sending.
                        val costCoins = gift.coins * count
                        if (CommonConfig.getInstance()
                                .getAvailableNum() < costCoins
                        ) {
                            this@LotteryGameShowAction.activity.onRoomJoined(
                                "coinsBuyGift",
                                1,
                                true,
                                false,
                                false
                            )
                        } else {
                            this@LotteryGameShowAction.activity.showLoadingDialog()
                            // A missing girl or author id throws here. The catch below logs it, so
                            // no gift is sent and the loading dialog just shown stays open.
                            this@LotteryGameShowAction.activity.getChatQuota()
                                .sendGift(
                                    this@LotteryGameShowAction.activity.getGirl()
                                        ?.getAuthorId()
                                        ?: throw NullPointerException(),
                                    this@LotteryGameShowAction.activity.getCallMode2(),
                                    gift,
                                    count,
                                    prize.getId(),
                                    true
                                ) { loading ->
                                    this@LotteryGameShowAction.activity.dismissDialog()
                                    if (loading) {
                                        this@LotteryGameShowAction.activity.getStatusHelper()
                                            ?.refresh()
                                    }
                                }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
