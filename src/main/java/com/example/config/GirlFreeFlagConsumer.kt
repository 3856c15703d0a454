/*
 * Sets a Girl's showFree from the command's isFree, false if the model or data is null, then hands
 * the Girl on.
 */
package com.example.config

import com.example.config.model.CommandModel
import com.example.config.model.Girl

import io.reactivex.functions.Consumer

internal class GirlFreeFlagConsumer(private val model: CommandModel?) : Consumer<Girl> {
    override fun accept(t: Girl?) {
        t?.apply {
            showFree = model?.data?.isFree ?: false
            io.github.prototypez.service.a.a_4.c(t)
        }
    }
}
