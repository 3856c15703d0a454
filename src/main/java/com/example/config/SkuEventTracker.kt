/*
 * Provides two SKU tracking entry points, each taking a model and an event name.
 */
package com.example.config

import com.example.config.model.SkuModel

object SkuEventTracker {
    fun trackSkuExposure(model: SkuModel?, eventName: String) {
    }

    fun trackSkuClick(model: SkuModel?, eventName: String) {
    }
}
