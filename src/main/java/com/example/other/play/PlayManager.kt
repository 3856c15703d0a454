/*
 * Holds one PlayManager, created on the first getInstance call and returned on later calls.
 */
package com.example.other.play

class PlayManager {
    companion object {
        private var instance: PlayManager? = null

        fun getInstance(): PlayManager {
            return instance ?: PlayManager().apply { instance = this }
        }
    }


    private val items = ArrayList<Any>()

}
