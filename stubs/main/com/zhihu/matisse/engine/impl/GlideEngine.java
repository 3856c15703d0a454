/*
 * Stand-in for Matisse (com.zhihu.matisse, not served): thumbnails through Glide; the system picker
 * draws its own, so nothing uses it here.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
