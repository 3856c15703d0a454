package lover.heart.date.sweet.sweetdate.home

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.social.livechat.videocall.text.R

/**
 * The home screen, opened through HomeActivity and by push notifications: it hosts HomeFragment with
 * the extras it was opened with (terminatePath, authorId, backStart, ...) as the fragment's arguments.
 */
class HomePageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        if (savedInstanceState == null) {
            // Named through the fragment factory: HomeFragment builds its tabs from the screens of the
            // other parts, and it joins the build together with them.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, HOME_FRAGMENT)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.home_fragment, fragment).commit()
        }
    }

    companion object {
        const val HOME_FRAGMENT = "lover.heart.date.sweet.sweetdate.home.HomeFragment"
    }
}
