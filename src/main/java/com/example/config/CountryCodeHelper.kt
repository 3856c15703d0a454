/*
 * Reads a dial-code list from a bundled asset into one string, and reports the country of the
 * device's primary locale.
 */
package com.example.config

import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

object CountryCodeHelper {
    fun readCountryDialCodes(context: Context): String {
        val result = StringBuffer()
        try {
            // Reads the dial code list from assets up to the first blank line
            val reader = BufferedReader(
                InputStreamReader(
                    context.assets.open("country_dail_code.json")
                )
            )
            // The loop ends at end of stream, when readLine returns null, or at the first blank
            // line. Lines after it are dropped, and lines are joined with no separator.
            do {
                var line = reader.readLine()
                if (!line.isNullOrBlank()) {
                    result.append(line)
                } else break
            } while (true)
        } catch (exception: Exception) {
            // Any failure, such as a missing asset, is printed and whatever text was read so far
            // is returned.
            exception.printStackTrace()
        }
        return result.toString()
    }

    fun getCountryCode(context: Context): String {
        // API 24 and later expose a locale list whose first entry is the primary locale. Older
        // versions only have the single locale field.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        return locale.country
    }
}
