package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.rank.RankTabFragment2

/** The rank lists on their own page: the daily and weekly ranks of the girls. */
class RankActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_detail)
        // Only on first creation; after recreation the restored fragment is kept instead of
        // replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RankTabFragment2.newInstance("received"))
                .commitNow()
        }
    }
}
