/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): holds the player engine class that
 * the players use.
 */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<? extends IPlayerManager> playerManager;

    public static void setPlayerManager(Class<? extends IPlayerManager> manager) {
        playerManager = manager;
    }
}
