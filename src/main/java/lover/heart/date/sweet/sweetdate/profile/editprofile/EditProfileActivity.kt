package lover.heart.date.sweet.sweetdate.profile.editprofile

import android.os.Bundle
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Hosts EditProfileFragment; the system back goes through the fragment's save prompt, and the
 * fragment's result (1111 with the new icon, nickname and background) goes to the opener.
 */
class EditProfileActivity : BaseActivity() {

    private val editor: EditProfileFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as EditProfileFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_detail)
        // Only on first creation, so a restored fragment keeps its unsaved edits.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, EditProfileFragment.newInstance()).commitNow()
        }
    }

    override fun onBackPressed() {
        // With no EditProfileFragment in the container the default back runs; otherwise super runs
        // only if handleBack returns null.
        editor?.handleBack() ?: super.onBackPressed()
    }
}
