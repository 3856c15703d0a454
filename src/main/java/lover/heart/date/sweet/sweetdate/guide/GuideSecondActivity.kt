/*
 * Shows the second guide page, where the user picks one of three relationship types. setupViews
 * adds three CheckImageViews to checkViews, onCreate gives each an image and a label, and
 * onSelectionChanged enables continue. The continue handler maps the checked view to a label
 * stored under relationshipTypeKey, opens GuideThirdActivity and logs a REDIRECT click. This
 * activity is not finished, so going back returns to it.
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
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideSecondActivity: GuideAbstractActivity() {

    /**
     * The three options are added in the same order as their labels are set in onCreate.
     */
    override fun setupViews() {
        checkViews!!.add(findViewById(R.id.checkImageView1))
        checkViews!!.add(findViewById(R.id.checkImageView2))
        checkViews!!.add(findViewById(R.id.checkImageView3))
    }

    override fun getLayoutId(): Int {
        return com.social.livechat.videocall.text.R.layout.activity_guide_second;
    }

    override fun getPageUrl(): String {
        return "Boot_page_3";
    }

    /**
     * Continue is enabled on the first selection and never disabled here, so it stays active after
     * any choice.
     */
    override fun onSelectionChanged() {
        findViewById<Button>(R.id.tv_continue)?.setEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.social.livechat.videocall.text.R.drawable.guide_2_1)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.social.livechat.videocall.text.R.drawable.guide_2_2)
        findViewById<CheckImageView>(R.id.checkImageView3).setImage(com.social.livechat.videocall.text.R.drawable.guide_2_3)
        // These label strings are the same values saved on continue, so the stored preference
        // matches the text the user saw.
        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("Hookup")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("Short-term relationship")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("Long-term ralationship")
        findViewById<Button>(R.id.tv_continue)?.run {
            this.clickWithTrigger {
                // checkImageView1 and checkImageView2 map to their own labels, while the else
                // branch covers checkImageView3 and any other id, so a value is always written.
                when(getCheckedViewId()) {
                    com.social.livechat.videocall.text.R.id.checkImageView1 -> PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.relationshipTypeKey, "Hookup");
                    com.social.livechat.videocall.text.R.id.checkImageView2 -> PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.relationshipTypeKey, "Short-term relationship");
                    else -> PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.relationshipTypeKey, "Long-term ralationship");
                }
                // Opens the next page without finishing this one and without calling
                // GuideActivityStack.finishAll, unlike the last pages of the guide.
                startActivity(Intent(this@GuideSecondActivity, GuideThirdActivity::class.java))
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
            }
        }
    }
}
