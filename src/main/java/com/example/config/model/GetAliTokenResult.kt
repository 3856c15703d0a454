/*
 * Holds a security token, an access key pair and an expiration, each null until set from inside
 * the module; expirationTime is publicly writable and starts at -1.
 */
package com.example.config.model

import java.io.Serializable

class GetAliTokenResult : Serializable {
    var securityToken: String? = null
        internal set
    var accessKeySecret: String? = null
        internal set
    var accessKeyId: String? = null
        internal set
    var expiration: String? = null
        internal set
    var expirationTime:Long? = -1

    /**
     * Leaves out expiration and expirationTime.
     */
    override fun toString(): String {
        return "GetAliTokenResult{" +
                " securityToken='" + securityToken + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", accessKeyId=" + accessKeyId +
                '}'
    }
}
