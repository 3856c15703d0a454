/*
 * Empty contract type that ties the match-start presenter to its view.
 */
package com.brasabex.video.live

interface MatchStartContract {
}
