/*
 * Two callbacks for accepting or rejecting a call.
 */
package com.example.other.popup

interface CallListener {
    fun onAccept()
    fun onReject()
}
