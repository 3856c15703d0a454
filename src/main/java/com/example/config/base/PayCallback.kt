/*
 * Button callbacks for the buy tip popup; both default to no-op.
 */
package com.example.config.base

interface PayCallback {
    fun onVipClick(){}
    fun onCoinClick(){}
}
