/*
 * View contract binding the play screen to a PlayPresenter; it adds no members.
 */
package com.example.other.newplay.play

import com.example.config.base.BaseView

interface PlayView: BaseView<PlayPresenter> {

}
