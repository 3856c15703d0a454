/*
 * A home-screen tab that inflates a layout holding a container view. On a fresh start it places a
 * RankTabFragment2, created with "received", into that container through its child fragment
 * manager.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/** The Rank tab of the home screen: the daily and weekly ranks of the girls. */
class HomeRankFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activity_author_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation, because after a restore the child fragment manager
        // brings the old child back and replacing it would discard its state. commitNow makes the
        // child present before onViewCreated returns.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.container, RankTabFragment2.newInstance("received")).commitNow()
        }
    }

    companion object {
        fun newInstance(): HomeRankFragment = HomeRankFragment()
    }
}
