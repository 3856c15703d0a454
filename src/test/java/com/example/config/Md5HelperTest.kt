package com.example.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Md5HelperTest {
    @Test
    fun md5IsLowerHexOf32DigitsAndNullStaysNull() {
        // Lowercase hex, always 32 characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Helper.md5("abc"))
        // a digest with a leading zero byte keeps its zeros
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Helper.md5("a"))
        // Null input gives null, not an exception.
        assertNull(Md5Helper.md5(null))
    }
}
