package app.interactors

/** The crypto balance card's request: the balance of the user's crypto account. */
interface CryptoBalanceInteractor {
    fun fetchBalance(accountId: String)
}
