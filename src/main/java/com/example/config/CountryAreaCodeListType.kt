/*
 * Gson type token that keeps the ArrayList<CountryAreaCode> element type available at runtime.
 */
package com.example.config

import com.example.config.model.CountryAreaCode
import com.google.gson.reflect.TypeToken

class CountryAreaCodeListType : TypeToken<ArrayList<CountryAreaCode>>()
