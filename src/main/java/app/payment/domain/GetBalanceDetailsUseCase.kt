/*
 * Combines the repository's account details with the transactions fetched without a start date
 * into one stream of balance states. The pair is turned into a state in a fixed order. Failure or
 * an invalid token in the details is checked first, then the same for the transactions. Only when
 * both succeed is a BalanceDetails assembled, with the transfer state, the bank-account flag, and
 * pending and completed lists split by TransactionMapper.
 */
package app.payment.domain

import app.banking.BalanceDetails
import app.banking.PaymentAccountDetails
import app.banking.TransactionData
import app.banking.TransactionStatus
import app.payments.TransactionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetBalanceDetailsUseCase(
    private val repository: TransactionsRepository,
) {

    /**
     * combine emits nothing until both flows have produced a value, then re-emits with the latest
     * pair whenever either one changes.
     */
    fun execute(): Flow<BalanceState> = combine(
        repository.details,
        repository.fetchTransactions(null),
    ) { detailsState, transactionsState -> mapResult(detailsState, transactionsState) }

    private fun mapResult(
        detailsState: TransactionsRepository.DetailsState,
        transactionsState: TransactionsRepository.TransactionsState,
    ): BalanceState = detailsState.toState(transactionsState)

    /**
     * Details are inspected before transactions, so a details Error gives BalanceErrorState even
     * if the transactions report an invalid token at the same time.
     */
    private fun TransactionsRepository.DetailsState.toState(
        transactionsState: TransactionsRepository.TransactionsState,
    ): BalanceState =
        when (this) {
            is TransactionsRepository.DetailsState.Success ->
                transactionsState.toSuccessState(details)
            is TransactionsRepository.DetailsState.Error ->
                BalanceState.BalanceErrorState
            is TransactionsRepository.DetailsState.InvalidAuthToken ->
                BalanceState.BalanceInvalidAuthTokenState
        }

    /**
     * Reached only with successful details; the transaction's own Error or InvalidAuthToken still
     * override them.
     */
    private fun TransactionsRepository.TransactionsState.toSuccessState(
        paymentAccountDetails: PaymentAccountDetails,
    ): BalanceState =
        when (this) {
            is TransactionsRepository.TransactionsState.Success -> BalanceState.BalanceSuccessState(
                balanceDetails = buildBalanceDetails(paymentAccountDetails, transactions, nextDate),
            )

            is TransactionsRepository.TransactionsState.Error ->
                BalanceState.BalanceErrorState
            is TransactionsRepository.TransactionsState.InvalidAuthToken ->
                BalanceState.BalanceInvalidAuthTokenState
        }

    private fun buildBalanceDetails(
        paymentAccountDetails: PaymentAccountDetails,
        transactions: List<TransactionData>,
        nextDate: String?,
    ): BalanceDetails {
        val balance = paymentAccountDetails.balance
        val canTransferBalance = paymentAccountDetails.isBalanceTransferEnabled
        // With transfers enabled, the result depends on the bank account (see toBalanceStatus);
        // otherwise it is Disabled, and null reasons become an empty list.
        val status = if (canTransferBalance) {
            paymentAccountDetails.toBalanceStatus()
        } else {
            val reasons = paymentAccountDetails.disabledTransferReasons ?: emptyList()
            BalanceDetails.BalanceTransferState.Disabled(reasons = reasons)
        }
        // An account whose IBAN is blank or whitespace-only counts as not set, the same test
        // toBalanceStatus uses, so isBankAccountSet and the Enabled variant stay consistent.
        val iban = paymentAccountDetails.bankAccount?.takeIf { it.iban.isNotBlank() }
        val hasIban = iban != null
        // Transactions with any other status, or with an unsupported type, appear in neither list.
        val pendingTransactions = TransactionMapper.filterTransactions(transactions, TransactionStatus.PENDING)
        val completedTransactions = TransactionMapper.filterTransactions(transactions, TransactionStatus.COMPLETED)

        return BalanceDetails(
            balance = balance,
            balanceTransferState = status,
            isBankAccountSet = hasIban,
            pendingTransactions = pendingTransactions,
            completedTransactions = completedTransactions,
            nextTransactionDate = nextDate,
        )
    }

    private fun PaymentAccountDetails.toBalanceStatus(): BalanceDetails.BalanceTransferState {
        return when {
            // A missing account or a blank IBAN both fall through to
            // EnabledWithMissingBankAccount.
            bankAccount?.takeIf { it.iban.isNotBlank() } != null ->
                BalanceDetails.BalanceTransferState.Enabled(
                    formattedBalanceAmount = balance.formattedAmount,
                    accountOwner = bankAccount!!.ownerName,
                    iban = bankAccount!!.iban,
                )
            else -> BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount
        }
    }

    sealed interface BalanceState {

        data class BalanceSuccessState(
            val balanceDetails: BalanceDetails,
        ) : BalanceState

        data object BalanceErrorState : BalanceState
        data object BalanceInvalidAuthTokenState : BalanceState
    }
}
