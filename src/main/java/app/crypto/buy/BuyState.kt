package app.crypto.buy

/**
 * What the amount entered on a crypto trade screen allows. The screens show: IdleState the amount
 * is above the largest purchase, ErrorState below the smallest, LoadingState more than the paying
 * account holds, AmountExceedsBalanceState more than the crypto balance, ReadyState the trade may
 * go on.
 */
sealed class BuyState {
    object IdleState : BuyState()
    object ErrorState : BuyState()
    object LoadingState : BuyState()
    object AmountExceedsBalanceState : BuyState()
    object ReadyState : BuyState()
}
