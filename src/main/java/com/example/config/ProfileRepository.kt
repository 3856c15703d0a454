package com.example.config

/** The user's identity on this device. */
object ProfileRepository {
    /** The device's id without separators; a guest's convert id is made from its first six characters. */
    val convertID: String by lazy {
        (DeviceIdentifier.getDeviceId(AppContextProvider.getContext()) ?: "").replace(Regex("[^A-Za-z0-9]"), "").padEnd(6, '0')
    }
}
