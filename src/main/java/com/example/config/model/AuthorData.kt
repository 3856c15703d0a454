/*
 * Serializable holder pairing a text payload with an author id, both mutable.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorData(
    var data: String,
    var authorId: Int
) : Serializable
