/*
 * Opens LiveRoomActivity for a streamer. launchFromGirl copies a Girl's identity fields into a new
 * LiveRecommendItem. launchLiveRoom puts that item, as a Serializable, and the input channel
 * string into the intent extras under LiveRoomActivity's keys.
 */
package lover.heart.date.sweet.sweetdate.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.example.config.model.Girl
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.other.liveroom.LiveRoomActivity

object LiveRoomLauncher {
    fun launchFromGirl(girl: Girl, context: Context, inputChanncel: String) {
        val liveRecommendItem = LiveRecommendItem()
        liveRecommendItem.streamerInfo = UserInfo()

        // udid falls back to authorId when it is null or empty. For example, a udid of "" with an
        // authorId of "a1" gives "a1".
        if (girl.udid.isNullOrEmpty()) {
            liveRecommendItem.streamerInfo?.udid = girl.authorId
        } else {
            liveRecommendItem.streamerInfo?.udid = girl.udid
        }

        liveRecommendItem.streamerInfo?.nickname = girl.nickname
        liveRecommendItem.streamerInfo?.avatar = girl.avatar
        liveRecommendItem.streamerInfo?.gender = girl.gender
        liveRecommendItem.streamerInfo?.age = girl.age

        launchLiveRoom(liveRecommendItem, context, inputChanncel)
    }

    fun launchLiveRoom(liveRecommendItem: LiveRecommendItem, context: Context, inputChanncel: String) {
        val intent = Intent(context, LiveRoomActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(LiveRoomActivity.liveRecommendItemKey, liveRecommendItem)
        bundle.putString(LiveRoomActivity.liveRecommendInputChannelKey, inputChanncel)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
