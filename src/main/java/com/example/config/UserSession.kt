package com.example.config

import com.example.config.config.PrefStore

/**
 * Who this install is to the server: the user id (udid) and session token the login answered,
 * and the device id that requests are signed with. All three live in the default preferences.
 */
object UserSession {

    /**
     * An empty string, never null, when no user id is stored.
     */
    fun getUserId(): String = PrefStore.getString(PrefStore.UserPrefKeys.userIdKey, "") ?: ""

    /**
     * An empty string, never null, when no token is stored.
     */
    fun getToken(): String = PrefStore.getString(PrefStore.TokenPair.second, "") ?: ""

    /** The id DeviceIdentifier made and stored on first use. */
    fun getDeviceId(): String? = PrefStore.getString(PrefStore.TokenPair.first, "").takeUnless { it.isNullOrEmpty() }
        ?: DeviceIdentifier.getDeviceId(AppContextProvider.getContext())
}
