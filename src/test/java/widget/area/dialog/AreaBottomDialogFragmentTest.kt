/*
 * Shows AreaBottomDialogFragment over a bare AppCompatActivity and gives it three areas. Clicking
 * the second row must post that area on RxBus under the AREA_CHOOSE_ITEM tag and dismiss the
 * sheet. AreaListener is registered just for this test and unregistered at its end, so it receives
 * no posts from later tests.
 */
package widget.area.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.social.livechat.videocall.text.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AreaBottomDialogFragmentTest {

    class AreaListener {
        var area: String? = null

        /**
         * MAIN_THREAD delivery puts the event on the main looper, so it is seen only after the
         * looper is idled.
         */
        @Subscribe(tags = [Tag("AREA_CHOOSE_ITEM")], thread = EventThread.MAIN_THREAD)
        fun onArea(area: String) {
            this.area = area
        }
    }

    @Test
    fun aPickedAreaIsPostedAndTheSheetCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AreaBottomDialogFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "area")
        // show() commits its transaction asynchronously. Idling lets it run so that requireView()
        // below finds the view.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.setAreas(listOf("All", "br", "ru"))
        val listener = AreaListener()
        RxBus.get().register(listener)

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.area_recyclerView)
        // measure(0, 0) passes UNSPECIFIED for both sides. The 1000 by 1000 layout then binds
        // rows, so position 1 has a holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Position 1 of All, br and ru is br, the value expected below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("br", listener.area)
        assertFalse(sheet.isAdded)
        RxBus.get().unregister(listener)
    }
}
