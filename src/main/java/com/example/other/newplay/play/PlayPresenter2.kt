/*
 * Registers itself as the given view's presenter during construction.
 */
package com.example.other.newplay.play

class PlayPresenter2(
    homeHomeRepository: HomeRepository,
    private val view: PlayView
) : PlayPresenter {
    init {
        view.presenter = this
    }
}
