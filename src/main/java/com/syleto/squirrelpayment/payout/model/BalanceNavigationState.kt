/*
 * Closed set of balance flow navigation targets; only bank account setup, flagged with whether a
 * transfer is ongoing, and balance transfer, with amount, owner and account number, carry data.
 */
package com.syleto.squirrelpayment.payout.model

sealed interface BalanceNavigationState {
    data class BankAccountSetup(val isBalanceTransferOngoing: Boolean) : BalanceNavigationState
    data class BalanceTransfer(
        val formattedBalanceAmount: String,
        val accountOwner: String,
        val iban: String,
    ) : BalanceNavigationState

    data object IdentityCheck : BalanceNavigationState
    data object UserEmailUpdate : BalanceNavigationState
    data object KycExplanation : BalanceNavigationState
    data object Logout : BalanceNavigationState
}
