/*
 * Gathers the balance, a transfer-eligibility state, a bank-account flag, pending and completed
 * transaction lists, and an optional next transaction date.
 */
package app.banking

data class BalanceDetails(
    val balance: Balance,
    val balanceTransferState: BalanceTransferState,
    val isBankAccountSet: Boolean,
    val pendingTransactions: List<Transaction>,
    val completedTransactions: List<Transaction>,
    val nextTransactionDate: String?
) {
    /**
     * Each transfer situation is a separate subtype, so a `when` over this interface must handle
     * Enabled, Disabled and EnabledWithMissingBankAccount.
     */
    sealed interface BalanceTransferState {
        data class Enabled (
            val formattedBalanceAmount:String,
            val accountOwner: String,
            val iban: String
        ) : BalanceTransferState
        data class Disabled(val reasons: List<DisabledTransferReason>): BalanceTransferState
        /**
         * Carries no data, unlike Enabled, which holds the owner and IBAN.
         */
        data object EnabledWithMissingBankAccount : BalanceTransferState
    }
}
