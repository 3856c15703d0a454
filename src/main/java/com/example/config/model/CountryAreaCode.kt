/*
 * Plain record of a country name, dial code and code; not Serializable.
 */
package com.example.config.model

data class CountryAreaCode(
    val name:String,
    val dial_code:String,
    val code:String
)
