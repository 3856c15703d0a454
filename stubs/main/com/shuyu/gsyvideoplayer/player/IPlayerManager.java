/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): the type of the player engine that
 * App registers with PlayerFactory.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
