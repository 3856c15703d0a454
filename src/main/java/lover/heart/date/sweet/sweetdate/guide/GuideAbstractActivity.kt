/*
 * Gives the guide screens their shared behaviour: subclasses register CheckImageView options in
 * checkViews, and the base class makes them act as a single-choice group. onCreate calls
 * getLayoutId, then setupViews, then bindCheckCallbacks, so views must be added in setupViews to
 * get callbacks. When an option reports a change, onCheckChanged calls onSelectionChanged, logs a
 * click for that option and resets all the others. Each onResume logs a page view under getPageUrl
 * and pushes the activity onto GuideActivityStack.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.config.StatusBarHelper
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import lover.heart.date.sweet.sweetdate.view.checkview.OnCheckChangedListener
import org.json.JSONObject

abstract class GuideAbstractActivity : AppCompatActivity(),
    OnCheckChangedListener {

    /**
     * Every entry is cast to CheckImageView in the loops below, so adding null or another view
     * type makes those loops throw.
     */
    @JvmField
    protected val checkViews = ArrayList<View?>()

    abstract fun setupViews()

    abstract fun getPageUrl(): String

    abstract fun getLayoutId(): Int

    abstract fun onSelectionChanged()

    fun getCheckViews(): ArrayList<View?> {
        return checkViews
    }

    private fun reportPageView(pageUrl: String) {
        SensorLogHandler.getInstance().trackPageShow(pageUrl)
    }

    /**
     * Returns the id of the first checked view in list order, or -1 when none is checked.
     */
    fun getCheckedViewId(): Int {
        for (view in checkViews) {
            val checkImageView = view as CheckImageView
            if (checkImageView.isChecked) {
                return checkImageView.id
            }
        }
        return -1
    }

    fun bindCheckCallbacks() {
        for (view in checkViews) {
            val checkImageView = view as CheckImageView
            checkImageView.setOnCheckChangedCallback(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setTransparent(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(getLayoutId())
        setupViews()
        bindCheckCallbacks()
    }

    override fun onResume() {
        val pageUrl = getPageUrl()
        reportPageView(pageUrl)
        super.onResume()
        GuideActivityStack.push(this)
    }

    override fun onCheckChanged(selectedView: View?) {
        onSelectionChanged()
        for (view in checkViews) {
            // Only the option that reported the change is logged. A failure while building the
            // JSON just prints the stack trace, and the remaining views are still reset.
            if (view == selectedView) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickElement,"BUTTON")
                    if (view is CheckImageView) {
                        jsonObject.put(PropertyKeys.clickName, view.tvtextStr)
                    }
                    jsonObject.put(PropertyKeys.clickAction,"SELECTED")
                    jsonObject.put("page_url", getPageUrl())
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val checkImageView = view as CheckImageView
                checkImageView.reset()
            }
        }
    }
}
