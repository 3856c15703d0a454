package com.example.other.author

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R

/** A girl's page: hosts AuthorFragment with this activity's extras (AuthorFragment's keys) as its arguments. */
class AuthorDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_detail)
        // After recreation the fragment manager restores the fragment itself; adding another would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AuthorFragment().apply { arguments = intent.extras ?: Bundle() })
                .commitNow()
        }
    }
}
