/*
 * Works as a pass-through screen: it sets a layout, copies any extras it was launched with onto an
 * intent for HomePageActivity, starts that activity and finishes itself so it is not left in the
 * back stack.
 */
package lover.heart.date.sweet.sweetdate

import android.content.Intent
import android.os.Bundle
import com.example.config.base.BaseActivity
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity

class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home1)
        val intent = Intent(this, HomePageActivity::class.java)
        val extras = getIntent().getExtras()
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
        finish()
    }
}
