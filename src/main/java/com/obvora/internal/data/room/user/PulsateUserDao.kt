package com.obvora.internal.data.room.user

import androidx.room.Dao
import androidx.room.Transaction
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

/** The active alias, each alias's data, and the user's actions and updates not sent yet. */
@Dao
interface PulsateUserDao {
    suspend fun deleteAllUserActions()

    suspend fun deleteAllUserUpdates()

    suspend fun getActiveUserAlias(): PulsateCurrentUserDBO?

    suspend fun getUserAction(guid: String, action: String, type: String): PulsateUserActionDBO?

    suspend fun getUserActions(): List<PulsateUserActionDBO>

    suspend fun getUserDataForAlias(alias: String): PulsateUserDataDBO?

    suspend fun getUserUpdates(): List<PulsateUserUpdateDBO>

    /**
     * The data of the active alias ("" when none is set); a new row with empty fields is stored
     * first when the alias has none.
     */
    @Transaction
    suspend fun createActiveUserData(): PulsateUserDataDBO {
        val alias = getActiveUserAlias()?.alias ?: ""
        return getUserDataForAlias(alias) ?: PulsateUserDataDBO(alias).also { insertUserData(it) }
    }

    suspend fun insertCurrentUser(pulsateCurrentUserDBO: PulsateCurrentUserDBO)

    suspend fun insertUserAction(pulsateUserActionDBO: PulsateUserActionDBO)

    suspend fun insertUserData(pulsateUserDataDBO: PulsateUserDataDBO)

    suspend fun insertUserUpdate(pulsateUserUpdateDBO: PulsateUserUpdateDBO)

    suspend fun updateUserData(pulsateUserDataDBO: PulsateUserDataDBO)
}
