/*
 * First guide screen: one button moves on to GuideSixActivity, and another opens HomeActivity and
 * logs the click under the page name Boot_page_1. The underlined terms label and its tip both open
 * the configured terms link in another app. Each resume logs a page show under that same name and
 * adds the screen to GuideActivityStack, so it can be finished along with the rest of the guide.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.config.CommonConfig
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject

class GuideStartActivity : AppCompatActivity() {

    private fun openLink(url: String) {
        val uri = Uri.parse(url)
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The view intent is started only when some installed app can handle it; otherwise the
            // tap does nothing.
            if (intent.resolveActivity(this.packageManager) != null) {
                startActivity(intent)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(com.social.livechat.videocall.text.R.layout.activity_guide_start)
        findViewById<TextView>(R.id.start_guide)?.let {
            it.clickWithTrigger {
                startActivity(Intent(this, GuideSixActivity::class.java))
            }
        }
        findViewById<TextView>(R.id.find_women).clickWithTrigger {
            startActivity(Intent(this, HomeActivity::class.java))
            val jsonObject = JSONObject()
            // HomeActivity has already been started at this point, so a failure while building or
            // sending the analytics event is only printed and never blocks the move.
            try {
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickName, "lets_start")
                jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                jsonObject.put("page_url", "Boot_page_1")
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<TextView>(R.id.terms)?.apply {
            // The HTML tags make the label render underlined.
            text = Html.fromHtml("<u>terms</u>")
        }
        findViewById<TextView>(R.id.terms)?.let {
            it.clickWithTrigger {
                openLink(CommonConfig.getInstance().terms)
            }
        }
        findViewById<TextView>(R.id.terms_tip)?.let {
            it.clickWithTrigger {
                openLink(CommonConfig.getInstance().terms)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SensorLogHandler.getInstance().trackPageShow("Boot_page_1")
        GuideActivityStack.push(this)
    }
}
