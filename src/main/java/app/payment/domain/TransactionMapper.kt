/*
 * Selects raw transactions of one status, drops unsupported types and converts the rest into
 * Transaction items, mapping each TransactionType to the matching TransactionKind.
 */
package app.payment.domain

import app.banking.Transaction
import app.banking.TransactionData
import app.banking.TransactionKind
import app.banking.TransactionStatus
import app.banking.TransactionType

object TransactionMapper {

    /**
     * The output keeps the input order; an empty list or one with no matching status gives an
     * empty list.
     */
    fun filterTransactions(transactions: List<TransactionData>, status: TransactionStatus): List<Transaction> =
        transactions
            .filter { it.status == status }
            .filter { it.type != TransactionType.UNSUPPORTED }
            .map { it.toTransactionItem() }

    private fun TransactionData.toTransactionItem(): Transaction =
        Transaction(
            id,
            title,
            subtitle,
            amountFormatted,
            type.toTransactionType(),
        )

    private fun TransactionType.toTransactionType(): TransactionKind =
        when (this) {
            TransactionType.REFERRAL -> TransactionKind.REFERRAL
            TransactionType.PAYOUT -> TransactionKind.PAYOUT
            TransactionType.PASSENGER_CARPOOLING -> TransactionKind.PASSENGER_CARPOOLING
            TransactionType.DRIVER_CARPOOLING -> TransactionKind.DRIVER_CARPOOLING
            TransactionType.ENERGY_SAVING_CERTIFICATES ->
                TransactionKind.ENERGY_SAVING_CERTIFICATES
            // error throws IllegalStateException; filterTransactions never reaches this branch
            // because it removes UNSUPPORTED items first.
            TransactionType.UNSUPPORTED -> error("Unsupported transaction type: $this")
        }
}
