package com.banking.core.models.request

/**
 * Marks accounts as favorites or not: one entry per account preference id (the card's
 * preferenceId, which the accounts list sends as the favorite icon's action id).
 */
data class AccountPreferencesUpdateFavoritesRequestBody(
    val accountPreferences: List<FavoritesUpdate>
) {
    data class FavoritesUpdate(
        val id: String,
        val isFavorite: Boolean
    )
}
