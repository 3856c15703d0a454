/*
 * Shows a full-screen rate-us popup with two stages: a star rating, then written feedback.
 * showRateUs builds one shared PopupWindow when none exists, wires its views, and shows it
 * centered on the activity's decor view. On dismissal, DismissListener clears the shared
 * reference, so the next call inflates a fresh popup. In the rating stage, four or five stars open
 * the store page, while fewer switch the same popup to a feedback form whose text goes to
 * DeepLinkTracker.sendFeedback.
 */
package lover.heart.date.sweet.sweetdate.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.example.config.clickWithTrigger
import com.social.livechat.videocall.text.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.utils.DeepLinkTracker

/**
 * One popup is shared by every activity. It is built when shown and released on dismiss,
 * so its views are inflated with the activity that shows it.
 */
private var popupWindow: PopupWindow? = null

fun Activity.showRateUs() {
    if (popupWindow == null) {
        val rootView =
            LayoutInflater.from(this).inflate(R.layout.popu_rate, null)

        popupWindow = PopupWindow(
            rootView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        // clcik holds the chosen star count, from 1 to 5. showrate is true while the rating stage
        // is shown and false once the feedback form replaces it.
        val clcik = AtomicInteger()
        val showrate = AtomicBoolean(true)
        val rateTitle = rootView.findViewById<TextView>(R.id.rate_title)
        val rateDesc = rootView.findViewById<TextView>(R.id.rate_desc)
        val feedet = rootView.findViewById<EditText>(R.id.feed_et)
        feedet.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val rateImg = rootView.findViewById<ImageView>(R.id.rate_img)
        val rateStar = rootView.findViewById<LinearLayout>(R.id.rate_star)
        val star1 = rootView.findViewById<ImageView>(R.id.star1)
        val star2 = rootView.findViewById<ImageView>(R.id.star2)
        val star3 = rootView.findViewById<ImageView>(R.id.star3)
        val star4 = rootView.findViewById<ImageView>(R.id.star4)
        val star5 = rootView.findViewById<ImageView>(R.id.star5)
        val button =   rootView.findViewById<Button>(R.id.rate_btn)
        val next = rootView.findViewById<TextView>(R.id.next)

        // The popup opens with all five stars yellow and a rating of 5, so pressing the button
        // without touching a star goes to the store.
        star1.setImageResource(R.drawable.yellow_star)
        star2.setImageResource(R.drawable.yellow_star)
        star3.setImageResource(R.drawable.yellow_star)
        star4.setImageResource(R.drawable.yellow_star)
        star5.setImageResource(R.drawable.yellow_star)

        button.isEnabled = true
        clcik.set(5)
        // A tap on a star rates with it: that star and those before it turn yellow.
        val stars = listOf(star1, star2, star3, star4, star5)
        // For example, tapping the third star (index 2) sets the rating to 3, keeps stars 1 to 3
        // yellow and turns 4 and 5 gray; the button then opens the feedback form.
        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                clcik.set(index + 1)
                stars.forEachIndexed { i, s ->
                    s.setImageResource(if (i <= index) R.drawable.yellow_star else R.drawable.rate_gray_stars)
                }
            }
        }

        button.clickWithTrigger {
            if (!showrate.get()) {
                // Text that is blank after trimming spaces and control characters does nothing and
                // leaves the popup open; the untrimmed text is what gets sent.
                if (feedet.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    DeepLinkTracker.sendFeedback(feedet.text.toString())
                    getPopupWindow()?.dismiss() ?: throw NullPointerException()
                    Toast.makeText(
                        App.getInstance()!!.applicationContext,
                        getString(R.string.thanks),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Only a rating of 4 or 5 stars goes to the store.
                if (clcik.get() > 3) {
                    try {
                        // The store link uses CommonConfig's rateButtonBundleId when it is set and
                        // falls back to this app's package name.
                        val uri = Uri.parse(
                            "market://details?id=" + if (CommonConfig.getInstance().rateButtonBundleId.isNullOrEmpty()) App.getInstance().packageName else CommonConfig.getInstance().rateButtonBundleId
                        )
                        val goMarket = Intent(Intent.ACTION_VIEW, uri)
                        goMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(goMarket)
                        // The rate flag is written only after startActivity returns. If no app
                        // handles the market link, the exception skips this write, but the popup
                        // is still dismissed below.
                        PreferenceStore.getInstance().putBoolean(
                            PrefStore.UserPrefKeys.rateKey,
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    getPopupWindow()?.dismiss() ?: throw NullPointerException()
                } else {
                    // The popup is rebuilt after dismiss, so the next one starts in the rating
                    // stage.
                    showrate.set(false)
                    button.text = getString(R.string.submit)
                    next.text = getString(R.string.no)
                    rateTitle.text = getString(R.string.feedback)
                    rateDesc.text = getString(R.string.please)
                    rateImg.visibility = View.INVISIBLE
                    rateStar.visibility = View.INVISIBLE
                    feedet.visibility = View.VISIBLE
                }

            }
        }
        // The next button closes the popup from either stage without a rating or feedback.
        next.clickWithTrigger(block = DismissClickListener)
        rootView.findViewById<View>(R.id.container).clickWithTrigger(block = NoopClickListener)
        popupWindow!!.isOutsideTouchable = false
        // Clearing the shared reference on dismiss is what lets the next showRateUs call rebuild
        // the popup with the new activity.
        popupWindow!!.setOnDismissListener(DismissListener)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Calling again while the popup is showing does nothing, even from another activity.
    if (popupWindow!!.isShowing) {
        return
    }
    // Any exception from showing the popup, for instance when the activity's window is no longer
    // valid, is caught and dropped.
    runCatching {
        popupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            ?: throw NullPointerException()
    }
}

/**
 * Lets the listeners dismiss the shared popup. Returns null while no popup is built.
 */
fun getPopupWindow(): PopupWindow? {
    return popupWindow
}

/**
 * Runs on every dismissal, whichever button or path caused it.
 */
private object DismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        popupWindow = null
    }
}

private object NoopClickListener : (View) -> Unit {
    override fun invoke(it: View) {
    }
}

private object DismissClickListener : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        getPopupWindow()?.dismiss() ?: throw NullPointerException()
    }
}
