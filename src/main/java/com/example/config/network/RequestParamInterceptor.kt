/*
 * Rewrites each request on its way through OkHttp, first by replacing the User-Agent header. For
 * GET and POST requests to matching URLs it then appends device, app version, locale and timestamp
 * parameters. URLs containing "buggyjs" also get an MD5 checksum, built from the same timestamp
 * that is sent as the "ts" parameter. For "kaiyan" or the fixed IP, GET parameters go into the
 * query string and POST parameters are appended to a form body. Every change goes into one request
 * builder, which is built and passed on once at the end.
 */
package com.example.config.network

import android.os.Build
import android.os.LocaleList
import com.example.config.AppContextProvider
import com.example.config.Md5Helper
import com.example.config.PreferenceStore
import com.example.config.R
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.umeng.analytics.MobclickAgent
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class RequestParamInterceptor : Interceptor {

    /**
     * Parameter and field names shared by every branch below; changing one renames that parameter
     * in all requests that use it.
     */
    companion object {
        private val TAG: String = RequestParamInterceptor::class.java.simpleName

        private var deviceIdKey = "deviceId"
        private var bundleIdKey = "bundleId"
        private var localeKey = "locale"
        private var versionNameKey = "vn"
        private var versionCodeKey = "vc"
        private var clientIdKey = "clientId"
        private var timestampKey = "ts"
        private var checksumKey = "checksum"
        private var referrerKey = "referrer"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder = request.newBuilder()
        val builder: HttpUrl.Builder
        var url: HttpUrl
        var urlStr: String
        // On API 24 and later the first entry of the user's locale list is used, otherwise the
        // default locale. Its language and country are lowercased and joined with "-" below, for
        // example en and US give en-us.
        var locale: Locale = if (Build.VERSION.SDK_INT >= 24) LocaleList.getDefault().get(0) else Locale.getDefault()
        // A failure while setting the header is reported and does not stop the request; the
        // parameter handling below still runs.
        try {
            url = request.url()
            urlStr = url.toString()
            // The video info endpoint gets a desktop browser user agent, everything else the system one
            if (urlStr.contains("www.youtube.com/get_video_info")) {
                requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36")
            } else {
                requestBuilder.removeHeader("User-Agent")
                // "http.agent" is the system property holding the platform's default user agent
                // string.
                var defaultUserAgent = System.getProperty("http.agent")!!
                requestBuilder.addHeader("User-Agent", defaultUserAgent)
            }
        } catch (e: Exception) {
            MobclickAgent.reportError(AppContextProvider.getContext(), e)
        }

        // Only GET and POST are changed further; requests with any other method get only the
        // header change.
        if ("GET" == request.method()) {
            url = request.url()
            urlStr = url.toString()
            // The "buggyjs" test runs first, so a URL containing both "buggyjs" and "kaiyan" takes
            // this checksum branch.
            if (urlStr.contains("buggyjs")) {
                val ts = System.currentTimeMillis()
                // Checksum over method, path, device, bundle, version, locale, timestamp and a fixed suffix
                val str = "get" + request.url().encodedPath() + UserSession.getDeviceId() + AppContextProvider.getContext().getString(R.string.hel_name) + "1.0.76" + locale.language.lowercase() + "-" + locale.country.lowercase() + ts + "42"
                val checksum = Md5Helper.md5(str)
                // addQueryParameter appends, so if the URL already has a parameter of the same
                // name, it keeps it and gains a second one.
                builder = request.url().newBuilder()
                        .addQueryParameter(versionNameKey, "1.0.76")
                        .addQueryParameter(deviceIdKey, UserSession.getDeviceId().toString())
                        .addQueryParameter(bundleIdKey, AppContextProvider.getContext().getString(R.string.hel_name))
                        .addQueryParameter(localeKey, locale.language.lowercase() + "-" + locale.country.lowercase())
                        .addQueryParameter(timestampKey, ts.toString())
                        .addQueryParameter(checksumKey, checksum)
                // The referrer is added only when the stored value is neither null nor blank; when
                // added, it is read from preferences a second time.
                val referrerId = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                if (!referrerId.isNullOrBlank()) {
                    builder.addQueryParameter(referrerKey, PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, ""))
                }
                requestBuilder.url(builder.build())
            } else {
                url = request.url()
                urlStr = url.toString()
                // Matched as a substring anywhere in the URL, so a path or query containing
                // "kaiyan" also qualifies. This branch sends no checksum, and "Connection" is sent
                // as a query parameter, not as a header.
                if (urlStr.contains("kaiyan") || urlStr.contains("203.0.113.10")) {
                    builder = request.url().newBuilder()
                            .addQueryParameter(versionCodeKey, 76.toString())
                            .addQueryParameter(versionNameKey, "1.0.76")
                            .addQueryParameter("deviceType", "android")
                            .addQueryParameter("deviceModel", android.os.Build.MODEL)
                            .addQueryParameter("deviceBrand", android.os.Build.BRAND)
                            .addQueryParameter("sdk", android.os.Build.VERSION.SDK_INT.toString())
                            .addQueryParameter(clientIdKey, UserSession.getDeviceId().toString())
                            .addQueryParameter(bundleIdKey, AppContextProvider.getContext().packageName.toString())
                            .addQueryParameter(localeKey, String.format("%s-%s", locale.language.lowercase(), locale.country.lowercase()))
                            .addQueryParameter("Connection", "close")
                            .addQueryParameter(timestampKey, System.currentTimeMillis().toString())
                    val referrerId = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                    if (!referrerId.isNullOrBlank()) {
                        builder.addQueryParameter(referrerKey, PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, ""))
                    }
                    requestBuilder.url(builder.build())
                }
            }
        } else if ("POST" == request.method()) {
            url = request.url()
            urlStr = url.toString()
            if (urlStr.contains("buggyjs")) {
                val ts = System.currentTimeMillis()
                // Same checksum as for GET, with the suffix taken from resources
                val str = "post" + request.url().encodedPath() + UserSession.getDeviceId() + AppContextProvider.getContext().getString(R.string.hel_name) + "1.0.76" + locale.language.lowercase() + "-" + locale.country.lowercase() + ts + AppContextProvider.getContext().getString(R.string.sfs)
                val checksum = Md5Helper.md5(str)
                // The original body is kept and set again with post below, so only the URL changes
                // for these POST requests.
                val formBody = request.body()
                builder = request.url().newBuilder()
                        .addQueryParameter(versionNameKey, "1.0.76")
                        .addQueryParameter(deviceIdKey, UserSession.getDeviceId())
                        .addQueryParameter(bundleIdKey, AppContextProvider.getContext().getString(R.string.hel_name))
                        .addQueryParameter(localeKey, String.format("%s-%s", locale.language.lowercase(), locale.country.lowercase()))
                        .addQueryParameter(timestampKey, ts.toString())
                        .addQueryParameter(checksumKey, checksum)
                val referrerId = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                if (!referrerId.isNullOrBlank()) {
                    builder.addQueryParameter(referrerKey, PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, ""))
                }
                requestBuilder.url(builder.build())
                requestBuilder.post(formBody)
            } else {
                url = request.url()
                urlStr = url.toString()
                if (urlStr.contains("kaiyan") || urlStr.contains("203.0.113.10")) {
                    // Only form bodies are rebuilt. A POST with any other body type passes through
                    // here unchanged apart from the header.
                    if (request.body() is FormBody) {
                        val builder = FormBody.Builder()
                        val formBody = request.body() as FormBody
                        // Existing fields are copied with their already encoded names and values,
                        // so they are not encoded twice. The new fields are added after them.
                        for (i in 0 until formBody.size()) {
                            builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                        }
                        // addEncoded treats its arguments as already encoded, so model, brand and
                        // locale text go into the body exactly as given.
                        builder
                                .addEncoded(versionCodeKey, 76.toString())
                                .addEncoded(versionNameKey, "1.0.76")
                                .addEncoded("deviceType", "android")
                                .addEncoded("deviceModel", android.os.Build.MODEL)
                                .addEncoded("deviceBrand", android.os.Build.BRAND)
                                .addEncoded("sdk", android.os.Build.VERSION.SDK_INT.toString())
                                .addEncoded(clientIdKey, UserSession.getDeviceId().toString())
                                .addEncoded(bundleIdKey, AppContextProvider.getContext().packageName.toString())
                                .addEncoded(localeKey, String.format("%s-%s", locale.language.lowercase(), locale.country.lowercase()))
                                .addEncoded("Connection", "close")
                                .addEncoded(timestampKey, System.currentTimeMillis().toString())
                        val referrerId = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                        if (!referrerId.isNullOrBlank()) {
                            builder.addEncoded(referrerKey, PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.utmReferrerKey, ""))
                        }
                        requestBuilder.post(builder.build())
                    }
                }
            }
        }

        // Built only once here, so the header change and any URL or body change all reach the
        // request passed to the next interceptor.
        request = requestBuilder.build()
        return chain.proceed(request)
    }
}
