/*
 * Stand-in for GSYVideoPlayer's ExoPlayer engine (not served; a video renderer): the engine App
 * chooses. It decodes nothing.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
