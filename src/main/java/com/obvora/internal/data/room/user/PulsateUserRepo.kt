package com.obvora.internal.data.room.user

import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

/**
 * The stored user: the active alias (one row, uid 1), the data of each alias, and the actions and
 * attribute updates that wait to be sent.
 */
internal class PulsateUserRepo(private val mPulsateUserDao: PulsateUserDao) {

    suspend fun setActiveUserAlias(alias: String) =
        mPulsateUserDao.insertCurrentUser(PulsateCurrentUserDBO(uid = 1, alias = alias))

    suspend fun getActiveUserData(): PulsateUserDataDBO = mPulsateUserDao.createActiveUserData()

    suspend fun updateUserData(userData: PulsateUserDataDBO) = mPulsateUserDao.updateUserData(userData)

    suspend fun getUserAction(guid: String, action: String, type: String): PulsateUserActionDBO? =
        mPulsateUserDao.getUserAction(guid, action, type)

    suspend fun insertUserAction(userAction: PulsateUserActionDBO) = mPulsateUserDao.insertUserAction(userAction)

    suspend fun getUserActions(): List<PulsateUserActionDBO> = mPulsateUserDao.getUserActions()

    suspend fun insertUserUpdate(userUpdate: PulsateUserUpdateDBO) = mPulsateUserDao.insertUserUpdate(userUpdate)

    suspend fun getUserUpdates(): List<PulsateUserUpdateDBO> = mPulsateUserDao.getUserUpdates()

    /** Drops the attribute updates once the server has them. */
    suspend fun deleteAllUserUpdates() = mPulsateUserDao.deleteAllUserUpdates()
}
