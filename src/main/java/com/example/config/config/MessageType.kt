/*
 * Two string constants labelling text and gift messages.
 */
package com.example.config.config

object MessageType {
    val text = "text"
    val gift = "gift"
}
