/*
 * Hosts PlayFragment2 the same way PlayActivity hosts PlayFragment, passing the intent extras
 * unchanged as the fragment arguments.
 */
package com.example.other.newplay.play

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

class PlayActivityNew : BaseActivity() {
    //自己用 fragment 解析 arguments
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_detail_activity)
        val bundle = intent.extras
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns; this is
            // skipped on recreation so the restored fragment is kept.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PlayFragment2.newInstance(bundle))
                .commitNow()
        }
    }
}
