package com.social.livechat.videocall.text

import android.os.Looper
import android.view.View
import com.example.config.CommonConfig
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done holds, for at most 5 s. */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    // A condition already true never times out; the sleep gives background threads time to post.
    while (!done()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lets a second pass on the main looper: past the buttons' double-tap guard. */
fun later() {
    // Advances the looper's clock a second while running what falls due.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
}

/** Fetches the config and waits for it to land (it sets the balance, so a marker balance shows when). */
fun loadConfig() {
    // -1 marks "not yet loaded"; a config that itself set -1 would time out.
    CommonConfig.getInstance().availableNum = -1
    CommonConfig.getInstance().fetchConfig()
    waitFor("the config") { CommonConfig.getInstance().availableNum != -1 }
}

/** The windows shown over the activities: popups and dialogs. */
fun windows(): List<View> {
    // WindowManagerGlobal is not public API, so it is reached by reflection.
    val global = Class.forName("android.view.WindowManagerGlobal")
    @Suppress("UNCHECKED_CAST")
    return global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
}

/**
 * PrefStore keeps the preferences of the application it first saw in a static field; each test has a new
 * application, so a test that reads what its own app wrote through PrefStore first drops that copy.
 */
fun freshPreferences() {
    val field = com.example.config.config.PrefStore::class.java.getDeclaredField("preferences")
    field.isAccessible = true
    // The static field is nulled so PrefStore picks up the current test's application.
    field.set(com.example.config.config.PrefStore, null)
}
