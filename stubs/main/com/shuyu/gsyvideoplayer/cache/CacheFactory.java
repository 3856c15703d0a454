/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): holds the cache manager class that
 * the players use.
 */
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static Class<? extends ICacheManager> cacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> manager) {
        cacheManager = manager;
    }
}
