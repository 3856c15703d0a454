/*
 * Initializes the Sensors Data SDK and registers properties attached to every later event.
 * initSensors first creates the shared SDK instance with the configured URL and debug mode. It
 * then enables crash tracking and identifies the current user, and finally registers super
 * properties. The no-argument and context-only sharedInstance calls rely on that first creation
 * having happened.
 */
package com.example.config.log.umeng.log

import android.content.Context
import com.example.config.AppContextProvider
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsInitializer {

    fun initSensors(context: Context) {
        SensorsDataAPI.sharedInstance(context, SensorsConfig.url, SensorsConfig.debugMode)
            .enableLog(false)
        // Failures in crash tracking or identify are printed and skipped, so the super properties
        // are still registered.
        try {
            SensorsDataAPI.sharedInstance().trackAppCrash()
            SensorsDataAPI.sharedInstance(context).identify(UserSession.getUserId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        registerSuperProperties2()
    }

    private fun registerSuperProperties2() {
        try {
            val jo = JSONObject()
            // Version code and version name both get the fixed literal 76 rather than values read
            // at runtime.
            jo.put(PropertyKeys.appVersionCode, 76)
            jo.put(PropertyKeys.appVersionName, 76)
            jo.put(PropertyKeys.productKey, "onlineLiveChat")
            jo.put(PropertyKeys.accountId, UserSession.getUserId())
            // The referrer is added only when the stored UTM value is not blank; otherwise
            // install_referrer is left out.
            if (!PreferenceStore.getInstance()
                    .getString(PrefStore.UserPrefKeys.utmReferrerKey, "").isNullOrBlank()
            ) {
                jo.put(
                    PropertyKeys.installReferrer,
                    PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                )
            }
            // Registered properties are merged by the SDK into each event sent after this call.
            SensorsDataAPI.sharedInstance(AppContextProvider.getContext())
                .registerSuperProperties(jo)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
