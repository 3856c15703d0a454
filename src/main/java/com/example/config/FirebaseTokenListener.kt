/*
 * Handles the instance-ID result requested by FcmRegistrationTask. A failure is logged through
 * CommonConfig and a LogTaskFailure is posted to the main thread. A success stores a non-blank
 * token and sends it, with the current session token, to the backend refresh endpoint.
 */
package com.example.config

import com.example.config.config.PrefStore
import com.example.config.RemoteDataSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object FirebaseTokenListener : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        when {
            !task.isSuccessful -> {
                CommonConfig.logFailure()
                task.exception
                ThreadUtils.runOnMainThread(LogTaskFailure(task))
            }
            else -> {
                val token = task.result?.token
                // Null or blank tokens are dropped. Otherwise the request runs on the io scheduler
                // and its result is delivered on the main thread.
                if (token.isNullOrBlank().not()) {
                    //update token
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.fcmTokenKey, token!!)
                    //send token to backend
                    RemoteDataSource.getApi().refreshToken(token, UserSession.getToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(RefreshTokenSuccessConsumer, RefreshTokenErrorConsumer)
                }
            }
        }
    }
}
