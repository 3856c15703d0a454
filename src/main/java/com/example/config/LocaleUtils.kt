package com.example.config

import java.util.Locale

/**
 * A girl's country: its flag and English name from her locale (a country code such as "ru"). A girl
 * whose locale has no flag is shown under one of the flagged countries, always the same one for her id.
 */
object LocaleUtils {
    /**
     * linkedMapOf keeps this order, and the fallback country is picked by position in it, so
     * adding or reordering flags moves girls to other fallback countries.
     */
    private val flags = linkedMapOf(
        "br" to R.drawable.flag_br, "ca" to R.drawable.flag_ca, "gh" to R.drawable.flag_gh, "id" to R.drawable.flag_id,
        "in" to R.drawable.flag_in, "it" to R.drawable.flag_it, "jp" to R.drawable.flag_jp, "kr" to R.drawable.flag_kr,
        "my" to R.drawable.flag_my, "ru" to R.drawable.flag_ru, "sa" to R.drawable.flag_sa, "sg" to R.drawable.flag_sg,
        "tr" to R.drawable.flag_tr, "us" to R.drawable.flag_us
    )

    private fun countryCode(locale: String?, id: String?): String {
        // Keeps the part after the last '-' or '_': "pt-BR" gives "br", "en_US" gives "us", "ru"
        // stays "ru".
        val code = locale?.lowercase()?.substringAfterLast('-')?.substringAfterLast('_')
        if (code != null && code in flags) return code
        val codes = flags.keys.toList()
        // floorMod keeps the index within 0..13 even when hashCode is negative. A null id hashes
        // like an empty one, so all girls without an id share one country.
        return codes[Math.floorMod((id ?: "").hashCode(), codes.size)]
    }

    fun getFlagRes(locale: String?, id: String?): Int = flags.getValue(countryCode(locale, id))

    fun getCountryName(locale: String?, id: String?): String =
        Locale("", countryCode(locale, id).uppercase()).getDisplayCountry(Locale.ENGLISH)
}
