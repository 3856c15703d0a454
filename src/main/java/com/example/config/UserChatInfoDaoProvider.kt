/*
 * Function object that returns the UserChatInfoDao from the GreenDaoManager instance's DAO
 * session, looked up again on every call.
 */
package com.example.config

import com.example.config.model.UserChatInfoDao
import com.example.config.model.util.GreenDaoManager

internal object UserChatInfoDaoProvider : () -> UserChatInfoDao {
    override fun invoke(): UserChatInfoDao {
        return GreenDaoManager.getInstance().getmDaoSession().userChatInfoDao
    }
}
