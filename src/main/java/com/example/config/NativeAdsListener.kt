/*
 * Native ads callbacks that only log, writing the error code and message, or null for a missing
 * error.
 */
package com.example.config

import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager

class NativeAdsListener : NativeAdsManager.Listener {
    override fun onAdError(error: AdError?) {
        AppLogger.log("AdError ${error?.errorCode},${error?.errorMessage}")
    }

    override fun onAdsLoaded() {
        AppLogger.log("ads loaded")
    }
}
