/*
 * Lazily creates one shared HomeRepository on the first getInstance call, then returns that same
 * object.
 */
package com.example.other.newplay.play

class HomeRepository {
    companion object {
        private var instance: HomeRepository? = null

        fun getInstance(): HomeRepository {
            if (instance == null) {
                instance = HomeRepository()
            }
            return instance as HomeRepository
        }
    }
}
