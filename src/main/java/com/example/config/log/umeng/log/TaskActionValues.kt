package com.example.config.log.umeng.log

/**
 * Values of the task_action property of task events.
 */
object TaskActionValues {
    /**
     * Sent unchanged as the task_action value.
     */
    const val zegoAction = "zego"
}
