/*
 * Serializable page of Girl profiles, with a count next to the item list.
 */
package com.example.config.model

import java.io.Serializable
import java.util.ArrayList

data class GirlList(

    val count: Int,
    val itemList: ArrayList<Girl>
) : Serializable
