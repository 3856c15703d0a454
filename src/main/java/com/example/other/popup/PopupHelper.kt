/*
 * Builds, but does not show, the app's popups: two full-screen PopupWindows that present a
 * GirlInfo profile before a call, QMUI popups for exit prompts and girl enter/start notices, and a
 * GameResultPopup for a game outcome. Every builder inflates its layout, wires buttons through
 * clickWithTrigger to the caller's callbacks, then creates the popup and returns it for the caller
 * to show. Click lambdas capture a local popup variable that is assigned only after the wiring.
 * This works because a click can only arrive once the returned popup is on screen. Both profile
 * popups use loadAvatar for the circular avatar.
 */
package com.example.other.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.GiftIconResolver
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.model.GameOptionEntity
import com.example.config.model.gift.GiftModel
import com.example.config.view.popup.GameResultPopup
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import java.util.Random

object PopupHelper {

    // 加载头像
     fun loadAvatar(context: Context,target: ImageView, ele: GirlInfo?){


        // nextInt(222) yields 0..221, so v is 0..3 and the fallback index v+1 is 1..4; for
        // example, a draw of 9 gives 9 % 4 = 1 and the name "boy2" or "girl2".
        val v= Random().nextInt(222)%4
        // Any gender other than exactly "female", including a null ele, selects the "boy"
        // drawables.
        var head ="boy"
        if(ele?.gender=="female"){
            head = "girl"
        }

        // A null ele also lands here, since ele?.avatarList is then null. This branch always tries
        // "${head}1" first and uses the random index only if that load fails.
        if (ele?.avatarList == null || ele?.avatarList?.isEmpty() == true) {
            // Glide is started from AppContextProvider's context, while the drawable names resolve
            // against the passed context's resources.
            GlideRequestHelper
                .withContext(AppContextProvider.getContext())
                .load(context.resources.getIdentifier("${head}1", "drawable", AppContextProvider.getContext().packageName))
                .error(context.resources.getIdentifier("${head}${v+1}", "drawable", AppContextProvider.getContext().packageName))
                .transform(CircleCrop())
                .into(target)
        } else {
            // Passes the first avatar's url together with the whole list and authorId. The white_r
            // placeholder shows while loading and the random gender drawable shows on error; both
            // are circle-cropped and cached on disk.
            AvatarCacheManager.getInstance().loadAvatar(
                ele?.avatarList?.get(0)?.url,
                ele?.authorId,
                ele?.avatarList,
                target,
                RequestOptions().placeholder(R.drawable.white_r)
                    .error(context.resources.getIdentifier("${head}${v+1}", "drawable", AppContextProvider.getContext().packageName)).transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                DrawableTransitionOptions.withCrossFade())
        }

    }


     /**
      * Builds a full-screen profile confirmation for ele, with the price per minute. The callbacks
      * follow the code, not the button names: cancel and close call onAccept, ok calls onReject,
      * and any dismissal not caused by these buttons also calls onAccept.
      */
     fun createMatchPlayPopup(context: Context,ele: GirlInfo?,popuCallBack: CallListener): PopupWindow {
        var cancel : TextView? = null
        var ok: TextView?=null
        var tip : TextView? = null
        var nickName: TextView? = null
        var age : TextView? = null
        var country: TextView? = null
        var price : TextView?=null
        var head : ImageView? = null

        // A button sets its flag before it dismisses, so the dismiss listener can tell a button
        // close from any other and does not call the callback a second time.
        var okClick = false
        var cancelClick = false
        var popup : PopupWindow? = null

        var contentView: View? = null
        // popup was just set to null, so this block runs on every call and each popup gets a
        // freshly inflated layout.
        if (popup == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.match_play_confirm_pop, null)
            // Consumes back-key events that reach the content view; the view is made focusable
            // further down so it can receive them.
            contentView?.setOnKeyListener(MatchPlayKeyListener )
            cancel = contentView?.findViewById(R.id.cancel)
            ok = contentView?.findViewById(R.id.ok)
            var close = contentView?.findViewById<View>(R.id.close)
            tip = contentView?.findViewById(R.id.tip)
            nickName = contentView?.findViewById(R.id.nick_name)
            age = contentView?.findViewById(R.id.age)
            country = contentView?.findViewById(R.id.country)
            price = contentView?.findViewById(R.id.price)
            head = contentView?.findViewById(R.id.free_popup_icon)

            cancel?.let {
                it.clickWithTrigger {
                    cancelClick = true
                    popuCallBack.onAccept()
                    // popup is read when the click fires, and by then it has been assigned below.
                    popup?.dismiss()
                }
            }

            close?.let {
                it.clickWithTrigger {
                    cancelClick = true
                    popuCallBack.onAccept()
                    popup?.dismiss()
                }
            }


            // ok reports onReject, the opposite of what cancel and close report.
            ok?.let {
                it.clickWithTrigger {
                    okClick = true
                    popuCallBack.onReject()
                    popup?.dismiss()
                }
            }
            // -1 is MATCH_PARENT for both width and height; the last argument makes the window
            // focusable.
            popup = PopupWindow(contentView, -1, -1, true)
            popup!!.setBackgroundDrawable(null)
        }
        // Runs after every dismissal. The flags are cleared afterwards so that a reshown popup
        // starts fresh.
        popup!!.setOnDismissListener {
            if (!okClick && !cancelClick) {
                popuCallBack.onAccept()
            }
            okClick = false
            cancelClick = false
        }

        // Loads the avatar into free_popup_icon if the layout has that view.
        head?.let { loadAvatar(context,it,ele) }
        tip?.setText(ele?.description)
        nickName?.setText(ele?.nickname)
        // The icon next to the age is female only for gender "female"; null or any other value
        // shows the male icon.
        if ("female"==ele?.gender) {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_female, 0, 0, 0)
        } else {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_male, 0, 0, 0)
        }
        // A null ele or age prints the text "null", because Kotlin's toString on a null receiver
        // returns that string.
        age?.setText(ele?.age.toString())
        country?.setText(ele?.locale)
        // Shows the per-minute price from config with no space before the unit; for example, 60
        // gives "60coins/min".
        price?.setText(CommonConfig.getInstance().coinsPerVideoCall2.toString() + "coins/min")
        // Makes both the window and the content view focusable so key events, including back,
        // reach the listener set above; outside touches are not delivered to the popup.
        contentView?.isFocusable = true
        contentView?.isFocusableInTouchMode = true
        popup!!.isFocusable = true
        popup!!.setOutsideTouchable(false)
        return  popup
    }

    /**
     * Builds a wrap-content exit prompt: exit runs exitAction, ok runs continueAction, and each
     * then dismisses. When showExitButton is false, exit and its divider are hidden and ok is
     * re-anchored to the parent's start; showTitle toggles the title. Touching outside dismisses
     * without running either action.
     */
    fun createExitConfirmPopup( context: Context , tipText:String,exitAction: ()->Unit,continueAction: ()->Unit, showTitle: Boolean, showExitButton: Boolean
    ):QMUIPopup{
         var popu: QMUIPopup?=null
        val exitView = LayoutInflater.from(context).inflate(R.layout.exit_layout, null)

              val exitTv:TextView? = exitView.findViewById<TextView>(R.id.exit)
              var ok: TextView? = exitView.findViewById<TextView>(R.id.ok)
              // In ConstraintLayout.LayoutParams, -1 is UNSET and 0 is PARENT_ID, so ok drops its
              // link to the exit button and starts at the parent instead.
              if(!showExitButton){

                  (ok?.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.startToEnd =-1
                  (ok?.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.startToStart=0
                 exitView?.let {
                     it.findViewById<View>(R.id.line2)?.visibility = View.GONE
                 }
                  exitTv?.visibility=View.GONE

              }

              exitTv?.let {
                  it.clickWithTrigger{
                      exitAction()
                      popu?.dismiss()
                  }
              }

              ok?.let {
                  it.clickWithTrigger{
                      continueAction()
                      popu?.dismiss()
                  }
              }


        // -2 is WRAP_CONTENT; the popup dims the screen behind it to 0.6 and has no shadow.
        popu  =  QMUIPopups.popup(context,-2,-2)
                .preferredDirection(2)
            .view(exitView)
            .dismissIfOutsideTouch(true)
            .dimAmount(0.6f)
            .shadow(false)
            .animStyle(3)
            .onDismiss{
              popu?.dismiss()
          }
        val titleTv = exitView?.findViewById<TextView>(R.id.title_tv)

        if (showTitle) {
            titleTv?.visibility = View.VISIBLE
        } else {
            titleTv?.visibility = View.GONE
        }
          exitView?.findViewById<TextView>(R.id.tip)?.setText(tipText)
       // Non-null here, since popu was assigned above.
       return popu   !!
    }


    /**
     * Follows the same flow as createMatchPlayPopup but has no cancel button: close calls
     * onAccept, ok calls onReject, and any other dismissal calls onAccept. The tip and price texts
     * are fixed and do not use ele's description.
     */
    fun createFreeHintPopup(context: Context ,ele: GirlInfo?,popuCallBack: CallListener): PopupWindow {

        var ok: TextView?=null
        var tip : TextView? = null
        var nickName: TextView? = null
        var age : TextView? = null
        var country: TextView? = null
        var price : TextView?=null
        var head : ImageView? = null


        var okClick = false
        var cancelClick = false
        var popup : PopupWindow? = null

        var contentView: View? = null
        if (popup == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.match_free_hint_pop, null)
            contentView?.setOnKeyListener(FreeHintKeyListener)
            ok = contentView?.findViewById(R.id.ok)
            var close = contentView?.findViewById<View>(R.id.close)
            tip = contentView?.findViewById(R.id.tip)

            nickName = contentView?.findViewById(R.id.nick_name)
            age = contentView?.findViewById(R.id.age)
            country = contentView?.findViewById(R.id.country)
            price = contentView?.findViewById(R.id.price)
            head = contentView?.findViewById(R.id.free_popup_icon)

            close?.let {
                it.clickWithTrigger {
                    cancelClick = true
                    popuCallBack.onAccept()
                    popup?.dismiss()
                }
            }


            ok?.let {
                it.clickWithTrigger {
                    okClick = true
                    popuCallBack.onReject()
                    popup?.dismiss()
                }
            }
            popup = PopupWindow(contentView, -1, -1, true)
            popup!!.setBackgroundDrawable(null)
        }
        popup!!.setOnDismissListener {
            if (!okClick && !cancelClick) {
                popuCallBack.onAccept()
            }
            okClick = false
            cancelClick = false
        }

        head?.let { loadAvatar(context,it,ele) }

        // The price comes from config at build time; for example, 60 reads "...it will cost 60
        // coins/minutes.".
        tip?.setText("Congratulations! " +
                "This is a Free chance to call with girl. After that, it will cost ${com.example.config.CommonConfig.getInstance().coinsPerVideoCall2} coins/minutes.")

        nickName?.setText(ele?.nickname)
        if ("female"==ele?.gender) {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_female, 0, 0, 0)
        } else {
            age?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_male, 0, 0, 0)
        }
        age?.setText(ele?.age.toString())
        country?.setText(ele?.locale)
        price?.setText("Free")
        contentView?.isFocusable = true
        contentView?.isFocusableInTouchMode = true
        popup!!.isFocusable = true
        popup!!.setOutsideTouchable(false)
        return  popup!!
    }


    /**
     * Builds a wrap-content notice: close_iv runs closeAction, go_tv runs goAction, and msg_tv3
     * opens a chat with the official account from config. The onDismiss handler also runs
     * closeAction, so it fires after the other actions whenever their dismiss call triggers it,
     * and on an outside touch.
     */
    fun createGirlEnterPopup(context: Context,closeAction:()->Unit ,goAction: ()->Unit):QMUIPopup{
        var popu: QMUIPopup?=null
        val inflate = LayoutInflater.from(context).inflate(R.layout.girl_enter_end_pop, null)

        val ok1: ImageView? = inflate.findViewById(R.id.close_iv)
        val go1: TextView? = inflate.findViewById(R.id.go_tv)
        val with: TextView? = inflate.findViewById(R.id.msg_tv3)
        ok1?.let {
            it.clickWithTrigger {
             closeAction()
                popu?.dismiss()
            }
        }

        go1?.let {
            it.clickWithTrigger {
                goAction()
                popu?.dismiss()
            }
        }
        with?.let {
            it.clickWithTrigger{
                // Opens ChatDetailActivity with the passed context; the official account fields
                // are read from CommonConfig at click time.
                val intent =  Intent(context, ChatDetailActivity::class.java)

                val bundle = Bundle()
                bundle.putString(
                        ChatDetailActivity.param1Key,
                        CommonConfig.getInstance().configData?.officialAccount?.udid
                )
                bundle.putString(
                        ChatDetailActivity.param2Key,
                        CommonConfig.getInstance().configData?.officialAccount?.nickname
                )
                bundle.putString(
                        ChatDetailActivity.param3Key,
                        CommonConfig.getInstance().configData?.officialAccount?.avatar?:""
                )
                bundle.putString(
                        ChatDetailActivity.localeKey,
                        CommonConfig.getInstance().configData?.officialAccount?.locale
                )
                // The type extra is always "real" for this link.
                bundle.putString(
                        ChatDetailActivity.typeKey,
                        "real"
                )


                intent.putExtras(bundle)
                context.startActivity(intent)
                popu?.dismiss()
            }

        }

        // Every dismissal, including an outside touch, runs closeAction here.
        popu  =  QMUIPopups.popup(context,-2,-2)
                .preferredDirection(2)
                .view(inflate)
                .dismissIfOutsideTouch(true)
                .dimAmount(0.6f)
                .shadow(false)
                .animStyle(3)
                .onDismiss{

                    closeAction()
                    popu?.dismiss()

                }
        return popu!!

    }

    /**
     * Works like createGirlEnterPopup without the chat link, on the girl_start_pop layout: close
     * and go run their actions, and onDismiss also runs closeAction.
     */
    fun createGirlStartPopup(context: Context,closeAction:()->Unit ,goAction: ()->Unit):QMUIPopup{
        var popupWindow: QMUIPopup?=null
        val inflate = LayoutInflater.from(context).inflate(R.layout.girl_start_pop, null)

        val ok1: ImageView? = inflate.findViewById(R.id.close_iv)
        val go1: TextView? = inflate.findViewById(R.id.go_tv)


        ok1?.let {
            it.clickWithTrigger {

                closeAction()
                popupWindow?.dismiss()
            }
        }

        go1?.let {
            it.clickWithTrigger {

                goAction()
                popupWindow?.dismiss()
            }
        }


        popupWindow = QMUIPopups.popup(context,-2, -2)
                .preferredDirection(2).view(inflate).dismissIfOutsideTouch(true).dimAmount(0.6f).shadow(false)
                .animStyle(3).onDismiss {

                    closeAction()
                    popupWindow?.dismiss()

                }
        return popupWindow    !!
    }

    /**
     * A variant of createExitConfirmPopup on the same layout: full screen (-1, -1), ok text forced
     * to "Ok", and outside touches do not dismiss, so only the buttons or the caller close it.
     */
    fun createExitTipPopup(context: Context, tipText: String,exitAction: () -> Unit, continueAction: () -> Unit, showTitle: Boolean, showExitButton: Boolean): QMUIPopup {
        var popup : QMUIPopup? =null

        val inflate = LayoutInflater.from(context).inflate(R.layout.exit_layout, null)

        val exit = inflate.findViewById<TextView>(R.id.exit)
        // ok is used without a null check, so exit_layout must contain R.id.ok or this code
        // throws.
        val ok = inflate.findViewById<TextView>(R.id.ok).apply {
            setText("Ok")
        }


        // Same re-anchoring as in createExitConfirmPopup: -1 unsets startToEnd and 0 ties ok's
        // start to the parent.
        if(!showExitButton){

            (ok.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.startToEnd =-1
            (ok.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.startToStart=0
            inflate?.let {
                it.findViewById<View>(R.id.line2)?.visibility = View.GONE
            }
            exit?.visibility=View.GONE

        }

        exit?.let {
            exit.clickWithTrigger {
                exitAction()
                popup?.dismiss()
            }
        }

        ok.clickWithTrigger{
             continueAction()
             popup?.dismiss()
            }


        popup = QMUIPopups.popup(context,-1, -1)
                .preferredDirection(2).view(inflate).dismissIfOutsideTouch(false).dimAmount(0.6f).shadow(false)
                .animStyle(3).onDismiss {

                    popup?.dismiss()

                }
        val titleTv = inflate?.findViewById<TextView>(R.id.title_tv)

        if (showTitle) {
            titleTv?.visibility = View.VISIBLE
        } else {
            titleTv?.visibility = View.GONE
        }


        inflate?.findViewById<TextView>(R.id.tip)?.setText(tipText)


        return  popup    !!
    }

    /**
     * Fills in a game result from entity and the config gift list, then wraps it in a full-screen
     * GameResultPopup. Without a matching gift the result shows as free; with one it shows the
     * count, gift icon and total cost. cancel runs closeAction and force-dismisses, while ok only
     * runs goAction.
     */
    fun createGameResultPopup(
        context: Context,
        entity : GameOptionEntity?,
        closeAction:()->Unit, goAction: () -> Unit): GameResultPopup {
        var getPopup: GameResultPopup?=null
        val inflate = LayoutInflater.from(context).inflate(R.layout.game_result_pop, null)

        var cancle = inflate.findViewById<View>(R.id.cancel)
        val ok = inflate.findViewById<View>(R.id.ok)
        val resutlNameTv = inflate.findViewById<TextView>(R.id.result_name_tv)
        val numTv = inflate.findViewById<TextView>(R.id.num_tv)
        val payCoinIv = inflate.findViewById<ImageView>(R.id.gift_iv)
        val payCountTV = inflate.findViewById<TextView>(R.id.pay_tv)
        val descTv = inflate.findViewById<TextView>(R.id.msg_tv2)
        // The title and description keep the layout's text when entity or the field is null.
        entity?.let {
            var tip = entity.title
            if (tip != null) {
                resutlNameTv?.setText(tip)
            }
        }
        entity?.let {
            var tip = entity.desc
            if (tip != null) {
                descTv?.setText(tip)
            }
        }
        // Linear search: the first gift whose id equals entity's giftId as a Long wins; a null
        // list leaves giftModel null.
        val giftList: java.util.ArrayList<GiftModel>? = CommonConfig.getInstance().chatGiftList
        var giftModel: GiftModel? =null
        if (giftList != null) {
            for (gift in giftList) {
                val giftId = gift.id
                if(entity?.giftId?.toLong()==giftId){
                    giftModel = gift
                    break
                }
            }
        }

        // With no match, both texts read "Free" and the icon is hidden but keeps its space
        // (INVISIBLE).
        if(giftModel==null){

            payCountTV?.setText("Free")
            numTv?.setText("Free")
            if (payCoinIv != null) {
                payCoinIv.visibility = View.INVISIBLE
            }
        }else {

            // For example, num 3 shows "3 x".
            entity?.let {
                var tip = entity.num
                if (tip != null) {
                    numTv?.setText(tip.toString()+" x")
                }
            }

            if (payCoinIv != null) {
                payCoinIv.visibility = View.VISIBLE
            }
            entity?.let {
                var giftId = entity.giftId
                payCoinIv?.let {
                    // The gift icon resource comes from GiftIconResolver by the entity's giftId.
                    it.setImageResource(GiftIconResolver.getGiftIconById(giftId.toLong()))
                }
            }


            // The cost is num times the gift's coins; for example, num 3 and coins 20 give "Pay
            // 60". A negative or null num shows just "Pay". Any exception here is only printed,
            // which leaves the pay text as it was.
            try {

                if(entity?.num!=null){
                    if (entity.num!! >= 0) {
                        val payCoin = entity.num!!*giftModel!!.coins
                        payCountTV?.setText("Pay $payCoin")
                    } else {
                        payCountTV?.setText("Pay")
                    }
                }else{
                    payCountTV?.setText("Pay")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        cancle?.let {
            it.clickWithTrigger {

                closeAction()
                getPopup?.forceDismiss()
            }
        }


        // goAction runs without dismissing, so closing is left to the caller or to cancel.
        ok?.let {
            it.clickWithTrigger {

                goAction()
            }
        }

        // Sizes the popup at -1 (full screen) in both directions, makes it focusable and gives it
        // no background drawable.
        val gameResultPopup = GameResultPopup(context)
        getPopup = gameResultPopup
        gameResultPopup.setContentView(inflate)
        gameResultPopup.setFocusable(true)
        gameResultPopup.setWidth(-1)
        gameResultPopup.setHeight(-1)
        gameResultPopup.setBackgroundDrawable(null)
        return  getPopup    !!
    }
}
