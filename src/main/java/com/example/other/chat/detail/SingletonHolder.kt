/*
 * Creates one SingletonHolder on the first getInstance call and returns that same instance
 * afterward.
 */
package com.example.other.chat.detail

class SingletonHolder {

    companion object {
        private var instance : SingletonHolder? = null

        fun getInstance(): SingletonHolder {
            if(instance == null) {
                instance = SingletonHolder()
            }
            return instance!!
        }
    }
}
