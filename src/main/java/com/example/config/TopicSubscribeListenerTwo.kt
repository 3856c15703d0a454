/*
 * Completion listener for the second topic subscription in FcmRegistrationTask. Only a failure
 * acts, calling CommonConfig.logFailure.
 */
package com.example.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object TopicSubscribeListenerTwo : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            CommonConfig.logFailure()
            task.exception
        }
    }
}
