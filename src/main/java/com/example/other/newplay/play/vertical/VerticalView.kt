/*
 * Screen callbacks: the first page goes to showGirls, later pages to appendGirls, and failures to
 * showLoadError.
 */
package com.example.other.newplay.play.vertical

import com.example.config.base.BaseView
import com.example.config.model.Girl

interface VerticalView : BaseView<VerticalPresenter> {
    fun showLoadError()

    fun showGirls(girls: List<Girl>)

    fun appendGirls(girls: List<Girl>)
}
