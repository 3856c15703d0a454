/*
 * Shows the fourth guide page, which asks a yes/no question about trying new things and then ends
 * onboarding. setupViews adds the two CheckImageViews to checkViews, and onSelectionChanged
 * enables the continue button. The continue handler saves the answer, starts HomeActivity, logs a
 * REDIRECT click and calls GuideActivityStack.finishAll.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideFourthActivity: GuideAbstractActivity() {
    /**
     * Adds the YES and NO views to checkViews, so these two form this page's choice set.
     */
    override fun setupViews() {
        checkViews!!.add(findViewById(R.id.checkImageView1))
        checkViews!!.add(findViewById(R.id.checkImageView2))
    }

    override fun getLayoutId(): Int {
        return com.social.livechat.videocall.text.R.layout.activity_guide_fourth
    }

    override fun getPageUrl(): String {
        return "Boot_page_5"
    }

    /**
     * Continue is enabled on any selection change, and nothing in this class disables it again.
     */
    override fun onSelectionChanged() {
        findViewById<Button>(R.id.tv_continue)?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.social.livechat.videocall.text.R.drawable.guide_4_1)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.social.livechat.videocall.text.R.drawable.guide_4_2)
        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("YES")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("NO")
        findViewById<Button>(R.id.tv_continue)?.run {
            this.clickWithTrigger {
                // Only checkImageView1 (YES) counts as wanting new things; any other id returned
                // by getCheckedViewId stores the negative answer.
                if (getCheckedViewId() != com.social.livechat.videocall.text.R.id.checkImageView1) {
                    PreferenceStore.getInstance().putString(
                        PrefStore.UserPrefKeys.tryNewThingsKey,
                        "Don't want to try new things"
                    )
                } else {
                    PreferenceStore.getInstance().putString(
                        PrefStore.UserPrefKeys.tryNewThingsKey,
                        "Want to try new things"
                    )
                }
                // Goes straight to HomeActivity and closes the guide stack, so continue on this
                // page never opens GuideFiveActivity.
                val intent = Intent(this@GuideFourthActivity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                val pm: String = getPageUrl()
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickName, "lets_start")
                    jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                    jsonObject.put("page_url", pm)
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                GuideActivityStack.finishAll()
            }
        }
    }
}
