package models

/**
 * What the account preferences list shows: its rows in order, and whether rows can be dragged
 * (only when there are at least two to order).
 */
class BuyButtonListener(
    val accounts: List<AccountPreferenceItem?>,
    val dragEnabled: Boolean = accounts.size > 1
) {
    val items: List<AccountPreferenceItem?>
        get() = accounts
}
