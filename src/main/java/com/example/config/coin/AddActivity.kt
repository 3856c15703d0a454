/*
 * Hosts AddFragment in R.id.container, with the light status bar turned off before super.onCreate.
 */
package com.example.config.coin

import android.os.Bundle
import com.example.coin.ui.add.AddFragment
import com.example.config.R
import com.example.config.base.BaseActivity

class AddActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        setLightStatusBar(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_activity)

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on a fresh start; commitNow applies it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AddFragment.newInstance())
                .commitNow()
        }
    }


}
