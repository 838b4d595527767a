package com.obvora.internal.features.user.use_case

/** The fields of the user's data that can be changed, each with the key it is sent under. */
internal enum class PulsateUserField(val key: String) {
    UPDATE_FIRST_NAME("first_name"),
    UPDATE_LAST_NAME("last_name"),
    UPDATE_EMAIL("email"),
    UPDATE_PHONE_NUMBER("phone"),
    UPDATE_GENDER("gender"),
    UPDATE_AGE("age"),
    UPDATE_AVATAR("avatar"),
    UPDATE_PRIVACY("privacy"),
    UPDATE_PUSH("push"),
}
