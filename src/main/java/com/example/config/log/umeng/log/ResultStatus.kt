/*
 * Provides the two outcome strings, success and failed, through getters over private constants.
 */
package com.example.config.log.umeng.log

object ResultStatus {
    val success: String
        get() = ResultStatus.SUCCESS

    val failed: String
        get() = ResultStatus.FAILED

    private const val SUCCESS: String = "success"
    private const val FAILED: String = "failed"
}
