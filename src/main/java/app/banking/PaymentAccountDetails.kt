/*
 * Holds the balance, an optional bank account, a transfer flag, and a nullable list of
 * disabled-transfer reasons.
 */
package app.banking

data class PaymentAccountDetails(
    val balance: Balance,
    val bankAccount: BankAccount?,
    val isBalanceTransferEnabled: Boolean,
    val disabledTransferReasons: List<DisabledTransferReason>?
) {
    data class BankAccount(
        val iban: String,
        val ownerName: String,
    )
}
