package com.example.config

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.example.config.config.PrefStore
import java.io.IOException
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

/**
 * Builds one identifier for this install. Each source is tried in turn, and the last resort is
 * random, so the result may change between calls.
 */
object DeviceIdentifier {

    @TargetApi(9)
    private fun readInterfaceMac(): String? {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                // Only wlan0 and eth0 count. The first of these that the enumeration yields
                // decides the result.
                if ("wlan0" != networkInterface.name && "eth0" != networkInterface.name) {
                    continue
                }
                val addressBytes = networkInterface.hardwareAddress
                // The first matching interface with no hardware address ends the search with null,
                // even if the other name appears later.
                if (addressBytes == null || addressBytes.isEmpty()) {
                    return null
                }
                val builder = StringBuilder()
                for (addressByte in addressBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, for example six
                    // bytes give "AA:BB:CC:DD:EE:FF:" before the trailing colon is removed.
                    builder.append(String.format("%02X:", *arrayOf<Any>(addressByte)))
                }
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
                // Lowercased with the default locale, so callers compare against "aa:bb:..." form.
                return builder.toString().lowercase(Locale.getDefault())
            }
        } catch (e: Throwable) {
            // ~\~ en: Fall back to other strategies.
        }
        return null
    }

    /**
     * Never returns null: a null context, a missing permission or any error all yield an empty
     * string.
     */
    private fun getWifiMac(context: Context?): String {
        // ~\~ en: Only read the connection info when the Wi-Fi state permission is granted.
        var resolved: String
        if (context == null) {
            return ""
        }
        try {
            val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            resolved = if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                // On failure this assignment is replaced by the empty string in the catch.
                val mac = manager.connectionInfo.macAddress
                mac
            } else {
                ""
            }
        } catch (e: Throwable) {
            resolved = ""
        }
        return resolved
    }

    /**
     * Treats any result other than 0 (granted) as denied. A null context, a reflection failure or
     * a null result also count as denied.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        var result: Boolean? = false
        if (context == null) {
            return false
        }
        // ~\~ en: Check the runtime permission model first on Android 6.0+.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                val clazz = Class.forName("android.content.Context")
                // Looked up by reflection, so a missing method or an invocation error falls into
                // the catch and reports false.
                val method = clazz.getDeclaredMethod("checkSelfPermission", *arrayOf<Class<*>>(String::class.java))
                val invoke = method.invoke(context, *arrayOf<Any?>(permission))
                result = invoke?.let { (it == 0) }
            } catch (e: Throwable) {
                result = false
            }
            return result ?: false
        }
        // ~\~ en: Keep the legacy check for older platforms.
        if (context.packageManager.checkPermission(permission, context.packageName) == 0) {
            result = true
        }
        return result ?: false
    }

    /**
     * Returns an empty string for a null context. Otherwise the result is never empty, because the
     * last fallback is a random 32-character hex string.
     */
    fun getDeviceMac(context: Context?): String? {
        if (context == null) {
            return ""
        }
        var mac = if (Build.VERSION.SDK_INT < 23) {
            // ~\~ en: On older versions, try the Wi-Fi MAC address first.
            getWifiMac(context)
        } else {
            // ~\~ en: On newer versions, read it from the network interfaces.
            readInterfaceMac()
        }
        // The Wi-Fi lookup is retried here even when it was the first attempt on older platforms.
        if (TextUtils.isEmpty(mac)) {
            mac = getWifiMac(context)
            // ~\~ en: If the Wi-Fi lookup also fails, generate a replacement identifier.
            if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00" == mac) {
                // Dashes are stripped, so the result is 32 hex characters, not a MAC.
                mac = UUID.randomUUID().toString().replace("-", "")
            }
        }
        return mac
    }

    fun getDeviceId(context: Context): String? {
        // ~\~ en: Try the telephony device ID (IMEI) first.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var dId: String? = null
        // The IMEI read is guarded by the permission check, and any exception leaves dId null.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                dId = telephonyManager.deviceId
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // ~\~ en: Read the MAC address.
        val macAddress = getDeviceMac(context)
        if (TextUtils.isEmpty(dId)) {
            // ~\~ en: IMEI is unavailable, so use the MAC address instead.
            dId = macAddress
        }
        if (TextUtils.isEmpty(dId)) {
            // ~\~ en: IMEI and the MAC address are unavailable, so use the Android ID instead.
            dId = try {
                // Any exception yields null here, which passes on to the random fallback.
                Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        if (dId.isNullOrEmpty()) {
            // ~\~ en: Fall back to a random identifier.
            dId = UUID.randomUUID().toString().replace("-", "")
        }
        try {
            // ~\~ en: Hash the package name together with the identifier and store the result.
            dId = Md5Helper.md5(AppContextProvider.getContext().packageName + dId)
            PrefStore.putString(PrefStore.TokenPair.first, dId)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return dId
    }
}
