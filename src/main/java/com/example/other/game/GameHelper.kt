package com.example.other.game

import android.app.Activity
import android.view.View
import com.example.other.R

/** The lottery game box of a screen: show() opens the game layer that its close button hides. */
class GameHelper(private val activity: Activity) {
    fun show() {
        activity.findViewById<View>(R.id.lottery_game_root_cl)?.visibility = View.VISIBLE
    }
}
