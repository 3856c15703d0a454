package lover.heart.date.sweet.sweetdate.guide

import android.app.Activity

// Keeps the guide screens so they can all be finished together.
object GuideActivityStack {
    private var activities: MutableList<Activity>? = mutableListOf()
    fun push(activity: Activity) {
        activities?.add(activity)
    }
    fun finishAll() {
        activities?.apply {
            forEach { it.finish() }
            clear()
        }
        // After the first finishAll the list is null, so later pushes are dropped and later calls
        // do nothing.
        activities = null
    }
}
