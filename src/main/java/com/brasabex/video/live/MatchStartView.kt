/*
 * View side of the match-start screen, extending the base view over the contract.
 */
package com.brasabex.video.live

import com.example.config.base.BaseView

interface MatchStartView<T> : BaseView<MatchStartContract> {

}
