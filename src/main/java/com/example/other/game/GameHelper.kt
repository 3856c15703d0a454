package com.example.other.game

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.example.config.model.GameOptionEntity
import com.example.other.R

/**
 * The lottery game box of a screen: show (or showLotteryGame) opens the game layer that hide closes. A call
 * hands its spin options to setup, which keeps them; nothing draws a prize from them yet (the draw
 * request is not in the tree).
 */
class GameHelper(private val activity: Activity) {
    /**
     * Only setup changes these.
     */
    var options: List<GameOptionEntity> = emptyList()
        private set
    var girlId: String? = null
        private set
    var callId: String? = null
        private set

    fun show() {
        // Nothing happens when the screen has no game root view.
        activity.findViewById<View>(R.id.lottery_game_root_cl)?.visibility = View.VISIBLE
    }

    fun hide() {
        activity.findViewById<View>(R.id.lottery_game_root_cl)?.visibility = View.GONE
    }

    /** Keeps the call's spin options and who they are for. */
    fun setup(options: List<GameOptionEntity>?, girlId: String?, callId: String?) {
        // Null options are kept as an empty list.
        this.options = options ?: emptyList()
        this.girlId = girlId
        this.callId = callId
    }

    /** Opens the game layer over container (the call passes no onClose; hide closes it). */
    fun showLotteryGame(activity: Activity, container: ViewGroup?, onClose: (() -> Unit)?) {
        show()
        // With a null container, only the game root shows.
        container?.visibility = View.VISIBLE
    }
}
