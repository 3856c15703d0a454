/*
 * Hosts PlayFragment in the container and passes the intent extras unchanged as its arguments.
 */
package com.example.other.newplay.play

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

class PlayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_detail_activity)
        val bundle = intent.extras
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PlayFragment.newInstance(bundle))
                .commitNow()
        }
    }
}
