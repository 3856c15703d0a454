/*
 * Guide screen that asks for an age range through three CheckImageView options. setupViews
 * registers the three views, and onCreate gives them images and labels, then simulates a tap on
 * the first option. The continue button saves an age string under ageKey, opens GuideThirdActivity
 * and logs a redirect click.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.clickWithTrigger
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideFirstActivity : GuideAbstractActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_first
    }

    override fun getPageUrl(): String {
        return "Boot_page_2"
    }

    override fun setupViews() {
        val views = getCheckViews()
        views.add(findViewById(R.id.checkImageView1))
        views.add(findViewById(R.id.checkImageView2))
        views.add(findViewById(R.id.checkImageView3))
    }

    override fun onSelectionChanged() {
        val continueBtn = findViewById<Button>(R.id.tv_continue)
        // Called on every selection change. It only ever enables the button and never disables it
        // again.
        continueBtn?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        findViewById<CheckImageView>(R.id.checkImageView1)
            .setImage(R.drawable.guide_1_1)
        findViewById<CheckImageView>(R.id.checkImageView2)
            .setImage(R.drawable.guide_1_2)
        findViewById<CheckImageView>(R.id.checkImageView3)
            .setImage(R.drawable.guide_1_3)

        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("18-30")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("30+")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("No age limit")

        val continueBtn = findViewById<Button>(R.id.tv_continue)
        // The checked id selects the stored text. checkImageView1 gives "Age：18-30" and
        // checkImageView2 gives "Age：30+". Any other result, including the third option or -1 when
        // nothing is checked, gives "Age：No age limit".
        continueBtn?.clickWithTrigger {
            when (getCheckedViewId()) {
                R.id.checkImageView1 -> 
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.ageKey, "Age：18-30")
                R.id.checkImageView2 -> 
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.ageKey, "Age：30+")
                else -> 
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.ageKey, "Age：No age limit")
            }
            // The next screen is started without finishing this one, so pressing back returns
            // here.
            startActivity(Intent(this, GuideThirdActivity::class.java))

            val jsonObject = JSONObject()
            try {
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickName, "lets_start")
                jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                jsonObject.put("page_url", getPageUrl())
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after the click handler is attached, so the first option is acted on before the
        // user touches anything.
        findViewById<CheckImageView>(R.id.checkImageView1).performClick()
    }
}
