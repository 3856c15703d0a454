/*
 * Hosts the coin log screen with a transparent status bar and a CoinLogFragment in its container.
 */
package com.example.config.coin.log

import android.os.Bundle
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.base.BaseActivity

class CoinLogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setTransparent(this)

        setContentView(R.layout.activity_coin_log)

        // On recreation the fragment manager restores the fragment itself, so a new one is created
        // only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.coin_container, CoinLogFragment.create())
                .commitNow()
        }
    }
}
