/*
 * Maps each analytics property to the fixed key string it is reported under. Callers read only the
 * public getters, and each getter returns one private constant, so every wire name is defined in
 * one place.
 */
package com.example.config.log.umeng.log

object PropertyKeys {
    private const val pProductKey: String = "p_product"
    private const val accountIdKey: String = "account_id"
    /**
     * Both version keys receive the same fixed literal in SensorsInitializer when super properties
     * are registered.
     */
    private const val appVersionNameKey: String = "app_version_name"
    private const val appVersionCodeKey: String = "app_version_code"
    /**
     * Only set as a super property when a stored UTM referrer is present and not blank.
     */
    private const val installReferrerKey: String = "install_referrer"

    //启动、激活
    private const val launchSourceKey: String = "launch_source"
    /**
     * The launch event in SensorLogHandler sends this as 1 for the first recorded launch and as 0
     * on every later launch.
     */
    private const val isStartNewKey: String = "is_start_new"

    //页面
    private const val pageUrlKey: String = "page_url"

    //点击
    private const val clickNameKey: String = "click_name"
    private const val clickActionKey: String = "click_action"
    private const val clickElementKey: String = "click_element"

    //任务
    private const val taskNameKey: String = "task_name"
    private const val taskActionKey: String = "task_action"
    private const val taskResultKey: String = "task_result"
    private const val authorIdStrKey: String = "author_id_str"
    private const val libraryKey: String = "library"

    /**
     * The getter is named productKey while the stored string is p_product, and the event carries
     * the string.
     */
    val productKey: String
        get() = PropertyKeys.pProductKey

    val accountId: String
        get() = PropertyKeys.accountIdKey

    val appVersionName: String
        get() = PropertyKeys.appVersionNameKey

    val appVersionCode: String
        get() = PropertyKeys.appVersionCodeKey

    val installReferrer: String
        get() = PropertyKeys.installReferrerKey

    /**
     * Filled with CommonConfig.channel; the device locale goes under a separate "local" key.
     */
    val launchSource: String
        get() = PropertyKeys.launchSourceKey

    val isStartNew: String
        get() = PropertyKeys.isStartNewKey

    val pageUrl: String
        get() = PropertyKeys.pageUrlKey

    val clickName: String
        get() = PropertyKeys.clickNameKey

    /**
     * TaskRunnable writes the task's str under this key into the caller's params before sending.
     */
    val taskName: String
        get() = PropertyKeys.taskNameKey

    val taskAction: String
        get() = PropertyKeys.taskActionKey

    val clickAction: String
        get() = PropertyKeys.clickActionKey

    val taskResult: String
        get() = PropertyKeys.taskResultKey

    val clickElement: String
        get() = PropertyKeys.clickElementKey

    val authorIdStr: String
        get() = PropertyKeys.authorIdStrKey

    val library: String
        get() = PropertyKeys.libraryKey
}
