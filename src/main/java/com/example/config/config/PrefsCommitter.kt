/*
 * Commits an editor according to SDK level. At level 9 or above, commit() runs on the caller's
 * thread. Below that, the commit is queued on a single background thread, so queued commits run
 * one at a time in the order they were submitted.
 */
package com.example.config.config

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.os.Build
import com.example.config.SystemUtil
import java.util.concurrent.Executors

internal object PrefsCommitter {
    private val executor = Executors.newSingleThreadExecutor()
    private class CommitTask internal constructor(internal val editor: SharedPreferences.Editor) : Runnable {

        override fun run() {
            editor.commit()
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    fun commitEditor(editor: SharedPreferences.Editor) {
        if (SystemUtil.isSdkAtLeast(9)) {
            editor.commit()
        } else {
            executor.execute(CommitTask(editor))
        }

    }
}
