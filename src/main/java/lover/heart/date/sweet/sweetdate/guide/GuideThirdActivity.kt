/*
 * Guide screen with four picture options labelled Slim, Average, Fit and Plumpish. It is built on
 * GuideAbstractActivity, to which it supplies its layout, the page name Boot_page_4 and its four
 * option views. The continue button opens GuideFiveActivity and logs a click tagged with that page
 * name.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideThirdActivity : GuideAbstractActivity() {
    override fun getLayoutId(): Int = com.social.livechat.videocall.text.R.layout.activity_guide_third
    override fun getPageUrl(): String = "Boot_page_4"

    override fun setupViews() {
        // Registers the four option views in the base class's checkViews list in on-screen order;
        // the non-null assertion throws if that list is null at this point.
        checkViews!!.apply {
            add(findViewById(R.id.checkImageView1))
            add(findViewById(R.id.checkImageView2))
            add(findViewById(R.id.checkImageView3))
            add(findViewById(R.id.checkImageView4))
        }
    }

    /**
     * Any selection change enables continue, and nothing here disables it again.
     */
    override fun onSelectionChanged() {
        findViewById<Button>(R.id.tv_continue)?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.social.livechat.videocall.text.R.drawable.guide_3_1)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.social.livechat.videocall.text.R.drawable.guide_3_2)
        findViewById<CheckImageView>(R.id.checkImageView3).setImage(com.social.livechat.videocall.text.R.drawable.guide_3_3)
        findViewById<CheckImageView>(R.id.checkImageView4).setImage(com.social.livechat.videocall.text.R.drawable.guide_3_4)
        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("Slim")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("Average")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("Fit")
        findViewById<CheckImageView>(R.id.checkImageView4).setTvText("Plumpish")

        findViewById<Button>(R.id.tv_continue)?.let {
            it.clickWithTrigger {
                startActivity(Intent(this, GuideFiveActivity::class.java))
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickName, "lets_start")
                    jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                    // The page name comes from getPageUrl, so the event is tagged Boot_page_4.
                    jsonObject.put("page_url", getPageUrl())
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs last, after every option has its image and label and the continue button has its
        // listener.
        this.findViewById<CheckImageView>(R.id.checkImageView1).performClick()
    }
}
