/*
 * Opens ChatImageActivity on a locked video message and follows the unlock flow. After the free
 * seconds the unlock popup appears, and a click with 20 coins against a 40-coin price changes
 * nothing. A click with 100 coins spends 40 once, and the result handed back to the chat carries
 * the message unlocked.
 */
package com.example.other

import android.Manifest
import android.content.Intent
import android.view.View
import com.example.config.CommonConfig
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatImageActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    @Test
    fun herLockedVideoPlaysItsFreeSecondsThenOffersCoinsWhenShortUnlocksForItsPriceAndGoesBackToTheChatUnlocked() {
        ApiStubServer.start().grantCoins(100)
        loadConfig()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val gson = CommonConfig.getInstance().gson
        val locked = ChatContentModel().apply {
            type = "video"
            // playUrl is built from the api.base.url system property, so it points at an address
            // the stub server answers.
            playUrl = System.getProperty("api.base.url") + "getConfig"
            coins = 40
            isLocked = true
        }
        val item = ChatItem().apply {
            id = 9001L
            msgType = "video"
            fromId = "g1005"
            dbAuthorId = "g1005"
            // The locked content travels as JSON in ChatItem.content, written with the same Gson
            // instance that later decodes the result.
            content = gson.toJson(locked)
        }
        val intent = Intent().putExtra(ChatImageActivity.SOURCE_KEY, "chat").putExtra("data", item)
        val video = Robolectric.buildActivity(ChatImageActivity::class.java, intent).setup().get()
        CommonConfig.getInstance().availableNum = 20

        // the free seconds play, then the unlock asks; with too few coins its button offers coins and unlocks nothing
        waitFor("the unlock") {
            later()
            windows().any { it.findViewById<View>(R.id.buy_btn)?.isShown == true }
        }
        // The button of the last matching window is kept and clicked twice, so both attempts go
        // through the same popup.
        val buy = windows().last { it.findViewById<View>(R.id.buy_btn)?.isShown == true }.findViewById<View>(R.id.buy_btn)
        buy.performClick()
        assertFalse(video.isUnlocked())
        // 20 is below the price of 40, so the click must neither unlock the video nor change the
        // balance.
        assertEquals(20, CommonConfig.getInstance().availableNum)

        // with enough, her price is spent once
        later()
        CommonConfig.getInstance().availableNum = 100
        buy.performClick()
        // 100 - 40 = 60: the price comes from the message's coins field and is deducted exactly
        // once.
        assertEquals(100 - 40, CommonConfig.getInstance().availableNum)

        // back in the chat, the message is unlocked
        video.finish()
        // The ChatItem handed back under result must hold content whose decoded isLocked is false.
        val result = shadowOf(video).resultIntent.getSerializableExtra("result") as ChatItem
        assertFalse(gson.fromJson(result.content, ChatContentModel::class.java).isLocked)
    }
}
