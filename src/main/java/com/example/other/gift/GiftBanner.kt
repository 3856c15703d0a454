/*
 * Shows an animated gift banner on rootView that slides in, then slides the gift icon in, pulses a
 * " X<count>" label while the bound GiftTask reports a remaining count, and fades out after a
 * quiet period. Call order is bind, then slideIn, and the caller starts the animator slideIn
 * returns. Each animation's end listener starts the next step, so control moves slideIn to
 * slideGiftIn to countUp. From there it loops through CountAnimListener and
 * HideAfterCountListener, or goes to HideRunnable and fadeOut. command is shared by all these
 * steps, and reset clears it, which makes HideAfterCountListener stop the loop.
 */
package com.example.other.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import com.example.config.GlideRequestHelper
import com.example.other.R

class GiftBanner(private val rootView: View) {
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the banner must be
     * built on a thread that has one, normally the main thread.
     */
    private val handler = Handler()
    private val hideRunnable = HideRunnable()
    /**
     * The task currently shown; it is null before bind and after reset.
     */
    private var command: GiftTask? = null
    private val callback = CountCallback()

    private val giftAnim: ImageView = rootView.findViewById(R.id.img_gift_anim)
    private val giftInfoLayout: View = rootView.findViewById(R.id.layout_gift_info)
    private val giftNum: TextView = rootView.findViewById(R.id.txt_gift_num)
    private val userHead: ImageView = rootView.findViewById(R.id.img_user_head)
    private val giftImage: ImageView = rootView.findViewById(R.id.img_gift)
    private val userName: TextView = rootView.findViewById(R.id.txt_user_name)
    private val giftDesc: TextView = rootView.findViewById(R.id.txt_gift_desc)

    init {
        // Stays invisible until a caller uses setBannerVisibility.
        rootView.visibility = View.INVISIBLE
        this.giftInfoLayout.setBackgroundResource(R.drawable.gift_double_bg)
    }

    /**
     * Runs after the 50 ms grow to 1.7x and starts a 50 ms shrink back to 1x, so one pulse takes
     * about 100 ms.
     */
    private inner class CountAnimListener(private val listener: Animator.AnimatorListener?) :
        AnimatorListenerAdapter() {

        override fun onAnimationEnd(animator: Animator) {
            giftNum.animate().scaleX(1f).scaleY(1f).setDuration(50).setListener(
                HideAfterCountListener(this)
            )
        }

        private inner class HideAfterCountListener(private val countAnim: CountAnimListener) :
            AnimatorListenerAdapter() {

            override fun onAnimationStart(animator: Animator) {
                giftNum.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            override fun onAnimationEnd(animator: Animator) {
                giftNum.setLayerType(View.LAYER_TYPE_NONE, null)
                val cmd = command ?: return

                // While the task still has remaining count, pulse again; otherwise wait 5000 ms
                // before the hide check.
                if (cmd.remainingCount() > 0) {
                    countUp(countAnim.listener)
                } else {
                    hideRunnable.setListener(countAnim.listener)
                    handler.postDelayed(hideRunnable, 5000)
                }
            }
        }

    }

    /**
     * Rechecks the task when the 5 s wait ends, so a count that arrived meanwhile restarts the
     * pulses instead of hiding.
     */
    private inner class HideRunnable : Runnable {
        private var listener: Animator.AnimatorListener? = null

        override fun run() {
            if (command!!.remainingCount() > 0) {
                countUp(listener)
            } else {
                command!!.finish()
                fadeOut(listener)
            }
        }

        fun setListener(listener: Animator.AnimatorListener?) {
            this.listener = listener
        }
    }

    private inner class CountCallback : GiftTask.GiftTaskListener {
        private var listener: Animator.AnimatorListener? = null

        /**
         * A count change during the wait cancels the pending hide and pulses again at once.
         */
        override fun onCountChanged(curCount: Int) {
            if (curCount > 0) {
                handler.removeCallbacks(hideRunnable)
                countUp(listener)
            }
        }

        fun setListener(listener: Animator.AnimatorListener?) {
            this.listener = listener
        }

    }

    private fun buildDescription(gift: GiftItem): String {
        return "To " + gift.user()!!.receiverName()
    }

    /**
     * Fades rootView to alpha 0 over 500 ms and passes the end event to the listener given to
     * slideIn.
     */
    private fun fadeOut(listener: Animator.AnimatorListener?) {
        val b = rootView.animate()
        b.alpha(0f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            override fun onAnimationEnd(animator: Animator) {
                // ViewPropertyAnimator is one object per view, so the listener is cleared here to
                // keep it from firing on the next animation of that view.
                b.setListener(null)
                rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                listener?.onAnimationEnd(animator)
            }
        }).start()
    }

    /**
     * Cancels any pending hide; with command null, a running pulse chain ends at its next step.
     */
    fun reset() {
        handler.removeCallbacks(hideRunnable)
        command = null
    }

    private fun slideGiftIn(listener: Animator.AnimatorListener?) {
        // Puts the icon one icon-width left of rootView's left edge before sliding it in.
        giftImage.x = rootView.left.toFloat() - giftImage.width
        giftImage.visibility = View.VISIBLE

        val right = giftInfoLayout.getRight()
        val dx = -giftImage.width
        val b = giftImage.animate()
        // Example: if giftInfoLayout.right is 500 and the icon is 80 wide, the icon ends at x 420,
        // so its right edge sits at 500.
        b.x((right + dx).toFloat()).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                giftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            override fun onAnimationEnd(animator: Animator) {
                b.setListener(null)
                giftImage.setLayerType(View.LAYER_TYPE_NONE, null)
                // With no task or no remaining count, the banner rests here without pulsing or
                // scheduling a hide.
                if ((command?.remainingCount() ?: 0) > 0) {
                    countUp(listener)
                }
            }
        }).start()
    }

    /**
     * The label shows currentCount. The animator is not started explicitly; ViewPropertyAnimator
     * starts it on the next frame.
     */
    private fun countUp(listener: Animator.AnimatorListener?) {
        val giftCount = command!!.currentCount()

        ensureGiftCount(giftCount)

        giftNum.text = String.format(" X%d", giftCount)

        giftNum.scaleX = 1f
        giftNum.scaleY = 1f

        val a = giftNum.animate()
        a.scaleX(1.7f).scaleY(1.7f).setDuration(50).setListener(CountAnimListener(listener))
    }

    private fun ensureGiftCount(giftCount: Int) {
        if (giftInfoLayout == null) {

        }
    }

    fun slideIn(endX: Float, listener: Animator.AnimatorListener): ViewPropertyAnimator {
        // Example: endX 0 and width 600 start the banner at x -600, one full width left of its
        // rest position.
        rootView.x = endX - rootView.width
        rootView.alpha = 1f
        giftImage.visibility = View.INVISIBLE
        giftNum.text = String.format(" X%d", 1)
        // Stores the listener so count changes can pulse with the same listener later.
        callback.setListener(listener)

        val c = rootView.animate()
        c.x(endX).setDuration(300).setStartDelay(0).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                listener.onAnimationStart(animator)
                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            override fun onAnimationEnd(animator: Animator) {
                c.setListener(null)
                rootView.setLayerType(View.LAYER_TYPE_NONE, null)
                slideGiftIn(listener)
            }
        })
        // Returned without start(); the caller must start it, and the chain continues from its end
        // listener.
        return c
    }

    fun getCommand(): GiftTask? {
        return command
    }

    fun setBannerVisibility(x: Int) {
        rootView.visibility = x
    }

    fun bind(cmdWrapper: GiftTask) {
        this.command = cmdWrapper
        // 注册回调
        cmdWrapper.setCountListener(callback)

        ensureGiftCount(cmdWrapper.totalCount())

        // build view
        val gift = command!!.gift()
        userName.text = cmdWrapper.gift().user()!!.senderName()

        giftDesc.text = buildDescription(gift)
        GlideRequestHelper.withView(userHead)
            .load(gift.user()!!.avatarUrl())
            .placeholder(R.drawable.default_icon_round)
            .circleCrop()
            .into(userHead)


        // A non-positive iconRes is treated as no icon, and a default drawable is shown.
        val img = gift.giftItem()!!.iconRes
        if (img > 0) {
            giftImage.setImageResource(gift.giftItem()!!.iconRes)
        } else {
            giftImage.setImageResource(R.drawable.laser_ball)
        }
    }
}
