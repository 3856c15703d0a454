/*
 * Checks LocaleUtils. Known locale codes give their country name and flag, and an unknown, null or
 * empty code gives the same country and flag for the same girl id.
 */
package com.example.config

import org.junit.Assert.assertEquals
import org.junit.Test

class LocaleUtilsTest {
    @Test
    fun aLocaleShowsItsCountryAndAnUnflaggedOneAStableCountryForTheGirl() {
        assertEquals("Russia", LocaleUtils.getCountryName("ru", "g1"))
        assertEquals(R.drawable.flag_br, LocaleUtils.getFlagRes("pt-BR", "g1"))

        val name = LocaleUtils.getCountryName("xx", "g1001")
        assertEquals(name, LocaleUtils.getCountryName(null, "g1001"))
        assertEquals(LocaleUtils.getFlagRes("xx", "g1001"), LocaleUtils.getFlagRes("", "g1001"))
    }
}
