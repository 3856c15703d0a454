/*
 * Runnable that posts the config's redirection bundleId on the UPDATE_PACKAGE RxBus tag when run.
 */
package com.example.config

import com.example.config.model.ConfigModel
import com.hwangjr.rxbus.RxBus

internal class PostUpdatePackageRunnable(private val model: ConfigModel) : Runnable {
    override fun run() {
        RxBus.get().post("UPDATE_PACKAGE", model.data.redirection.bundleId)
    }
}
