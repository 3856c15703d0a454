/*
 * Function object that returns a new CommonConfig on every call.
 */
package com.example.config

internal object CommonConfigFactory : () -> CommonConfig {
    override fun invoke(): CommonConfig {
        return CommonConfig()
    }
}
