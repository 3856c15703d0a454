/*
 * Stores its view and, while being built, sets itself as that view's presenter.
 */
package com.brasabex.video.live

class MatchStartPresenter(view: MatchStartView<MatchStartContract>) : MatchStartContract {
    private val view: MatchStartView<MatchStartContract>

    init {
        this.view = view
        view.presenter = this
    }
}
