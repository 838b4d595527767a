package preferences

import com.banking.core.models.response.LocalizedLabel

/**
 * A message of the account preferences screen: that there are no accounts, or a notice about the
 * accounts (not the primary holder, or an error), with its texts from the server.
 */
data class AccountPreferencesMessage(
    val showNoAccounts: Boolean = false,
    val isPrimary: Boolean = false,
    val isError: Boolean = false,
    val title: LocalizedLabel? = null,
    val summaryText: String? = null,
    val subtext: String? = null
) {
    /** The title in the current language, or [default] when the message has none. */
    fun localize(default: String): String =
        title?.getSupportedLocale()?.takeIf { it.isNotBlank() } ?: default
}
