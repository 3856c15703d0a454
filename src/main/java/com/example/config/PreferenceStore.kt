package com.example.config

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The app's key-value store: getInstance() is the default preferences that config.PrefStore also
 * uses, getInstance(name) a separate preferences file of that name. Booleans are kept as the
 * strings "true"/"false", the convention PrefStore reads them with.
 */
class PreferenceStore private constructor(private val prefs: SharedPreferences) {

    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    @JvmOverloads
    fun putString(key: String, value: String?, commit: Boolean = false) = save(prefs.edit().putString(key, value), commit)

    /**
     * Only "true", in any case, reads as true. A missing key reads as the default.
     */
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        getString(key, defaultValue.toString()).toBoolean()

    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = save(prefs.edit().putInt(key, value), false)

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)

    @JvmOverloads
    fun putLong(key: String, value: Long, commit: Boolean = false) = save(prefs.edit().putLong(key, value), commit)

    /** The list stored under key by putList, each element read back as cls; null when none is stored. */
    fun <T> getList(key: String, cls: Class<T>): ArrayList<T>? {
        val json = getString(key) ?: return null
        return try {
            // Each element is read separately as cls because T is erased at runtime. A stored
            // value that is not a JSON array, or does not fit cls, gives null, as if nothing were
            // stored.
            JsonParser.parseString(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, cls) }
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Storing a null string removes the key, so putList(key, null) makes getList return null.
     */
    fun putList(key: String, list: List<*>?) = putString(key, list?.let { gson.toJson(it) })

    private fun save(editor: SharedPreferences.Editor, commit: Boolean) {
        // commit writes before returning and blocks the caller. apply returns at once and writes
        // in the background.
        if (commit) editor.commit() else editor.apply()
    }

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun getInstance(): PreferenceStore =
            PreferenceStore(PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()))

        @JvmStatic
        fun getInstance(name: String): PreferenceStore =
            PreferenceStore(AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
