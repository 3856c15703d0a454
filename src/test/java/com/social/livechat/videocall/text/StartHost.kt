package com.social.livechat.videocall.text

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs the app under Robolectric, its server calls answered by the stand-in ApiStubServer on
 * 127.0.0.1, and prints what the screen shows. Not a test (surefire's default
 * includes leave it out); the README's start command selects it with -Dtest=StartHost. Robolectric creates the
 * manifest's application first, and names it if that class is not in the build.
 *   -Dactivity=fully.qualified.Activity   the activity to start (default: the manifest's launcher)
 *   -Dextras=key=value,key2=value2        string extras for its intent
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {

    companion object {
        // up before Robolectric creates the application, whose start-up calls the server
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Up before Robolectric creates the application, whose start-up calls the server.
            ApiStubServer.start()
        }
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // A blank property counts as absent and falls back to the launcher.
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
            ?: return println("START: the manifest names no launcher activity")
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            return println("START: class not found in the build: $name")
        }
        val intent = Intent(context, cls)
        // Pairs without '=' are skipped; limit 2 keeps later '=' in the value, e.g. "a=b=c" gives
        // key a, value "b=c".
        System.getProperty("extras")?.split(',')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, value)
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Runs work posted during start-up so the printed tree shows its result.
        shadowOf(Looper.getMainLooper()).idle()
        println("START: ${activity.javaClass.name}")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // Ids with no resource entry, such as generated ones, print as hex.
        val id = if (view.id == View.NO_ID) "" else try {
            " #" + view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            " #0x" + Integer.toHexString(view.id)
        }
        // Anything neither VISIBLE nor INVISIBLE prints as G.
        val visibility = when (view.visibility) { View.VISIBLE -> "V"; View.INVISIBLE -> "I"; else -> "G" }
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // One line per view, e.g. TextView #name V [0,0][200,40] "Lena", with children indented
        // two spaces.
        println("$indent${view.javaClass.simpleName}$id $visibility [${view.left},${view.top}][${view.right},${view.bottom}]$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

}
