package models

/**
 * One row of the account preferences list: an account, its preference id (what the server keys
 * the account's preferences by) and whether the user marked it as a favorite.
 */
class AccountPreferenceItem(
    val accountId: String?,
    val preferenceId: String?,
    val title: String?,
    var isFavorite: Boolean
) {
    /** The favorite flag the account had when the list was loaded or last saved. */
    var savedFavorite: Boolean = isFavorite

    val isChanged: Boolean
        get() = isFavorite != savedFavorite
}
