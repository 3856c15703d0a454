/*
 * Creates one lenient Gson on first use and keeps it. Its DetailModel adapter reads the
 * "__typename" field and parses the object as VideoDetailModel, PicSlideCarDetailModel or
 * DetailModel itself. The two subtypes are parsed again through getGson. Image and unknown types
 * go through plainGson, which has no adapter, so parsing the base DetailModel does not call the
 * deserializer again.
 */
package com.example.config.network

import android.text.TextUtils
import com.example.config.CommonConfig
import com.example.config.model.DetailModel
import com.example.config.model.PicSlideCarDetailModel
import com.example.config.model.VideoDetailModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonProvider {
    /**
     * Null until the first getGson call builds it; every later call returns the same instance.
     */
    private var gson: Gson? = null

    // Same settings as getGson but without the DetailModel adapter, so plain models parse directly.
    private val plainGson: Gson by lazy { GsonBuilder().setLenient().create() }

    fun getGson(): Gson {
        if (gson == null) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()

            // The adapter is registered for exactly DetailModel's type. Requests for
            // VideoDetailModel or PicSlideCarDetailModel therefore use normal reflective parsing
            // and do not come back into this deserializer.
            val typeToken = TypeToken.get(DetailModel::class.java)

            gsonBuilder.registerTypeAdapter(typeToken.type, DetailModelDeserializer())
            gson = gsonBuilder.create()
        }
        return gson!!
    }

    // Picks the concrete model class from the "__typename" field
    class DetailModelDeserializer : JsonDeserializer<DetailModel> {
        /**
         * Holds the class chosen by the most recent call; each call resets it to DetailModel
         * before branching.
         */
        private var targetClass: Class<*>? = null
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext): DetailModel? {
            if (json === null) {
                return null
            }
            val jsonObject = json.asJsonObject
            val typeName = jsonObject.get("__typename").asString

            targetClass = DetailModel::class.java
            // An empty type name falls through to the plain DetailModel parse at the end, the same
            // as "GraphImage" or any unrecognised value.
            if (!TextUtils.isEmpty(typeName)) {
                when (typeName) {
                    "GraphVideo" -> {
                        targetClass = VideoDetailModel::class.java
                        return getGson().fromJson<Any>(json, targetClass!!) as VideoDetailModel
                    }

                    "GraphSidecar" -> {
                        targetClass = PicSlideCarDetailModel::class.java
                        return getGson().fromJson<Any>(json, targetClass!!) as PicSlideCarDetailModel
                    }

                    "GraphImage" -> return plainGson.fromJson<Any>(json, targetClass!!) as DetailModel
                }
            }
            return plainGson.fromJson<Any>(json, targetClass!!) as DetailModel
        }
    }
}
