/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): the global scaling mode of the
 * video surface.
 */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
