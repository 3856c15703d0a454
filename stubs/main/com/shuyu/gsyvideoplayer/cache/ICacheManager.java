/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): the type of the cache manager that
 * App registers with CacheFactory.
 */
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
}
