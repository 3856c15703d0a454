/*
 * Registers the device for push messaging. An asynchronous instance-ID request is handed to
 * FirebaseTokenListener, while a blocking token fetch runs here. A returned token is saved, and
 * the three given topics are subscribed, each with its own listener.
 */
package com.example.config

import com.example.config.config.PrefStore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

internal class FcmRegistrationTask(private val topicOne: String,
                                   private val topicTwo: String,
                                   private val topicThree: String) : Runnable {
    override fun run() {
        try {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            firebaseInstanceId.instanceId.addOnCompleteListener(FirebaseTokenListener)
            // getToken blocks until the token arrives, so this Runnable must not run on the main
            // thread.
            val token = FirebaseInstanceId.getInstance().getToken(AppContextProvider.getContext().getString(R.string.pureid), "FCM")
            // A null token skips both the saving and all topic subscriptions.
            if (token != null) {
                PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.fcmTokenKey, token)
                FirebaseMessaging.getInstance().subscribeToTopic(topicOne).addOnCompleteListener(TopicSubscribeListenerOne)
                FirebaseMessaging.getInstance().subscribeToTopic(topicTwo).addOnCompleteListener(TopicSubscribeListenerTwo)
                FirebaseMessaging.getInstance().subscribeToTopic(topicThree).addOnCompleteListener(TopicSubscribeListenerThree)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
