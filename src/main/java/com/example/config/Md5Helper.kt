/*
 * Computes the MD5 digest of a string and formats it as 32 lowercase hex characters.
 */
package com.example.config

import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Helper {
    private const val ALGORITHM = "MD5"

    private fun toHexString(data: ByteArray): String {
        // Signum 1 keeps the number non-negative, and %032x pads leading zeros, so a digest
        // starting with 0x00 still yields 32 characters.
        val bigInt = BigInteger(1, data)
        return String.format("%032x", bigInt)
    }

    fun getDigest(algorithm: String): MessageDigest {
        try {
            return MessageDigest.getInstance(algorithm)
        } catch (nsae: NoSuchAlgorithmException) {
            // Rethrows as unchecked, keeping only the message.
            throw RuntimeException(nsae.message)
        }
    }

    @Throws(IOException::class)
    fun md5(input: String?): String? {
        if (input == null) {
            return null
        }
        val messageDigest = getDigest(ALGORITHM)
        // Kotlin's toByteArray encodes as UTF-8 by default.
        messageDigest.update(input.toByteArray())
        val digest = messageDigest.digest()
        return toHexString(digest)
    }
}
