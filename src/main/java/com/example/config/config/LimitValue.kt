/*
 * Holds one string constant that only this object could reassign, since the setter is private.
 */
package com.example.config.config

object LimitValue {
    var unlimitedValue = "unlimited"
        private set
}
