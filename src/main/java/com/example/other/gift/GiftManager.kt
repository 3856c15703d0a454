/*
 * Keeps the banners and a first-in, first-out queue of tasks. showGift offers the gift to each
 * banner's current task and then to each queued task. Only when none merges it does it queue a new
 * task and call next. next pairs the first banner with no task with the oldest queued task. When
 * the slide-in ends, it resets that banner and calls itself to take the next task.
 */
package com.example.other.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import java.util.LinkedList

/** Plays sent gifts on the banners: a repeat joins the gift on show, the rest wait for a free banner. */
class GiftManager {
    private val banners = ArrayList<GiftBanner>()
    private val waiting = LinkedList<GiftTask>()

    fun addBanner(banner: GiftBanner) {
        banners.add(banner)
    }

    fun showGift(gift: GiftItem) {
        val tasks = banners.mapNotNull { it.getCommand() } + waiting
        if (tasks.none { it.merge(gift) }) {
            waiting.add(GiftTask(gift))
            next()
        }
    }

    private fun next() {
        val banner = banners.firstOrNull { it.getCommand() == null } ?: return
        val task = waiting.poll() ?: return
        banner.bind(task)
        banner.setBannerVisibility(View.VISIBLE)
        banner.slideIn(0f, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                banner.reset()
                next()
            }
        }).start()
    }
}
