package com.obvora.internal.features.user.use_case

import androidx.room.withTransaction
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

/**
 * What the SDK does with the stored user: changes the active alias's data (each change also
 * waits as an update to be sent), and records the user's actions on messages.
 */
internal class PulsateUserUseCases(
    private val mAppDatabase: PulsateAppDatabase,
    private val mRepo: PulsateUserRepo
) {

    suspend fun setActiveUserAlias(alias: String) = mRepo.setActiveUserAlias(alias)

    suspend fun getUserData(): PulsateUserDataDBO = mRepo.getActiveUserData()

    suspend fun getUserActions(): List<PulsateUserActionDBO> = mRepo.getUserActions()

    suspend fun getUserUpdates(): List<PulsateUserUpdateDBO> = mRepo.getUserUpdates()

    /** Sets one field of the active alias's data and keeps the change to be sent. */
    suspend fun updateUserData(field: PulsateUserField, value: String) {
        mAppDatabase.withTransaction {
            val data = mRepo.getActiveUserData()
            val updated = when (field) {
                PulsateUserField.UPDATE_FIRST_NAME -> data.copy(firstName = value)
                PulsateUserField.UPDATE_LAST_NAME -> data.copy(lastName = value)
                PulsateUserField.UPDATE_EMAIL -> data.copy(email = value)
                PulsateUserField.UPDATE_PHONE_NUMBER -> data.copy(phoneNumber = value)
                PulsateUserField.UPDATE_GENDER -> data.copy(gender = value)
                PulsateUserField.UPDATE_AGE -> data.copy(age = value)
                PulsateUserField.UPDATE_AVATAR -> data.copy(avatar = value)
                PulsateUserField.UPDATE_PRIVACY -> data.copy(privacy = value != "unsubscribe")
                PulsateUserField.UPDATE_PUSH -> data.copy(isPushEnabled = value.toBoolean())
            }
            mRepo.updateUserData(updated)
            insertUserUpdates(field.key, "update", value, "String")
        }
    }

    /** Keeps one attribute change (update, increment, decrement) to be sent. */
    suspend fun insertUserUpdates(key: String, updateType: String, value: String, valueType: String) =
        mRepo.insertUserUpdate(PulsateUserUpdateDBO(key, updateType, value, valueType, System.currentTimeMillis()))

    /**
     * Records that the user did this action on the message of the guid, with the time (seconds).
     * A repeatable action adds each time to the one record; otherwise only the first is kept.
     */
    suspend fun insertUserAction(guid: String, action: String, type: String, repeatable: Boolean) {
        val now = (System.currentTimeMillis() / 1000).toString()
        mAppDatabase.withTransaction {
            val recorded = mRepo.getUserAction(guid, action, type)
            when {
                recorded == null -> mRepo.insertUserAction(PulsateUserActionDBO(guid = guid, action = action, type = type, occurredAtList = listOf(now)))
                repeatable -> mRepo.insertUserAction(recorded.copy(occurredAtList = recorded.occurredAtList + now))
            }
        }
    }
}
