/*
 * A data class whose equality compares both id and text, not text alone.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class TextMessage(var id: Int, var text: String) :
    Serializable
