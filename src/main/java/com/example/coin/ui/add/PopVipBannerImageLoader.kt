package com.example.coin.ui.add

/**
 * 用于banner图片展示
 */
class PopVipBannerImageLoader : PopVipGlideImageLoader()
