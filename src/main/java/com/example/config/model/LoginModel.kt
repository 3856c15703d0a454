package com.example.config.model

import java.io.Serializable

/** The login answer: the server's id of this user and the session token. */
class LoginModel : Serializable {
    /**
     * Both stay null until a login answer fills them.
     */
    var udid: String? = null
    var token: String? = null
}
